/*
 * Helpers that set an animation's interpolator from a number and build a translate animation sized
 * by the view itself; neither helper starts the animation.
 */
package com.dalvirio.surya.android.util.graphics;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public final class AnimationUtil {

    /** kind 0 linear, 1 accelerating, 2 decelerating, 3 accelerating then decelerating */
    public static void applyInterpolator(Animation animation, int kind) {
        switch (kind) {
        case 1:
            // The motion starts slowly and speeds up toward the end.
            animation.setInterpolator(new AccelerateInterpolator());
            break;
        case 2:
            animation.setInterpolator(new DecelerateInterpolator());
            break;
        case 3:
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            break;
        // Any other kind, 0 or out of range, gives linear motion.
        default:
            animation.setInterpolator(new LinearInterpolator());
            break;
        }
    }

    /** A move over the duration in ms, the values relative to the view's own size. */
    public static Animation createTranslateAnimation(long duration, float fromX, float toX,
            float fromY, float toY) {
        // With RELATIVE_TO_SELF a value of 1 is the view's own width or height, so fromX 0 and toX
        // -1 slide the view one full width to the left.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }
}
