/*
 * The launcher: hosts TitleFragment in R.id.fragmentContainer and stores the display size that
 * the camera screen sizes its preview by.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;

import com.dalvirio.surya.android.strangecamerachina.AppPreferences;
import com.dalvirio.surya.android.strangecamerachina.R;

public class ActivityTitle extends ActionBarActivity implements ScreenSource {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title);
		// The size is read in pixels for the orientation the activity is created in, and onCreate
		// runs again on each recreation, so the stored width and height follow the latest one.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		AppPreferences.setDisplayWidth(this, metrics.widthPixels);
		AppPreferences.setDisplayHeight(this, metrics.heightPixels);
		// On a recreation the fragment manager restores the TitleFragment itself; adding one here
		// again would replace it with a fresh instance.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragmentContainer, TitleFragment.newInstance(), TitleFragment.TAG).commit();
		}
	}

	@Override
	public final ScreenState getScreenState() {
		return new ActivityTitleState(this);
	}
}
