/*
 * Reads camera facts through the static android.hardware.Camera calls. readOrientation fills a
 * CameraOrientation the caller supplies, and Backend wraps counting and opening so that callers
 * reach them through an instance.
 */
package com.dalvirio.surya.android.strangecamerachina.camera;

import android.content.Context;
import android.hardware.Camera;

/**
 * The device's cameras, through android.hardware.Camera.
 */
public class CameraApi {
    public final Backend backend = new Backend();

    public CameraApi(Context context) {
    }

    public void readOrientation(int cameraId, CameraOrientation out) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        out.facing = info.facing;
        out.orientation = info.orientation;
    }

    public static class Backend {
        public int getNumberOfCameras() {
            return Camera.getNumberOfCameras();
        }

        public boolean hasCamera(int cameraId) {
            // With two cameras, ids 0 and 1 pass, while -1 and 2 fail.
            return cameraId >= 0 && cameraId < getNumberOfCameras();
        }

        public Camera openCamera(int cameraId) {
            return Camera.open(cameraId);
        }
    }
}
