/*
 * Finishes the hosting activity when the camera error dialog opened by showCameraError is
 * dismissed.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import com.dalvirio.surya.android.util.ErrorCallback;

final class FinishActivityListener implements ErrorCallback {
	final CameraFragment fragment;
	
	FinishActivityListener(CameraFragment fragment) {
		this.fragment = fragment;
	}
	
	public final void onDismissed() {
		fragment.getActivity().finish();
	}
}
