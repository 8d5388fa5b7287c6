package com.dalvirio.surya.android.strangecamerachina.camera;

/** Which way a camera faces and how its sensor is turned, as CameraApi.readOrientation reads them. */
public class CameraOrientation {
    public int facing;
    public int orientation;
}
