package com.dalvirio.surya.android.strangecamerachina.gui.widget;

/** Told each time MatrixImageView's image matrix changes. */
public interface MatrixListener {
    void onMatrixChanged();
}
