/*
 * Converts dp to pixels by the display density, rounded to nearest: 10dp at density 1.5 gives 15.
 */
package com.dalvirio.surya.android.util;

import android.content.Context;

public final class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
