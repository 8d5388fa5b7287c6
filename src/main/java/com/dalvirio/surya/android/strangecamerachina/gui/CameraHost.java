package com.dalvirio.surya.android.strangecamerachina.gui;

public interface CameraHost {
	/**
	 * Implemented by the host, which CameraFragment gets from FragmentFactory.createFragment in
	 * onAttach.
	 */
	int getCameraCount();
	void onFragmentResume();
}
