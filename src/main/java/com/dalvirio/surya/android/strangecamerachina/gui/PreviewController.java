/*
 * Starts the host's preview and gives it an animation, or null.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.graphics.drawable.AnimationDrawable;

public interface PreviewController {
    void start();

    void setAnimation(AnimationDrawable animation);
}
