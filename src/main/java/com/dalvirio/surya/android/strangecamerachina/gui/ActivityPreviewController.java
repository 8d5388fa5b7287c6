/*
 * Wraps the camera activity as the PreviewController that getController hands to PostviewFragment.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.graphics.drawable.AnimationDrawable;

final class ActivityPreviewController implements PreviewController {
	final ActivityCamera activity;

	ActivityPreviewController(ActivityCamera activity) {
		this.activity = activity;
	}

	@Override
	public void start() {
		activity.refreshActionBar();
	}

	@Override
	public void setAnimation(AnimationDrawable animation) {
		activity.animation = animation;
	}
}
