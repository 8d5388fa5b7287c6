/*
 * Hosts the camera, post-view, morphing and camera-roll screens in R.id.fragmentContainer, with
 * the banner in R.id.adContainer. The fragments reach back to it through small host objects; it
 * keeps the one current morphing animation that they hand in and give out.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.dalvirio.surya.android.strangecamerachina.R;

public class ActivityCamera extends ActionBarActivity implements CameraHostProvider, PreviewHost, MorphingHost, CallbacksProvider {

	/** the current morphing animation, null when there is none */
	AnimationDrawable animation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_camera);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragmentContainer, CameraFragment.newInstance(), CameraFragment.TAG).commit();
		}
	}

	/** Brings the action bar and the menu up to date for the fragment that shows. */
	final void refreshActionBar() {
		getSupportActionBar().setSubtitle(getSupportFragmentManager().getBackStackEntryCount() == 0
				? getString(R.string.title_camera) : null);
		supportInvalidateOptionsMenu();
	}

	@Override
	public final CameraHost createCameraHost() {
		return new ActivityCameraHost(this);
	}

	@Override
	public final PreviewController getController() {
		return new ActivityPreviewController(this);
	}

	@Override
	public final GifController getGifController() {
		return new ActivityGifController(this);
	}

	@Override
	public final AnimationCallbacks getCallbacks() {
		return new ActivityAnimationCallbacks(this);
	}
}
