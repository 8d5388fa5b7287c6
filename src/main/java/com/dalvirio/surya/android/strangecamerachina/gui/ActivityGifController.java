/*
 * Wraps the camera activity as the GifController that getGifController hands to MorphingFragment.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.graphics.drawable.AnimationDrawable;

final class ActivityGifController implements GifController {
	final ActivityCamera activity;

	ActivityGifController(ActivityCamera activity) {
		this.activity = activity;
	}

	@Override
	public AnimationDrawable getGifDrawable() {
		return activity.animation;
	}

	@Override
	public void startAnimation() {
		if (activity.animation != null) {
			activity.animation.start();
		}
		activity.refreshActionBar();
	}
}
