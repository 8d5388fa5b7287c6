package com.dalvirio.surya.android.util;

import android.content.Context;

public final class DeviceUtil {

    /** A phone-sized screen: narrower than 600dp. */
    public static boolean isNarrowScreen(Context context) {
        return context.getResources().getConfiguration().screenWidthDp < 600;
    }
}
