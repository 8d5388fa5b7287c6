/*
 * Keeps DetailFragment.position in step with the pager: DetailFragment registers it on its
 * ViewPager, and a copies each new page index into the fragment.
 */
package com.dalvirio.surya.android.strangecamerachina.gui.gallery;

import android.support.v4.view.ck;

final class DetailPageChangeListener implements ck {

	final DetailFragment detailFragment;

	DetailPageChangeListener(DetailFragment detailFragment) {
		this.detailFragment = detailFragment;
	}

	// Remembers the page the pager moved to.
	@Override
	public void a(int position) {
		detailFragment.position = position;
	}

	/**
	 * Ignores the state argument; only a changes the stored position.
	 */
	@Override
	public void b(int state) {
	}
}
