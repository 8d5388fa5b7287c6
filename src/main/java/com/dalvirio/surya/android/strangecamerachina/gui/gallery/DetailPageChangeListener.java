/*
 * Keeps DetailFragment.position in step with the pager: DetailFragment registers it on its
 * ViewPager, and onPageSelected copies each new page index into the fragment.
 */
package com.dalvirio.surya.android.strangecamerachina.gui.gallery;

import android.support.v4.view.ViewPager;

final class DetailPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final DetailFragment detailFragment;

	DetailPageChangeListener(DetailFragment detailFragment) {
		this.detailFragment = detailFragment;
	}

	// Remembers the page the pager moved to.
	@Override
	public void onPageSelected(int position) {
		detailFragment.position = position;
	}

	/**
	 * Ignores the state argument; only onPageSelected changes the stored position.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
