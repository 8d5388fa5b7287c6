/*
 * A one-shot layout listener. Once the views have sizes, it restores the pan and zoom saved at
 * pause and renders the first preview: a white bitmap the size of the GPU view with sourceBitmap
 * drawn through the image matrix.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.view.ViewTreeObserver;

final class ImageMatrixRestorer implements ViewTreeObserver.OnGlobalLayoutListener {
    final CameraRollFragment fragment;

    ImageMatrixRestorer(final CameraRollFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @SuppressLint({"NewApi"})
    @Override
    public final void onGlobalLayout() {
        // Removes itself first so that later layout passes do not redraw. The older
        // removeGlobalOnLayoutListener name covers API levels below 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.fragment.matrixView.getViewTreeObserver().removeOnGlobalLayoutListener(this.fragment.matrixListener);
        } else {
            this.fragment.matrixView.getViewTreeObserver().removeGlobalOnLayoutListener(this.fragment.matrixListener);
        }
        if (this.fragment.savedMatrix != null) {
            this.fragment.matrixView.setImageMatrix(this.fragment.savedMatrix);
        }
        final Matrix imageMatrix = this.fragment.matrixView.getImageMatrix();
        System.gc();
        // The white fill shows wherever the photo does not cover the canvas.
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        final Bitmap copy = Bitmap.createBitmap(this.fragment.gpuView.getWidth(), this.fragment.gpuView.getHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        final Canvas canvas = new Canvas(copy);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(this.fragment.sourceBitmap, imageMatrix, paint);
        this.fragment.gpuView.setImage(copy);
        this.fragment.gpuView.requestRender();
    }
}
