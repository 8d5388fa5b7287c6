/*
 * A one-shot layout listener. Once the animation view has a size, it sets the 0.6 scale and
 * restarts the animation, or closes the activity when there is nothing to show.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.ViewTreeObserver;

final class MorphingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MorphingFragment fragment;

    MorphingLayoutListener(final MorphingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @SuppressLint({"NewApi"})
    @Override
    public final void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.fragment.gifView.getViewTreeObserver().removeOnGlobalLayoutListener(this.fragment.layoutListener);
        } else {
            this.fragment.gifView.getViewTreeObserver().removeGlobalOnLayoutListener(this.fragment.layoutListener);
        }
        this.fragment.gifAnimator.setScale(0.6f, true);
        final AnimationDrawable animationDrawable = (AnimationDrawable) this.fragment.gifView.getDrawable();
        // A null drawable ends the activity. Otherwise the animation is stopped and then started,
        // because start does nothing while it is already running, so the pair rewinds it to the
        // first frame.
        if (animationDrawable == null) {
            this.fragment.getActivity().finish();
        } else {
            animationDrawable.stop();
            animationDrawable.start();
        }
    }
}
