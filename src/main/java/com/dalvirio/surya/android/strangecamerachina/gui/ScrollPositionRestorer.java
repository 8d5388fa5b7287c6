/*
 * After the next layout pass, scrolls the filter strip back to the offset saved in onPause, then
 * stops listening.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.dalvirio.surya.android.strangecamerachina.AppPreferences;

final class ScrollPositionRestorer implements ViewTreeObserver.OnGlobalLayoutListener {
    final CameraRollFragment fragment;

    ScrollPositionRestorer(final CameraRollFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @SuppressLint({"NewApi"})
    @Override
    public final void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.fragment.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this.fragment.scrollListener);
        } else {
            this.fragment.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this.fragment.scrollListener);
        }
        // This runs after layout because before it the strip has no content width, and the scroll
        // would be clamped to 0. The vertical offset is always 0.
        this.fragment.scrollView.scrollTo(AppPreferences.getScrollX(this.fragment.getActivity()), 0);
    }
}
