/*
 * The title pager's pages: one AdPageFragment for each advertisement.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvirio.surya.android.strangecamerachina.ads.Advertisement;

import java.util.List;

final class SectionPagerAdapter extends FragmentPagerAdapter {
	final TitleFragment fragment;
	/**
	 * Kept as passed, not copied; getCount and getItem read it directly.
	 */
	private final List<Advertisement> advertisements;

	SectionPagerAdapter(TitleFragment fragment, FragmentManager manager, List<Advertisement> advertisements) {
		super(manager);
		this.fragment = fragment;
		this.advertisements = advertisements;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when the manager holds no fragment for the position
		// yet, so each page is built once and then reused.
		return AdPageFragment.newInstance(advertisements.get(position));
	}

	@Override
	public int getCount() {
		// An empty list gives a pager with no pages.
		return advertisements.size();
	}
}
