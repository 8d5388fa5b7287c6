/*
 * Implemented by the activity hosting CameraRollFragment to supply its AnimationCallbacks.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

public interface CallbacksProvider {
    AnimationCallbacks getCallbacks();
}
