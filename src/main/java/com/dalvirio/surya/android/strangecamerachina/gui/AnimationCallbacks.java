/*
 * Activity-side hooks: receive the finished animation and refresh on resume.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.graphics.drawable.AnimationDrawable;

public interface AnimationCallbacks {
    void onGifReady(AnimationDrawable animationDrawable);

    void refresh();
}
