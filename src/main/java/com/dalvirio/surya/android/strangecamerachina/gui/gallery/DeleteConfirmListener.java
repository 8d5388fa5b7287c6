/*
 * Deletes the chosen photo when onConfirm runs, removes it from the media store and shows a toast,
 * then leaves the activity if no photos remain or otherwise returns to the grid.
 */
package com.dalvirio.surya.android.strangecamerachina.gui.gallery;

import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.strangecamerachina.camera.PhotoFiles;
import com.dalvirio.surya.android.util.ErrorCallback;
import com.dalvirio.surya.android.util.MediaStoreHelper;

import java.io.File;

final class DeleteConfirmListener implements ErrorCallback {

	final DetailFragment fragment;
	final File file;

	DeleteConfirmListener(DetailFragment fragment, File file) {
		this.fragment = fragment;
		this.file = file;
	}

	@Override
	public void onConfirm() {
		// A file that can't be deleted keeps its media store entry and gets no success toast.
		if (file.delete()) {
			MediaStoreHelper.deleteFromMediaStore(fragment.getActivity().getContentResolver(), file.getAbsolutePath());
			MediaStoreHelper.showToast(fragment.getActivity(), R.string.msg_delete_complete);
		}
		// The list is fetched again after the deletion, so removing the last photo, leaving size
		// 0, finishes the activity rather than showing an empty grid.
		if (PhotoFiles.listPhotos().size() == 0) {
			fragment.getActivity().finish();
		} else {
			fragment.showListScreen();
		}
	}
}
