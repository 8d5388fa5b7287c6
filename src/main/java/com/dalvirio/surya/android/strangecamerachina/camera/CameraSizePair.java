package com.dalvirio.surya.android.strangecamerachina.camera;

import android.hardware.Camera;

/** A preview size and a picture size of the same aspect ratio. */
public class CameraSizePair {
    public final Camera.Size previewSize;
    public final Camera.Size pictureSize;

    CameraSizePair(Camera.Size previewSize, Camera.Size pictureSize) {
        this.previewSize = previewSize;
        this.pictureSize = pictureSize;
    }
}
