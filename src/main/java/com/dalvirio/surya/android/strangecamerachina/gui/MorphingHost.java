/*
 * Implemented by the activity hosting MorphingFragment to supply its GifController.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

public interface MorphingHost {
    GifController getGifController();
}
