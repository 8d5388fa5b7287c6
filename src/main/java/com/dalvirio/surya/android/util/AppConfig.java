package com.dalvirio.surya.android.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.util.http.CookieHttpClient;

import java.io.IOException;

/**
 * The app's remote settings: fetched for an app key from the URL in R.string.config_url, one
 * key=value a line, and stored in the default shared preferences, where PreferenceChangeListener
 * picks them up.
 */
public final class AppConfig {

    /** Unless dry-run, fetches the settings on a background thread; a failed fetch keeps the old ones. */
    public static void init(final String appKey, boolean dryRun) {
        if (dryRun) {
            return;
        }
        final BaseApplication app = BaseApplication.instance;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = new CookieHttpClient().request(
                            app.getString(R.string.config_url) + appKey, "GET");
                    store(PreferenceManager.getDefaultSharedPreferences(app), body);
                } catch (IOException e) {
                    ErrorLogger.logError("settings not fetched: " + e);
                }
            }
        }, "AppConfig").start();
    }

    static void store(SharedPreferences prefs, String body) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String line : body.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                editor.putString(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        editor.commit();
    }
}
