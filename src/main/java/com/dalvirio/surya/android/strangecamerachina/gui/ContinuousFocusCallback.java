/*
 * Handles the focus pass started in continuous-picture mode. On success it captures at once; on
 * failure it switches to auto focus and runs focusThenCapture, or captures unfocused if auto focus
 * can't be set.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.hardware.Camera;

final class ContinuousFocusCallback implements Camera.AutoFocusCallback {
	final CameraFragment fragment;
	
	ContinuousFocusCallback(CameraFragment fragment) {
		this.fragment = fragment;
	}
	
	public final void onAutoFocus(boolean success, Camera camera) {
		if (!success) {
			boolean r = fragment.cameraController.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			
			if (r) {
				fragment.focusThenCapture();
			}
			else {
				fragment.takePicture();
			}
		}
		else {
			fragment.takePicture();
		}
	}
}
