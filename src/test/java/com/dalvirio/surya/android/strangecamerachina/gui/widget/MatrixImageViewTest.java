/*
 * Checks MatrixImageView's touch handling by reading its image matrix back after each step. The
 * steps are a fit on reset, a one-finger pan, a two-finger pinch, and a pan that resumes after one
 * finger lifts. Each change is counted through the MatrixListener callback. touch builds the
 * synthetic events and values reads the nine matrix entries.
 */
package com.dalvirio.surya.android.strangecamerachina.gui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatrixImageViewTest {
    /**
     * Counts listener calls; JUnit makes a new test instance for each test method, so it starts at
     * zero.
     */
    private int changes;

    /**
     * xy holds one x,y pair per pointer and pointer ids are the pair indexes, so the second pair
     * is pointer 1; an odd last value is dropped by the integer division.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down and event time are both now; meta and button state are 0, precision is 1 on both
        // axes, and device, edge flags, source and flags are 0.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Entries come in Matrix order, so callers index them with Matrix.MSCALE_X, MTRANS_X and the
     * rest.
     */
    private static float[] values(MatrixImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void panAndPinchMoveTheMatrixAndResetFitsTheImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MatrixImageView view = new MatrixImageView(activity);
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 400, 400);
        view.setCallback(new MatrixListener() {
            public void onMatrixChanged() { changes++; }
        });

        // A 200x100 bitmap in a 400x400 view fits at scale min(400/200, 400/100) = 2. That gives
        // 400x200, centred with (400 - 200) / 2 = 100 on Y.
        view.resetMatrix();
        assertEquals(1, changes);
        assertEquals(2f, values(view)[Matrix.MSCALE_X], 0.001f);
        assertEquals(100f, values(view)[Matrix.MTRANS_Y], 0.001f);

        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // The finger moves from (10,10) to (40,30), so the translation goes from (0,100) to
        // (30,120).
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        assertEquals(2, changes);
        assertEquals(30f, values(view)[Matrix.MTRANS_X], 0.001f);
        assertEquals(120f, values(view)[Matrix.MTRANS_Y], 0.001f);

        // a second finger 100 apart spreads to 200: twice the size
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 30, 140, 30));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30, 240, 30));
        // The pointer-down and the spreading move together add only one listener call.
        assertEquals(3, changes);
        assertEquals(4f, values(view)[Matrix.MSCALE_X], 0.01f);

        // the second finger lifts: the first one moving 1 px moves the picture 1 px, not half the fingers' distance
        float x = values(view)[Matrix.MTRANS_X];
        // The pointer index 1 in the action bits marks the second pointer as the one lifting,
        // while the event still carries both pointers.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 30, 240, 30));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 41, 30));
        assertEquals(x + 1, values(view)[Matrix.MTRANS_X], 0.01f);
        // Lifting a finger leaves the scale from the pinch as it was.
        assertEquals(4f, values(view)[Matrix.MSCALE_X], 0.01f);
    }
}
