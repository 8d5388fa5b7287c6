/* Stand-in for the i-mobile ad SDK: a plain placeholder banner that fetches nothing. */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ImobileSdkAd {
    /** whether the ads would refresh */
    public static boolean running;

    /** Puts a placeholder banner into the container. */
    public static void showAd(Activity activity, ViewGroup container) {
        TextView banner = new TextView(activity);
        banner.setText("i-mobile banner (stand-in)");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.rgb(0, 90, 140));
        banner.setTextColor(Color.WHITE);
        banner.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        container.addView(banner);
        running = true;
    }

    public static void startAll() {
        running = true;
    }

    public static void stopAll() {
        running = false;
    }
}
