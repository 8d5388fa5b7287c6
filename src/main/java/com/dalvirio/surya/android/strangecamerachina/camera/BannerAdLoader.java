/*
 * Puts an ad banner into, and manages it within, the activity's R.id.adContainer, chosen by an
 * ad-type string that must not be null. showAd adds the banner, pause and resume go through
 * setRunning, and destroyAd destroys each AdView and empties the container, whatever the type. Any
 * type other than "admob" or "i-mobile" falls through every branch and does nothing. Each call
 * looks the container up again, so the activity's layout must contain R.id.adContainer; each
 * showAd call for "admob" adds one more AdView.
 */
package com.dalvirio.surya.android.strangecamerachina.camera;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalvirio.surya.android.strangecamerachina.R;
import com.google.android.gms.ads.AdView;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

/**
 * The banner in the activity's R.id.adContainer, by ad type: "admob" an AdView, "i-mobile" the
 * i-mobile banner; "nend" and "inmobi" show nothing.
 */
public final class BannerAdLoader {

    public static void showAd(Activity activity, String adType) {
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.adContainer);
        if (adType.equals("admob")) {
            container.addView(new AdView(activity));
        } else if (adType.equals("i-mobile")) {
            ImobileSdkAd.showAd(activity, container);
        }
    }

    public static void destroyAd(Activity activity, String adType) {
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.adContainer);
        // AdViews are destroyed before removeAllViews detaches them; other children are simply
        // removed.
        for (int i = 0; i < container.getChildCount(); ++i) {
            if (container.getChildAt(i) instanceof AdView) {
                ((AdView) container.getChildAt(i)).destroy();
            }
        }
        container.removeAllViews();
    }

    public static void pause(Activity activity, String adType) {
        setRunning(activity, adType, false);
    }

    public static void resume(Activity activity, String adType) {
        setRunning(activity, adType, true);
    }

    private static void setRunning(Activity activity, String adType, boolean running) {
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.adContainer);
        if (adType.equals("admob")) {
            for (int i = 0; i < container.getChildCount(); ++i) {
                // Only AdView children are touched: running resumes them, otherwise they are
                // paused.
                if (container.getChildAt(i) instanceof AdView && running) {
                    ((AdView) container.getChildAt(i)).resume();
                } else if (container.getChildAt(i) instanceof AdView) {
                    ((AdView) container.getChildAt(i)).pause();
                }
            }
        } else if (adType.equals("i-mobile") && running) {
            // The i-mobile calls take no container or activity, so they are not limited to this
            // banner.
            ImobileSdkAd.startAll();
        } else if (adType.equals("i-mobile")) {
            ImobileSdkAd.stopAll();
        }
    }
}
