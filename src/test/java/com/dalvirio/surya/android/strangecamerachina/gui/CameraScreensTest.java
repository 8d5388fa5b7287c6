/*
 * Robolectric tests that drive the camera activity through its screens: the live preview with its
 * filter strip, the shutter into the post-view, saving and sharing from there, the morphing
 * animation and its GIF export, and the camera-roll path for a picked picture. Before each test,
 * startCamera builds a fresh ActivityCamera and runs its posted work. Screens are found by
 * fragment tag, and a fragment counts only while it is resumed. Work on other threads is waited
 * for with await, which steps the main looper until a condition holds. The save checks expect
 * exactly one file in the StrangeCamera folder on external storage.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvirio.surya.android.effects.DirectionalMirrorFilter;
import com.dalvirio.surya.android.strangecamerachina.AppPreferences;
import com.dalvirio.surya.android.strangecamerachina.R;
import com.google.android.gms.ads.AdView;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.dalvirio.surya.android.util.UtilRulesTest;

import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.Callable;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {
    private ActivityCamera activity;
    private ActivityController<ActivityCamera> controller;

    /** runs the main looper until the condition holds, the tasks' threads going on meanwhile */
    static void await(Callable<Boolean> condition) throws Exception {
        // Up to 1000 rounds of idling plus a 10 ms real sleep, about ten seconds in all. If the
        // condition never turns true, the final assertion fails the test instead of letting it go
        // on with a screen that never appeared.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /**
     * The save checks assert that this folder holds exactly one file after their single save.
     */
    static File savedDir() {
        return new File(Environment.getExternalStorageDirectory(), "StrangeCamera");
    }

    private Fragment shown(String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment still held by the manager but not resumed is treated as absent, so conditions
        // built on shown(...) wait until that screen is actually in front.
        return fragment != null && fragment.isResumed() ? fragment : null;
    }

    private CameraFragment camera() {
        return (CameraFragment) shown(CameraFragment.TAG);
    }

    @Before
    public void startCamera() {
        Device.prepare(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume. The idle that follows runs
        // the work it posted, so camera() finds a resumed fragment.
        controller = Robolectric.buildActivity(ActivityCamera.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cameraScreenPreviewsThroughTheChosenFilter() {
        CameraFragment fragment = camera();
        ViewGroup strip = (ViewGroup) activity.findViewById(R.id.layout_insideScrollView);
        // The strip has 24 filter buttons. Below, index 0 serves as an unlocked filter and index
        // 18 as a locked one.
        assertEquals(24, strip.getChildCount());
        Camera.Parameters parameters = fragment.cameraController.camera.getParameters();
        assertEquals(640, parameters.getPreviewSize().width);
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, parameters.getFocusMode());
        assertTrue(((ViewGroup) activity.findViewById(R.id.adContainer)).getChildAt(0) instanceof AdView);

        // the first mirror is locked: a quarter-size preview and the purchase button
        strip.getChildAt(18).performClick();
        // The GPUImage's private mFilter field is read by reflection. The live filter is a group,
        // and after item 18 is chosen its second member (index 1) must be the mirror filter.
        GPUImageFilterGroup live = ReflectionHelpers.getField(fragment.gpuImage, "mFilter");
        assertTrue(live.getFilters().get(1) instanceof DirectionalMirrorFilter);
        // A locked filter narrows the surface view to a quarter of previewWidth: with a
        // previewWidth of 640 the surface would be 160 wide.
        assertEquals(fragment.previewWidth / 4, ((FrameLayout.LayoutParams) fragment.surfaceView.getLayoutParams()).width);
        assertFalse(fragment.captureButton.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_purchase).getVisibility());

        strip.getChildAt(0).performClick();
        assertEquals(fragment.previewWidth, ((FrameLayout.LayoutParams) fragment.surfaceView.getLayoutParams()).width);
        assertTrue(fragment.captureButton.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.button_purchase).getVisibility());
        // Choosing a filter also stores its index in AppPreferences, so item 0 leaves 0 there.
        assertEquals(0, AppPreferences.getFilterIndex(activity));

        // the strip's scroll position comes back after a pause
        fragment.scrollView.scrollTo(200, 0);
        // The 200 offset must be saved on pause. Resetting to 0 while paused shows that resume
        // puts the saved value back rather than merely leaving the view untouched.
        controller.pause();
        fragment.scrollView.scrollTo(0, 0);
        controller.resume();
        // The clock is moved forward 100 ms rather than just idling, so restore work posted with a
        // delay also runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(200, fragment.scrollView.getScrollX());

        // the switch item goes to the front camera
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_switch_camera));
        // Both the controller's id and the shadow's last opened id must be 1, so the switch really
        // reopened the camera and did not only change a field.
        assertEquals(1, fragment.cameraController.cameraId);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    /** shutter on the camera screen: the post-view shows the stored picture */
    private PostviewFragment capture() throws Exception {
        CameraFragment fragment = camera();
        fragment.captureButton.performClick();
        // Robolectric's camera never focuses by itself, so the test calls the callback the shutter
        // registered and reports a successful focus. The post-view is awaited only after that.
        shadowOf(fragment.cameraController.camera).invokeAutoFocusCallback(true, fragment.cameraController.camera);
        await(() -> shown(PostviewFragment.TAG) != null);
        // The vibrator shadow records the length of the last buzz, 20 ms for the shutter.
        assertEquals(20, shadowOf((android.os.Vibrator) activity.getSystemService(android.content.Context.VIBRATOR_SERVICE)).getMilliseconds());
        return (PostviewFragment) shown(PostviewFragment.TAG);
    }

    @Test
    public void shutterStoresThePictureUprightAndFilteredAndOpensThePostview() throws Exception {
        capture();
        // The upright picture lands in the app's private files as image_file__temp. It is 480 by
        // 640, portrait, against the 640-wide preview size checked in the first test.
        Bitmap upright = BitmapFactory.decodeFile(activity.getFileStreamPath("image_file__temp").getPath());
        assertEquals(480, upright.getWidth());
        assertEquals(640, upright.getHeight());
        // image_file_ holds the filtered result and is only checked to be non-empty.
        assertTrue(activity.getFileStreamPath("image_file_").length() > 0);
        assertEquals(0, AppPreferences.getLastPictureOrientation(activity));
        // The post-view transaction is the single back-stack entry, so Back pops it and returns to
        // the camera screen.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void postviewSavesSharesAndMorphs() throws Exception {
        PostviewFragment postview = capture();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        await(() -> postview.getChildFragmentManager().findFragmentByTag(SaveCompleteDialog.TAG) != null);
        File[] saved = savedDir().listFiles();
        assertEquals(1, saved.length);
        // Saved names are sc_ plus 14 digits with the type's extension, the same form the gallery
        // tests use for their pictures.
        assertTrue(saved[0].getName().matches("sc_\\d{14}\\.jpg"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));

        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Share starts a chooser that wraps the send intent. The inner intent carries the JPEG
        // type and a stream URI pointing to a file that exists.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());

        activity.findViewById(R.id.button_morphing).performClick();
        await(() -> shown(MorphingFragment.TAG) != null);
        // The morphing animation is kept on the activity: 4 frames, where frame index 2 lasts 200
        // ms.
        AnimationDrawable animation = activity.animation;
        assertEquals(4, animation.getNumberOfFrames());
        assertEquals(200, animation.getDuration(2));
    }

    @Test
    public void morphingExportsTheAnimationAsAGif() throws Exception {
        capture();
        activity.findViewById(R.id.button_morphing).performClick();
        await(() -> shown(MorphingFragment.TAG) != null);
        MorphingFragment morphing = (MorphingFragment) shown(MorphingFragment.TAG);
        // This is a reference comparison: the morphing view shows the very drawable the activity
        // holds, not a copy.
        assertTrue(activity.animation == morphing.gifView.getDrawable());

        shadowOf(activity).clickMenuItem(R.id.action_save_gif);
        await(() -> morphing.getChildFragmentManager().findFragmentByTag(SaveCompleteDialog.TAG) != null);
        File[] saved = savedDir().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("sc_\\d{14}\\.gif"));
        // the frames 0, 1, 2, 1 of the animation
        StandardGifDecoder gif = UtilRulesTest.gifDecoder(java.nio.file.Files.readAllBytes(saved[0].toPath()));
        assertEquals(4, gif.getFrameCount());
        // Frame 2 is held twice as long as the others, matching the 200 ms duration the animation
        // gave frame index 2.
        int[] delays = {100, 100, 200, 100};
        for (int i = 0; i < 4; i++) {
            assertEquals(delays[i], gif.getDelay(i));
        }
    }

    @Test
    public void cameraRollFiltersAPickedPictureAndSavesIt() throws Exception {
        File picked = UtilRulesTest.jpeg(File.createTempFile("picked", ".jpg"), 300, 400);
        // Calling onActivityResult directly with request code 144 and a file URI skips the system
        // picker. The 300 by 400 JPEG goes straight into the roll screen.
        camera().onActivityResult(144, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> shown(CameraRollFragment.TAG) != null);
        CameraRollFragment roll = (CameraRollFragment) shown(CameraRollFragment.TAG);
        // The roll shows a child fragment tagged "tutorial" over itself.
        assertNotNull(roll.getChildFragmentManager().findFragmentByTag("tutorial"));
        ViewGroup strip = (ViewGroup) roll.getView().findViewById(R.id.layout_insideScrollView);
        assertTrue(strip.getChildAt(0).isEnabled());
        // In the roll, locked filters are disabled outright instead of being previewed at quarter
        // size as on the camera.
        assertFalse(strip.getChildAt(18).isEnabled());

        // a pan draws the picture anew into the GPU view
        Bitmap shown = ReflectionHelpers.getField(roll.gpuView.getGPUImage(), "mCurrentBitmap");
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState, so the two
        // events drag from (10,10) to (30,10), 20 px to the right.
        roll.matrixView.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        roll.matrixView.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 30, 10, 0));
        // A different bitmap object after the drag shows the pan rendered the picture again, not
        // just moved the old one.
        assertTrue(shown != ReflectionHelpers.getField(roll.gpuView.getGPUImage(), "mCurrentBitmap"));

        shadowOf(activity).clickMenuItem(R.id.action_save);
        await(() -> roll.getChildFragmentManager().findFragmentByTag(SaveCompleteDialog.TAG) != null);
        File[] saved = savedDir().listFiles();
        assertEquals(1, saved.length);
        Bitmap written = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved roll picture is 480 by 640 even though the source was 300 by 400, the same
        // size as the camera's upright picture.
        assertEquals(480, written.getWidth());
        assertEquals(640, written.getHeight());

        activity.findViewById(R.id.button_morphing).performClick();
        await(() -> shown(MorphingFragment.TAG) != null);
        assertEquals(4, activity.animation.getNumberOfFrames());
    }
}
