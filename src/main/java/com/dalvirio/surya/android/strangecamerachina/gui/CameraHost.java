package com.dalvirio.surya.android.strangecamerachina.gui;

public interface CameraHost {
	/**
	 * Implemented by the host, which CameraFragment gets from CameraHostProvider.createCameraHost in
	 * onAttach.
	 */
	int getCameraCount();
	void onFragmentResume();
}
