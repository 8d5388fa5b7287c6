package com.dalvirio.surya.android.strangecamerachina.gui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image that the user moves with one finger and zooms by pinching; each change of the image
 * matrix goes to the callback.
 */
public class MatrixImageView extends ImageView {
    private MatrixListener callback;
    private final Matrix matrix = new Matrix();
    private float lastX;
    private float lastY;
    private float lastSpan;

    public MatrixImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setCallback(MatrixListener callback) {
        this.callback = callback;
    }

    /** Fits the whole image into the view, centred, again. */
    public void resetMatrix() {
        Drawable drawable = getDrawable();
        matrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        changed();
    }

    private void changed() {
        setImageMatrix(matrix);
        if (callback != null) {
            callback.onMatrixChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        matrix.set(getImageMatrix());
        int count = event.getPointerCount();
        int action = event.getActionMasked();
        // a finger that lifts is left out of where the fingers that stay are
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int staying = lifted < 0 ? count : count - 1;
        float x = 0;
        float y = 0;
        for (int i = 0; i < count; i++) {
            if (i != lifted) {
                x += event.getX(i) / staying;
                y += event.getY(i) / staying;
            }
        }
        float span = count > 1 ? (float) Math.hypot(event.getX(0) - event.getX(1),
                event.getY(0) - event.getY(1)) : 0;
        if (action == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            if (count > 1 && lastSpan > 0) {
                matrix.postScale(span / lastSpan, span / lastSpan, x, y);
            }
            changed();
        }
        // a finger that comes or goes starts a new gesture from where the fingers are
        lastX = x;
        lastY = y;
        lastSpan = action == MotionEvent.ACTION_POINTER_UP ? 0 : span;
        return true;
    }
}
