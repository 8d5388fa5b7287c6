/*
 * Shows the camera roll tutorial as a dialog fragment: newInstance builds it, showTutorial adds it
 * to a fragment manager under the "tutorial" tag, and the framework then calls onCreateDialog for
 * a plain alert with a single OK button.
 */
package com.dalvirio.surya.android.util.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.dalvirio.surya.android.strangecamerachina.R;

/**
 * How the camera roll works, in a dialog.
 */
public class TutorialDialog extends DialogFragment {

    public static TutorialDialog newInstance() {
        return new TutorialDialog();
    }

    public void showTutorial(FragmentManager manager) {
        show(manager, "tutorial");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener on OK still closes the dialog, since AlertDialog dismisses itself on any
        // button click.
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.title_tutorial)
                .setMessage(R.string.msg_tutorial).setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
