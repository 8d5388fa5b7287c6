/*
 * Wraps the camera activity as the CameraHost that createCameraHost hands to CameraFragment.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.hardware.Camera;

final class ActivityCameraHost implements CameraHost {
	final ActivityCamera activity;

	ActivityCameraHost(ActivityCamera activity) {
		this.activity = activity;
	}

	@Override
	public int getCameraCount() {
		return Camera.getNumberOfCameras();
	}

	@Override
	public void onFragmentResume() {
		activity.refreshActionBar();
	}
}
