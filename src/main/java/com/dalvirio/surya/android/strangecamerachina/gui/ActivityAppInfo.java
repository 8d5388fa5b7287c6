/*
 * Shows the app's name and version.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.dalvirio.surya.android.strangecamerachina.R;

public class ActivityAppInfo extends ActionBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setSubtitle(R.string.action_appinfo);
		String version;
		try {
			// Reads the versionName from this app's own package info.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// When the package lookup fails, the screen shows "?" as the version.
			version = "?";
		}
		TextView info = new TextView(this);
		info.setGravity(Gravity.CENTER);
		info.setTextSize(20);
		// The app name is on the first line, and the second is R.string.label_version formatted
		// with the version.
		info.setText(getString(R.string.app_name) + "\n" + getString(R.string.label_version, version));
		// The centred TextView is the whole content of the screen.
		setContentView(info);
	}
}
