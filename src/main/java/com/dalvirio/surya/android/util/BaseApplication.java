package com.dalvirio.surya.android.util;

import android.app.Application;

import com.google.a.a.a.ak;
import com.google.a.a.a.an;

/**
 * Holds the process-wide analytics state that the application sets up in onCreate.
 */
public class BaseApplication extends Application {
    public static String trackingId;
    public static boolean dryRun;
    public static ak analytics;
    public static an tracker;
    /** the analytics library's log level: 0 logs everything */
    public static int logLevel = 0;

    /** the running application, for the parts that have no context of their own */
    static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static an getTracker() {
        return tracker;
    }
}
