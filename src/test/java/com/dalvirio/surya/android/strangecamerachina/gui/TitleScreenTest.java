/*
 * Robolectric tests of the title screen: the launcher activity, its marquee message, the ad pager
 * fed from a local stub server, the automatic paging timer, and the buttons and menu that open
 * other screens. Choreographer is paused, so animation frames and the pager's four-second timer
 * move only when idleFor advances the main looper's clock. Before each test the ImageCache
 * singleton is cleared by reflection, so a bitmap loaded in one test cannot satisfy another test's
 * wait. Ad pages are found among the pager's child fragments by their imageUrl argument.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvirio.surya.android.strangecamerachina.AppPreferences;
import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.strangecamerachina.gui.gallery.ActivityMyGallery;
import com.dalvirio.surya.android.util.cache.ImageCache;
import com.dalvirio.surya.android.util.cache.LoadingImageView;

import host.Device;
import host.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TitleScreenTest {
    private ActivityController<ActivityTitle> controller;

    @Before
    public void prepare() {
        Device.prepare(RuntimeEnvironment.getApplication());
        // the title's animations never end: frames come only as the clock is moved
        ShadowChoreographer.setPaused(true);
        // a new process: nothing cached from an earlier test
        ReflectionHelpers.setStaticField(ImageCache.class, "instance", null);
    }

    private static void idleFor(long ms) {
        // Advances the looper clock by ms and runs every task that falls due within that span.
        // Delayed posts such as the pager timer fire only this way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** the launcher, as the manifest names it */
    private ActivityTitle launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first activity resolved for the launcher intent must be ActivityTitle.
        assertEquals(ActivityTitle.class.getName(), launchers.get(0).activityInfo.name);
        // The activity gets the same launcher intent, and a 20 ms clock step runs what it posts
        // while starting.
        controller = Robolectric.buildActivity(ActivityTitle.class, main).setup();
        idleFor(20);
        return controller.get();
    }

    private static ViewPager pager(ActivityTitle activity) {
        return (ViewPager) activity.findViewById(R.id.viewPager);
    }

    /** what the page of the ad with that image shows, null while it loads */
    private static ImageView shownImage(ActivityTitle activity, int ad) {
        // Ad numbers start at 1 while pager positions start at 0, so position 2 shows ad3.
        String url = "http://127.0.0.1:18089/ads/ad" + ad + ".png";
        TitleFragment title = (TitleFragment) activity.getSupportFragmentManager().findFragmentByTag(TitleFragment.TAG);
        for (android.support.v4.app.Fragment page : title.getChildFragmentManager().getFragments()) {
            // Pages whose view is not built yet, or is already torn down, are skipped, so the
            // method returns null until the page exists.
            if (page != null && page.getView() != null && url.equals(page.getArguments().getString("imageUrl"))) {
                LoadingImageView view = (LoadingImageView) page.getView();
                // A LoadingImageView with no child is still loading. Its first child is the loaded
                // image, or the placeholder if loading failed.
                return view.getChildCount() == 0 ? null : (ImageView) view.getChildAt(0);
            }
        }
        return null;
    }

    @Test
    public void titleShowsTheMarqueeAndTheAdsFromTheServerAndATapOpensTheLink() throws Exception {
        AppPreferences.setMarqueeMessage(RuntimeEnvironment.getApplication(), "New filters!");
        StubServer server = new StubServer(StubServer.PORT, new File("stubs/www"));
        ActivityTitle activity;
        try {
            activity = launch();
            // Up to 300 rounds of a 10 ms real sleep plus a 10 ms clock step. The wait also
            // requires the bitmap in the cache, because the page can hold an image view before the
            // fetched bitmap is stored.
            for (int i = 0; i < 300 && (shownImage(activity, 1) == null
                    || ImageCache.getInstance().getBitmap("http://127.0.0.1:18089/ads/ad1.png") == null); i++) {
                Thread.sleep(10);
                idleFor(10);
            }
        } finally {
            server.stop();
        }
        TextView marquee = (TextView) activity.findViewById(R.id.textView_msg);
        assertEquals(View.VISIBLE, marquee.getVisibility());
        assertEquals("New filters!", marquee.getText().toString());
        // The activity records the display width in the preferences, and that value must equal the
        // real width in pixels.
        assertEquals(AppPreferences.getDisplayWidth(activity), activity.getResources().getDisplayMetrics().widthPixels);
        assertEquals(3, pager(activity).getAdapter().getCount());
        assertEquals(240, ((BitmapDrawable) shownImage(activity, 1).getDrawable()).getBitmap().getWidth());

        ((View) shownImage(activity, 1).getParent()).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1:18089/ads/ad1.html", link.getDataString());
    }

    @Test
    public void anAdThatCannotLoadShowsThePlaceholderAndNoMarqueeWithoutAMessage() throws Exception {
        // no server: the third ad cannot load
        ActivityTitle activity = launch();
        // Moving to position 2 makes the pager build the page for ad3.
        pager(activity).setCurrentItem(2);
        for (int i = 0; i < 300 && shownImage(activity, 3) == null; i++) {
            Thread.sleep(10);
            idleFor(10);
        }
        ImageView placeholder = shownImage(activity, 3);
        // The placeholder's width of 50 tells it apart from a loaded ad image.
        assertEquals(50, placeholder.getLayoutParams().width);
        // No marquee message was stored in this test, so the view is hidden with GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.textView_msg).getVisibility());
    }

    @Test
    public void pagerSlidesEveryFourSecondsWrapsAndWaitsWhileDragged() throws Exception {
        ActivityTitle activity = launch();
        ViewPager pager = pager(activity);
        // Each 4000 ms step moves one page: 0 to 1, then 1 to 2, then back to 0, since there are 3
        // pages.
        idleFor(4000);
        assertEquals(1, pager.getCurrentItem());
        idleFor(4000);
        assertEquals(2, pager.getCurrentItem());
        idleFor(4000);
        assertEquals(0, pager.getCurrentItem());

        TitleFragment title = (TitleFragment) activity.getSupportFragmentManager().findFragmentByTag(TitleFragment.TAG);
        // A listener bound to the same title fragment is called directly to stand in for a drag.
        PageChangeListener listener = new PageChangeListener(title);
        listener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
        // While dragging, the timer waits: 9000 ms, more than two periods, still leaves page 0.
        idleFor(9000);
        assertEquals(0, pager.getCurrentItem());
        listener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        // After idle is reported, one more 4000 ms period moves to page 1.
        idleFor(4000);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void buttonsAndMenuOpenTheirScreens() throws Exception {
        ActivityTitle activity = launch();
        View viewExported = activity.findViewById(R.id.button_view_exported);
        // With no saved picture in the StrangeCamera folder, the view-exported button starts
        // disabled.
        assertFalse(viewExported.isEnabled());
        activity.findViewById(R.id.button_start).performClick();
        assertEquals(ActivityCamera.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        File dir = new File(Environment.getExternalStorageDirectory(), "StrangeCamera");
        dir.mkdirs();
        // An empty file named like a saved picture is enough. The pause and resume that follow
        // make the screen check the folder again.
        new File(dir, "sc_20260101000000.jpg").createNewFile();
        controller.pause().resume();
        assertTrue(viewExported.isEnabled());
        viewExported.performClick();
        assertEquals(ActivityMyGallery.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.action_appinfo);
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAppInfo.class.getName(), info.getComponent().getClassName());
        ActivityAppInfo appInfo = Robolectric.buildActivity(ActivityAppInfo.class, info).setup().get();
        // App info shows the name and version in one TextView, the first child of the content
        // view.
        TextView shown = (TextView) ((android.view.ViewGroup) appInfo.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Strange Camera\nVersion 1.0", shown.getText().toString());
    }
}
