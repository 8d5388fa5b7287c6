/*
 * Makes one ProgressDialog per fragment, with the message and the mode held in the arguments. A
 * static slot remembers the last dialog that built its window, so updateProgress can reach it from
 * code that holds no reference to it; onDismiss empties the slot again.
 */
package com.dalvirio.surya.android.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A message with a spinner (newInstance), or with a bar that updateProgress moves and that the
 * user can cancel (newProgressInstance).
 */
public class LoadingDialog extends DialogFragment {
    /** the steps a progress bar counts */
    public static final int PROGRESS_MAX = 5;
    /**
     * Only one dialog at a time can receive updateProgress: the one created last.
     */
    private static LoadingDialog showing;

    public CancelListener cancelListener;

    private static LoadingDialog newDialog(String message, boolean progress) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putBoolean("progress", progress);
        dialog.setArguments(args);
        // Only the progress dialog can be cancelled; the spinner stays until code dismisses it.
        dialog.setCancelable(progress);
        return dialog;
    }

    public static LoadingDialog newInstance(String message) {
        return newDialog(message, false);
    }

    public static LoadingDialog newProgressInstance(String message) {
        return newDialog(message, true);
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "loading");
    }

    /** Moves the bar of the dialog that shows. */
    public static void updateProgress(int step) {
        // With no dialog showing, or with a spinner showing, the call does nothing; a step of 5
        // fills the bar.
        if (showing != null && showing.getDialog() instanceof ProgressDialog) {
            ((ProgressDialog) showing.getDialog()).setProgress(step);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getArguments().getString("message"));
        if (getArguments().getBoolean("progress")) {
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(PROGRESS_MAX);
        }
        showing = this;
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            // onCancel runs only when the user cancels, not when code dismisses the dialog.
            cancelListener.onCancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // An older dialog that closes after a newer one was built must not empty the newer one's
        // slot.
        if (showing == this) {
            showing = null;
        }
    }
}
