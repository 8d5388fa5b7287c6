/*
 * Redraws the GPU preview each time the matrix view reports a changed matrix, so panning and
 * zooming show through the current filter.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.dalvirio.surya.android.strangecamerachina.gui.widget.MatrixListener;

final class MatrixChangeRenderer implements MatrixListener {
    final CameraRollFragment fragment;

    MatrixChangeRenderer(final CameraRollFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onMatrixChanged() {
        final Matrix imageMatrix = this.fragment.matrixView.getImageMatrix();
        System.gc();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        // A new full-size bitmap is allocated on every change; e.g. 840x1120 in ARGB_8888 takes
        // 840 * 1120 * 4 = 3,763,200 bytes per event.
        final Bitmap copy = Bitmap.createBitmap(this.fragment.gpuView.getWidth(), this.fragment.gpuView.getHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        final Canvas canvas = new Canvas(copy);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(this.fragment.sourceBitmap, imageMatrix, paint);
        this.fragment.gpuView.setImage(copy);
        this.fragment.gpuView.requestRender();
    }
}
