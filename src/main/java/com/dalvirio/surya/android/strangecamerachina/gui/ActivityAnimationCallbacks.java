/*
 * Wraps the camera activity as the AnimationCallbacks that getCallbacks hands to CameraRollFragment.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.graphics.drawable.AnimationDrawable;

final class ActivityAnimationCallbacks implements AnimationCallbacks {
	final ActivityCamera activity;

	ActivityAnimationCallbacks(ActivityCamera activity) {
		this.activity = activity;
	}

	@Override
	public void onGifReady(AnimationDrawable animationDrawable) {
		activity.animation = animationDrawable;
	}

	@Override
	public void refresh() {
		activity.refreshActionBar();
	}
}
