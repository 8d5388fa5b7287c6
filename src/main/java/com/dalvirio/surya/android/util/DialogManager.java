/*
 * Builds two kinds of alert dialog from one DialogFragment, told apart by a boolean in the
 * arguments: the error message with a single OK, and the delete confirmation with Cancel and OK.
 * The message resource and the flag live in the arguments, so a recreated dialog shows the same
 * text and buttons. The two listener fields are not kept there, and they are null after a
 * recreation.
 */
package com.dalvirio.surya.android.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.dalvirio.surya.android.strangecamerachina.R;

/**
 * The app's message dialogs: an error message (create), whose callback hears when it goes away,
 * and the delete confirmation (newInstance), whose listener hears OK.
 */
public class DialogManager extends DialogFragment {
    /**
     * Told in onDismiss, for either kind of dialog, however the dialog closes.
     */
    public ErrorCallback callback;
    /**
     * Told only when OK is pressed on the confirmation; Cancel and back say nothing to it.
     */
    public ErrorCallback listener;

    private static DialogManager newDialog(int messageRes, boolean confirm) {
        DialogManager dialog = new DialogManager();
        Bundle args = new Bundle();
        args.putInt("message", messageRes);
        args.putBoolean("confirm", confirm);
        dialog.setArguments(args);
        return dialog;
    }

    public static DialogManager create(int messageRes) {
        return newDialog(messageRes, false);
    }

    public static DialogManager newInstance() {
        return newDialog(R.string.msg_delete_confirm, true);
    }

    public void show(FragmentManager manager) {
        show(manager, "dialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getInt("message"));
        if (getArguments().getBoolean("confirm")) {
            builder.setNegativeButton(android.R.string.cancel, null);
            // The listener is read at click time, so it may be set after the dialog is shown.
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
        } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onDismissed();
        }
    }
}
