/*
 * Checks the Bead ad layouts across five tests. It covers a banner's placement and tap reporting
 * in BannerExample, and the position rules of BeadView.applyBannerLayout with replacement by id.
 * It covers the full-screen icon layouts and their download button, BeadBannerView writing its
 * show count per sid into SharedPreferences and drawing its square, and BroadCastActivity's
 * connectivity toasts. tap, frames and gravity read the views without caring how they were built.
 */
package jp.telteza.sdk.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.telteza.example.BannerExample;
import jp.telteza.sdk.BeadData;
import jp.telteza.sdk.utilities.BroadCastActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeadLayoutsTest {
    /**
     * A shared 50x50 bitmap, passed as the ad image to every layout call.
     */
    private static final Bitmap ICON = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);

    /**
     * Sends a DOWN then an UP at (1,1) with the same time through dispatchTouchEvent, so the
     * view's own touch and click handling both run.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** the banner frames of that id in the activity's content */
    private static List<View> frames(Activity activity, int id) {
        // Only direct children of the content frame are searched, so a count of 1 shows that an
        // earlier frame with that id was replaced.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        List<View> frames = new ArrayList<View>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getId() == id) {
                frames.add(content.getChildAt(i));
            }
        }
        return frames;
    }

    private static int gravity(View frame) {
        // Assumes the frame's layout params are FrameLayout.LayoutParams; any other kind would
        // fail the cast.
        return ((FrameLayout.LayoutParams) frame.getLayoutParams()).gravity;
    }

    @Test
    public void bannerGoesToTheBottomAndReportsTapsWithItsLink() {
        BannerExample activity = Robolectric.buildActivity(BannerExample.class).setup().get();
        assertEquals(Gravity.BOTTOM, gravity(frames(activity, 100).get(0)));
        WebView web = (WebView) activity.findViewById(106);
        // The WebView shadow keeps the last loadDataWithBaseURL call, whose HTML holds the banner
        // text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Try it now"));
        tap(web);
        // A tap on the banner reports its link to the activity.
        assertEquals("http://127.0.0.1:18089/ads/ad1.html", activity.tapped);

        // the logo is parked, pops out by itself, and a tap while it is out goes to the listener
        View logo = activity.findViewById(109);
        // Advances the main looper clock by 600 ms, so the delayed pop-out of the logo runs before
        // the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tap(logo);
        assertEquals("http://adnetwork.example", activity.tapped);
    }

    @Test
    public void positionComesFromTheDataElseTheFlagAndTheSameIdIsReplaced() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BeadView view = new BeadView(activity, null);
        BeadData header = new BeadData("text", "title", "HEADER", "http://127.0.0.1/a");
        // The data's "HEADER" wins over the flag "0" and puts the frame at the top.
        view.applyBannerLayout(activity, header, ICON, "mode", new BeadBannerLayout(), "0", "", 200);
        assertEquals(Gravity.TOP, gravity(frames(activity, 200).get(0)));

        BeadData unplaced = new BeadData("text", "title", null, "http://127.0.0.1/a");
        // With no position in the data, flag "1" gives the top. Each call with id 200 replaces the
        // frame, so the count stays 1, and flag "0" then gives the bottom.
        view.applyBannerLayout(activity, unplaced, ICON, "mode", new BeadBannerLayout(), "1", "", 200);
        assertEquals(1, frames(activity, 200).size());
        assertEquals(Gravity.TOP, gravity(frames(activity, 200).get(0)));
        view.applyBannerLayout(activity, unplaced, ICON, "mode", new BeadBannerLayout(), "0", "", 200);
        assertEquals(1, frames(activity, 200).size());
        assertEquals(Gravity.BOTTOM, gravity(frames(activity, 200).get(0)));

        // Null data returns null and adds no frame with that id.
        assertNull(view.applyBannerLayout(activity, null, ICON, "mode", new BeadBannerLayout(), "0", "", 300));
        assertEquals(0, frames(activity, 300).size());
    }

    @Test
    public void fullScreenLayoutsBuildTheirAdAndNoBanner() {
        Context context = RuntimeEnvironment.getApplication();
        for (BeadLayout layout : new BeadLayout[] {new BeadIconLayout(), new BeadIcon2Layout()}) {
            // Both icon layouts build a LinearLayout of at least two children, and neither builds
            // a banner.
            LinearLayout ad = (LinearLayout) layout.createAdView(context, ICON, "Title", "Text",
                    "http://127.0.0.1/exit", true, "http://127.0.0.1/download");
            assertTrue(ad.getChildCount() >= 2);
            assertNull(layout.createBannerAdView(context, ICON, "Title", "Text", "", true, "", 1));
        }
        View icon = new BeadIconLayout().createAdView(context, ICON, "Title", "Text", "", true,
                "http://127.0.0.1/download");
        View download = icon.findViewById(R.id.brc_btn01);
        // The download button shows when a download URL is given, and a click starts an activity
        // on that URL.
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://127.0.0.1/download", open.getDataString());
        // The banner layout builds no full-screen view.
        assertNull(new BeadBannerLayout().createAdView(context, ICON, "Title", "Text", "", true, ""));
    }

    @Test
    public void bannerViewFromXmlCountsItsShowingsPerSidAndDrawsItsSquare() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Integer> counts = new ArrayList<Integer>();
        SharedPreferences prefs = context.getSharedPreferences("bead", Context.MODE_PRIVATE);
        // Records each value written to the sid's key, in order; writes to other keys are ignored.
        SharedPreferences.OnSharedPreferenceChangeListener recorder = (p, key) -> {
            if (key.equals("show_count_s42")) {
                counts.add(p.getInt(key, -1));
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(recorder);
        // Supplies sid and position as an XML attribute set would.
        BeadBannerView banner = new BeadBannerView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sid, "s42").addAttribute(R.attr.position, "FOOTER").build());
        shadowOf(Looper.getMainLooper()).idle();
        // The show count for sid s42 is written four times, 1, 0, 1, 0, by the time the looper is
        // idle.
        assertEquals(java.util.Arrays.asList(1, 0, 1, 0), counts);

        // The banner is laid out at 200x100 before drawing, so its square has a size to be placed
        // in.
        banner.layout(0, 0, 200, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        banner.draw(canvas);
        // The first rectangle drawn has its left edge at 60 and its bottom at 90.
        ShadowCanvas.RectPaintHistoryEvent square = ((ShadowCanvas) shadowOf(canvas)).getDrawnRect(0);
        assertEquals(60f, square.left, 0f);
        assertEquals(90f, square.bottom, 0f);
    }

    @Test
    public void connectivityBroadcastsShowTheirToast() {
        Activity activity = Robolectric.buildActivity(BroadCastActivity.class).setup().get();
        for (boolean connected : new boolean[] {true, false}) {
            // Builds a Wi-Fi NetworkInfo that is available and whose connected flag matches the
            // state.
            NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected);
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                    .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
            // Idling delivers the broadcast to the activity's receiver, which shows the toast.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(connected ? "Connected" : "Not Connected", ShadowToast.getTextOfLatestToast());
        }
    }
}
