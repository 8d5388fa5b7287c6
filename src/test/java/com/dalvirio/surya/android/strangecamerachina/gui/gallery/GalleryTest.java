/*
 * Robolectric tests of the gallery activity over pictures saved in the StrangeCamera folder:
 * paging through them newest first, the thumbnail grid and its cache, sharing, deleting, and the
 * ad and tracking behaviour. Before each test, savePictures writes two 300 by 400 JPEGs and a
 * three-frame GIF made with the app's GifEncoder, then fixes their modification times. That makes
 * the newest-to-oldest order GIF, middle, oldest. Each test opens a fresh activity through open(),
 * which also replaces the controller field, then reaches the detail pager or the grid fragment by
 * tag.
 */
package com.dalvirio.surya.android.strangecamerachina.gui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalvirio.surya.android.strangecamerachina.AppPreferences;
import com.dalvirio.surya.android.strangecamerachina.MyApplication;
import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.util.UtilRulesTest;
import com.dalvirio.surya.android.util.cache.LoadingImageView;
import com.dalvirio.surya.android.util.graphics.GifEncoder;
import com.google.android.gms.ads.AdView;

import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import jp.maru.mrd.IconLoader;
import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private File dir;
    private File newest;
    private File middle;
    private File oldest;
    private ActivityController<ActivityMyGallery> controller;

    /** pictures as the app saves them: a GIF (newest) and two JPEGs */
    @Before
    public void savePictures() throws Exception {
        Device.prepare(RuntimeEnvironment.getApplication());
        dir = new File(Environment.getExternalStorageDirectory(), "StrangeCamera");
        dir.mkdirs();
        oldest = UtilRulesTest.jpeg(new File(dir, "sc_20260101000000.jpg"), 300, 400);
        middle = UtilRulesTest.jpeg(new File(dir, "sc_20260102000000.jpg"), 300, 400);
        newest = new File(dir, "sc_20260103000000.gif");
        GifEncoder encoder = new GifEncoder();
        FileOutputStream out = new FileOutputStream(newest);
        // The encoder writes into the open stream: three blank 30 by 40 frames at 100 ms each.
        // finish() completes the GIF before the stream is closed.
        encoder.start(out);
        for (int i = 0; i < 3; i++) {
            encoder.setDelay(100);
            encoder.addFrame(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
        }
        encoder.finish();
        out.close();
        // Fixed times of 1000000000, 2000000000 and 3000000000 ms make the order independent of
        // how fast the files were written. The GIF has the largest time, so it is page 0.
        oldest.setLastModified(1000000000L);
        middle.setLastModified(2000000000L);
        newest.setLastModified(3000000000L);
    }

    private ActivityMyGallery open() {
        controller = Robolectric.buildActivity(ActivityMyGallery.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static DetailFragment detail(ActivityMyGallery activity) {
        return (DetailFragment) activity.getSupportFragmentManager().findFragmentByTag(DetailFragment.TAG);
    }

    /** the page views of the pager, by position */
    private static View page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewPager.LayoutParams params = (ViewPager.LayoutParams) pager.getChildAt(i).getLayoutParams();
            // ViewPager keeps each page's position in a package-private LayoutParams field, read
            // here by reflection. Child order does not follow page position, so pages are matched
            // by this field.
            if (ReflectionHelpers.<Integer>getField(params, "position") == position) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void browseOpensAtTheNewestPictureAndKeepsTheSwipedPage() {
        ActivityMyGallery activity = open();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // the newest is the GIF: a running animation in a zoomable view, and only a next arrow
        ViewGroup first = (ViewGroup) page(pager, 0);
        // On each page the zoomable PhotoView is the last child.
        PhotoView photo = (PhotoView) first.getChildAt(first.getChildCount() - 1);
        assertTrue(((AnimationDrawable) photo.getDrawable()).isRunning());
        assertEquals(3, ((AnimationDrawable) photo.getDrawable()).getNumberOfFrames());
        assertEquals(2, first.getChildCount());

        pager.setCurrentItem(1);
        ViewGroup second = (ViewGroup) page(pager, 1);
        // The middle page has both arrows plus the photo, 3 children. The last page, like the
        // first, has one arrow, so 2 children.
        assertEquals(3, second.getChildCount());
        assertTrue(((PhotoView) second.getChildAt(2)).getDrawable() instanceof BitmapDrawable);
        assertEquals(2, ((ViewGroup) page(pager, 2)).getChildCount());

        // recreate() destroys and rebuilds the activity, so the current item 1 must come back
        // through saved state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void gridShowsCachedSquareThumbnailsAndATapOpensThePicture() throws Exception {
        ActivityMyGallery activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_grid);
        shadowOf(Looper.getMainLooper()).idle();
        ListFragment list = (ListFragment) activity.getSupportFragmentManager().findFragmentByTag(ListFragment.TAG);
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // Default width gives 2 columns, and each cell is half the display width.
        assertEquals(2, grid.getNumColumns());
        LoadingImageView cell = (LoadingImageView) grid.getAdapter().getView(1, null, grid);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2, cell.getLayoutParams().width);
        // Thumbnails are cached under "tn_" plus the file name and filled on another thread, so
        // this loop only sleeps and polls the cache.
        for (int i = 0; i < 500 && list.imageCache.getBitmap("tn_" + middle.getName()) == null; i++) {
            Thread.sleep(10);
        }
        Bitmap thumbnail = list.imageCache.getBitmap("tn_" + middle.getName());
        assertNotNull(thumbnail);
        LoadingImageView again = (LoadingImageView) grid.getAdapter().getView(1, null, grid);
        // A second getView with no view to reuse binds the cached bitmap at once, the very same
        // object.
        assertSame(thumbnail, ((BitmapDrawable) ((ImageView) again.getChildAt(0)).getDrawable()).getBitmap());
        // a cell reused for the cached picture keeps it when the one it was loading comes late
        File fresh = UtilRulesTest.jpeg(new File(dir, "sc_" + System.nanoTime() + ".jpg"), 300, 400);
        ((ThumbnailAdapter) grid.getAdapter()).add(fresh);
        LoadingImageView reused = (LoadingImageView) grid.getAdapter().getView(3, null, grid);
        // The cell is rebound from position 3, whose load is still running, to position 1, whose
        // thumbnail is cached. After the late load finishes and the looper idles, the cell must
        // still show middle's thumbnail.
        grid.getAdapter().getView(1, reused, grid);
        for (int i = 0; i < 500 && list.imageCache.getBitmap("tn_" + fresh.getName()) == null; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(thumbnail, ((BitmapDrawable) ((ImageView) reused.getChildAt(0)).getDrawable()).getBitmap());

        // Tapping position 1 opens the detail pager on page 1, and Back returns to the resumed
        // grid.
        grid.performItemClick(cell, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(ListFragment.TAG).isResumed());
    }

    @Test
    @Config(qualifiers = "w720dp-h1024dp")
    public void wideScreensShowThreeColumns() {
        ActivityMyGallery activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_grid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((GridView) activity.findViewById(R.id.gridView)).getNumColumns());
    }

    private static Intent shared(ActivityMyGallery activity) {
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareSendsTheCurrentPictureWithItsType() {
        ActivityMyGallery activity = open();
        Intent gif = shared(activity);
        assertEquals("image/gif", gif.getType());
        // The type follows the current picture: the GIF on page 0, then the oldest JPEG on page 2
        // gives image/jpeg.
        assertEquals(newest.getPath(), ((android.net.Uri) gif.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        Intent jpeg = shared(activity);
        assertEquals("image/jpeg", jpeg.getType());
        assertEquals(oldest.getPath(), ((android.net.Uri) jpeg.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    private static void answerDelete(ActivityMyGallery activity, int button) {
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the newest dialog is answered, and the idles before and after let the dialog appear
        // and the deletion finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAsksFirstThenRemovesThePictureAndLeavesAfterTheLast() {
        ActivityMyGallery activity = open();
        answerDelete(activity, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(newest.exists());

        answerDelete(activity, AlertDialog.BUTTON_POSITIVE);
        assertFalse(newest.exists());
        // The media store side is told the deleted absolute path, and afterward the screen goes
        // back to the grid.
        assertEquals(newest.getAbsolutePath(), host.MediaStoreProvider.deleted.get(0));
        assertEquals(activity.getString(R.string.msg_delete_complete), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(ListFragment.TAG).isResumed());

        // Removing middle straight from disk and rebuilding the detail at position 0 with
        // commitNow, which runs the transaction at once, leaves oldest as the only picture.
        // Deleting that last one finishes the activity.
        middle.delete();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, DetailFragment.newInstance(0), DetailFragment.TAG).commitNow();
        answerDelete(activity, AlertDialog.BUTTON_POSITIVE);
        assertFalse(oldest.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsFollowTheirTypeAndTheScreenIsTracked() {
        ActivityMyGallery asta = open();
        IconLoader<Integer> loader = ReflectionHelpers.getField(asta, "iconLoader");
        // With no ad type stored, the gallery builds an icon loader, read here by reflection. It
        // loads while the screen is resumed and stops on pause.
        assertTrue(loader.loading);
        assertEquals("Ad 1", ((android.widget.TextView) ((ViewGroup) asta.findViewById(R.id.myCell1)).getChildAt(1)).getText());
        controller.pause();
        assertFalse(loader.loading);
        // The tracker's "&cd" field holds the screen name, and its first hit has type appview.
        assertEquals("MyGallery Screen", MyApplication.getTracker().fields.get("&cd"));
        assertEquals("appview", MyApplication.getTracker().hits.get(0).get("&t"));

        AppPreferences.setMyGalleryScreenAdType(asta, "admob");
        // open() replaces controller, so from here on pause and resume act on the admob activity.
        // Its banner's running flag follows them.
        ActivityMyGallery admob = open();
        AdView banner = (AdView) ((ViewGroup) admob.findViewById(R.id.adContainer)).getChildAt(0);
        controller.pause();
        assertFalse(banner.running);
        controller.resume();
        assertTrue(banner.running);
        // the type turns to asta while the screen is open: its loader was never built
        AppPreferences.setMyGalleryScreenAdType(admob, "asta");
        // No assertion follows: the test only requires that pause and resume complete without
        // throwing once the type has changed.
        controller.pause();
        controller.resume();
    }
}
