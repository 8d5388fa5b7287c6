/*
 * Stops the title pager's auto slide while the user drags it and starts it again when the pager
 * comes to rest.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.support.v4.view.ViewPager;

final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final TitleFragment fragment;

	PageChangeListener(TitleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			fragment.stopAutoSlide();
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			fragment.startAutoSlide();
		}
	}
}
