/*
 * Shows a message that the save finished, with one OK button whose null listener just closes the
 * dialog; show adds it to the given manager with the class's simple name as its tag.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.dalvirio.surya.android.strangecamerachina.R;

/**
 * Tells the user that the picture or the animation was saved.
 */
public class SaveCompleteDialog extends DialogFragment {
	public static final String TAG = SaveCompleteDialog.class.getSimpleName();

	static void show(FragmentManager manager) {
		new SaveCompleteDialog().show(manager, TAG);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setMessage(R.string.msg_save_complete)
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
