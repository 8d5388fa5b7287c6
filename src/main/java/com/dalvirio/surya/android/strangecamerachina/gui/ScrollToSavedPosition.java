/*
 * Scrolls the filter strip back to the x offset that onPause saved. It skips the scroll if the
 * scroll view or activity is gone when the delayed post runs.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import com.dalvirio.surya.android.strangecamerachina.AppPreferences;

final class ScrollToSavedPosition implements Runnable {
	final CameraFragment fragment;
	
	ScrollToSavedPosition(CameraFragment fragment) {
		this.fragment = fragment;
	}
	
	public final void run() {
		if (this.fragment.scrollView != null && this.fragment.getActivity() != null) {
			this.fragment.scrollView.scrollTo(AppPreferences.getScrollX(this.fragment.getActivity()), 0);
		}
	};
}
