/*
 * Runs once at process start to set up analytics, register a listener on the default shared
 * preferences, initialise AppConfig and seed filter unlocks. The always-free filter SKUs are
 * unlocked on every launch, seven more are unlocked only when the 'filters' SKU already is, and
 * then every filter's entry in SkuStore is reset to false. Because unlockSku commits
 * synchronously, all these writes finish on the main thread before onCreate returns.
 */
package com.dalvirio.surya.android.strangecamerachina;

import android.preference.PreferenceManager;

import com.google.a.a.a.ai;
import com.google.a.a.a.aj;
import com.google.a.a.a.ak;
import com.google.a.a.a.r;
import com.dalvirio.surya.android.util.AppConfig;
import com.dalvirio.surya.android.util.BaseApplication;
import com.dalvirio.surya.android.util.PreferenceChangeListener;

public class MyApplication extends BaseApplication {
	/** Held here, as the preferences keep their listeners only weakly. */
	private PreferenceChangeListener preferenceListener;

	@Override
	public void onCreate() {
		super.onCreate();

		// ----------------------------------------------------------------
		// アナリティクスの初期化:
		boolean dryRun = BuildFlags.dryRun;
		// Assigned before the tracker is created below, which reads the ID back from this static
		// field.
		BaseApplication.trackingId = "UA-XXXXXXXX-X";
		BaseApplication.dryRun = dryRun;
		ak analytics = BaseApplication.analytics = ak.a(this);
		String trackingId = BaseApplication.trackingId;
		BaseApplication.tracker = analytics.a(trackingId, trackingId);
		r.a().d();
		ak currentAnalytics = BaseApplication.analytics;
		// Read back from BaseApplication, so it equals the BuildFlags.dryRun value copied in
		// above.
		boolean currentDryRun = BaseApplication.dryRun;
		ai.a().a(aj.SET_DRY_RUN);
		currentAnalytics.a = currentDryRun;
		BaseApplication.analytics.d.a(BaseApplication.logLevel);

		// The listener watches the default preference file, not the 'static_preference' file
		// AppPreferences writes, so the unlock writes below do not trigger it.
		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(preferenceListener = new PreferenceChangeListener(this));
		AppConfig.init("strange_camera_china", BuildFlags.dryRun);

		// ----------------------------------------------------------------
		// 最初から使えるフィルターを解放するよ:
		AppPreferences.unlockSku(getApplicationContext(), "titan");
		AppPreferences.unlockSku(getApplicationContext(), "mouth");
		AppPreferences.unlockSku(getApplicationContext(), "cheeks");
		AppPreferences.unlockSku(getApplicationContext(), "square");
		AppPreferences.unlockSku(getApplicationContext(), "pentagon");
		AppPreferences.unlockSku(getApplicationContext(), "dinosaur");
		AppPreferences.unlockSku(getApplicationContext(), "alien");
		AppPreferences.unlockSku(getApplicationContext(), "center");
		AppPreferences.unlockSku(getApplicationContext(), "witch");
		AppPreferences.unlockSku(getApplicationContext(), "fortwo");
		AppPreferences.unlockSku(getApplicationContext(), "forthree");

		// 「filters」が解放済みなら追加のフィルターも解放するよ
		boolean filtersUnlocked = AppPreferences.isSkuUnlocked(getApplicationContext(),
				"filters");
		if (filtersUnlocked) {
			AppPreferences.unlockSku(getApplicationContext(), "longer");
			AppPreferences.unlockSku(getApplicationContext(), "nose");
			AppPreferences.unlockSku(getApplicationContext(), "forehead");
			AppPreferences.unlockSku(getApplicationContext(), "droopy");
			AppPreferences.unlockSku(getApplicationContext(), "strong");
			AppPreferences.unlockSku(getApplicationContext(), "fish");
			AppPreferences.unlockSku(getApplicationContext(), "ugly");
		}

		// ----------------------------------------------------------------
		// お試し状態をリセットするよ:
		SkuStore.clearPurchases(getApplicationContext());

		// AsyncTask クラスを先に読み込んでおくよ
		// Any Throwable is swallowed, so a failed load never stops startup.
		try {
			// Class.forName initializes the class right here, on the thread running onCreate.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable t) {
		}
	}
}
