/*
 * Checks the ad-wall code in two tests. The first covers MrdAstaWallActivity showing the icons of
 * its IconLoader and recording a tap on one. The second covers WallMediationLoader rejecting a bad
 * code, loading only once with a retry while no server answers, and then choosing among the
 * providers by weight. Private fields are read through ReflectionHelpers, and StubServer serves
 * the responses.
 */
package jp.maru.mrd.wall.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import host.StubServer;

import jp.maru.mrd.IconLoader;
import jp.maru.mrd.astawall.MrdAstaWallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WallMediationTest {

    @Test
    public void iconWallShowsTheLoadersIconsAndReportsATap() {
        ActivityController<MrdAstaWallActivity> controller = Robolectric.buildActivity(MrdAstaWallActivity.class,
                new Intent().putExtra("id", "ast0123456")).setup();
        MrdAstaWallActivity wall = controller.get();
        // Idling lets the loader's posted work bind the icon bitmaps before the view is searched.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView icon = (ImageView) wall.getWindow().getDecorView().findViewWithTag(IconLoader.TAG_IMAGE_ICON);
        assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
        Object iconAd = ReflectionHelpers.getField(wall, "iconAd");
        IconLoader<Integer> loader = ReflectionHelpers.getField(iconAd, "mIconLoader");
        assertEquals("ast0123456", loader.mediaCode);

        ((View) icon.getParent()).performClick();
        assertEquals(0, (int) loader.selected.get(0));
        // Pausing the activity must leave the loader not loading.
        controller.pause();
        assertFalse(loader.loading);
    }

    @Test
    public void mediationLoadsOnceRetryingAndPicksEachProviderByWeight() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            // A malformed code must throw IllegalArgumentException; reaching the next line means
            // it was accepted.
            new WallMediationLoader("not a code");
            throw new AssertionError("an invalid code was taken");
        } catch (IllegalArgumentException expected) {
        }
        WallMediationLoader loader = new WallMediationLoader("ast0123456");
        // Nothing is loaded yet, so there is no wall to show.
        assertFalse(loader.showWall(activity));

        // the server is not up yet: the first try fails, the next comes a second later
        assertTrue(loader.startLoading(activity));
        // A load is already under way, so a second start returns false.
        assertFalse(loader.startLoading(activity));
        // The first attempt runs while nothing is listening on the port, before the stub starts.
        Thread.sleep(300);
        StubServer server = new StubServer(StubServer.PORT, new File("stubs/www"));
        try {
            // Polls up to 100 × 50 ms = 5 s for _maxWeightPosition to leave 0, the sign that the
            // retry has loaded the settings.
            for (int i = 0; i < 100 && ReflectionHelpers.<Integer>getField(loader, "_maxWeightPosition") == 0; i++) {
                Thread.sleep(50);
            }
        } finally {
            server.stop();
        }
        assertEquals(3, (int) ReflectionHelpers.<Integer>getField(loader, "_maxWeightPosition"));

        Set<String> walls = new HashSet<String>();
        // Sixty weighted draws make it very likely that each of the three providers comes up. A
        // dialog that is not showing would add "none" and make the final set unequal.
        for (int i = 0; i < 60; i++) {
            assertTrue(loader.showWall(activity));
            Intent started = shadowOf(activity).getNextStartedActivity();
            // No activity started means the wall came up as a dialog.
            if (started == null) {
                walls.add(ShadowAlertDialog.getLatestAlertDialog().isShowing() ? "gamefeat" : "none");
                ShadowAlertDialog.getLatestAlertDialog().dismiss();
            } else if (started.getComponent().getClassName().equals(MrdAstaWallActivity.class.getName())) {
                assertEquals("ast0123456", started.getStringExtra("id"));
                walls.add("ast");
            } else {
                // Any other started intent is for the web page wall; the HTML it loaded is read
                // from the WebView shadow.
                WallWebViewActivity page = Robolectric.buildActivity(WallWebViewActivity.class, started).setup().get();
                String html = shadowOf((android.webkit.WebView) ((ViewGroup) page.findViewById(android.R.id.content))
                        .getChildAt(0)).getLastLoadDataWithBaseURL().data;
                assertTrue(html.contains("Apps you may like"));
                walls.add("applipromotion");
            }
        }
        assertEquals(new HashSet<String>(java.util.Arrays.asList("ast", "gamefeat", "applipromotion")), walls);
    }
}
