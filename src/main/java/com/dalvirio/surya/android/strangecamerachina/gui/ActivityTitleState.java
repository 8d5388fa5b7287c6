/*
 * Wraps the title activity as the ScreenState that getScreenState hands to TitleFragment.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

final class ActivityTitleState implements ScreenState {
	final ActivityTitle activity;

	ActivityTitleState(ActivityTitle activity) {
		this.activity = activity;
	}
}
