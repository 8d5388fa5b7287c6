package com.dalvirio.surya.android.strangecamerachina.gui;

/**
 * Implemented by the activity hosting CameraFragment to supply its CameraHost.
 */
public interface CameraHostProvider {
	CameraHost createCameraHost();
}
