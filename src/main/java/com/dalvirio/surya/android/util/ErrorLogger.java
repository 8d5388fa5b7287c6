package com.dalvirio.surya.android.util;

import android.util.Log;

/**
 * The app's log, under one tag; a null message is logged as "null".
 */
public final class ErrorLogger {
    private static final String TAG = "StrangeCamera";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
