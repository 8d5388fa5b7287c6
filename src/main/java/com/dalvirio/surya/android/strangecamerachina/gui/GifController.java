/*
 * Supplies the animation MorphingFragment shows and starts it on each resume.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.graphics.drawable.AnimationDrawable;

public interface GifController {
    AnimationDrawable getGifDrawable();

    void startAnimation();
}
