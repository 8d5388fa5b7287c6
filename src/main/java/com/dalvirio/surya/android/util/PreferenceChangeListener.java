/*
 * Reacts to each changed key of the preferences it is registered with, copying six known keys into
 * AppPreferences and ignoring the rest. Each value is read as a string, and app_required_version
 * is parsed to an int first.
 */
package com.dalvirio.surya.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvirio.surya.android.strangecamerachina.AppPreferences;

/**
 * Carries the remote settings that AppConfig stores in the default shared preferences over into
 * AppPreferences.
 */
public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final Context context;

    public PreferenceChangeListener(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A removed key gives null here, and the setters receive it as it is.
        String value = prefs.getString(key, null);
        if ("banner_type".equals(key)) {
            AppPreferences.setBannerType(context, value);
        } else if ("interstitial_ad_type".equals(key)) {
            AppPreferences.setInterstitialAdType(context, value);
        } else if ("mygallery_screen_ad_type".equals(key)) {
            AppPreferences.setMyGalleryScreenAdType(context, value);
        } else if ("icon_ad_type".equals(key)) {
            AppPreferences.setIconAdType(context, value);
        } else if ("marquee_msg".equals(key)) {
            AppPreferences.setMarqueeMessage(context, value);
        } else if ("app_required_version".equals(key)) {
            try {
                // A removed key or a non-number such as "1.2" makes parseInt throw, and then the
                // value is only logged.
                AppPreferences.setAppRequiredVersion(context, Integer.parseInt(value));
            } catch (NumberFormatException e) {
                ErrorLogger.logError("app_required_version: " + value);
            }
        }
    }
}
