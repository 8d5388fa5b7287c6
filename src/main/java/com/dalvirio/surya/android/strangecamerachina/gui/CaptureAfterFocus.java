/*
 * Takes the picture once an auto-focus pass ends, whether or not focus succeeded, by calling
 * CameraFragment.takePicture.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.hardware.Camera;

final class CaptureAfterFocus implements Camera.AutoFocusCallback {
	final CameraFragment fragment;
	
	CaptureAfterFocus(CameraFragment fragment) {
		this.fragment = fragment;
	}
	
	public final void onAutoFocus(boolean success, Camera camera) {
		fragment.takePicture();
	}
}
