/*
 * Runs ActivityCamera under Robolectric with a shadow camera and checks three on-screen rules. The
 * flash menu item appears only when the camera offers a torch, and each tap toggles the flash
 * mode. The preview rotation follows both the sensor and the display. A camera that cannot open
 * shows an error dialog whose button finishes the activity.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.os.Looper;
import android.view.Menu;
import android.view.Surface;
import android.view.WindowManager;

import com.dalvirio.surya.android.strangecamerachina.R;

import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraRulesOnScreenTest {

    @Before
    public void prepare() {
        // Runs before every test, on the application that the activities below are built from.
        Device.prepare(RuntimeEnvironment.getApplication());
    }

    private static CameraFragment start(ActivityCamera activity) {
        // Idling the main looper runs the work posted during setup before the camera fragment is
        // looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (CameraFragment) activity.getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG);
    }

    @Test
    public void flashItemTogglesTheTorchAndHidesWithoutOne() {
        ActivityCamera plain = Robolectric.buildActivity(ActivityCamera.class).setup().get();
        start(plain);
        assertFalse(shadowOf(plain).getOptionsMenu().findItem(R.id.action_flash).isVisible());

        // Giving the shadow camera the "off" and "torch" flash modes before building a second
        // activity is what makes the flash item visible in that activity.
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        shadowOf(parameters).setSupportedFlashModes("off", "torch");
        camera.setParameters(parameters);
        camera.release();
        ActivityCamera activity = Robolectric.buildActivity(ActivityCamera.class).setup().get();
        CameraFragment fragment = start(activity);
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertTrue(menu.findItem(R.id.action_flash).isVisible());
        assertEquals("off", fragment.cameraController.getFlashMode());
        // flashState 2 goes with flash off and 1 with torch, and each tap on the menu item swaps
        // them.
        assertEquals(2, fragment.flashState);

        shadowOf(activity).clickMenuItem(R.id.action_flash);
        assertEquals("torch", fragment.cameraController.getFlashMode());
        assertEquals(1, fragment.flashState);
        shadowOf(activity).clickMenuItem(R.id.action_flash);
        assertEquals("off", fragment.cameraController.getFlashMode());
        assertEquals(2, fragment.flashState);
    }

    @Test
    public void previewTurnsWithTheSensorAndTheDisplay() {
        ActivityCamera activity = Robolectric.buildActivity(ActivityCamera.class).setup().get();
        CameraFragment fragment = start(activity);
        // With the display unturned, the back camera's preview turns 90 degrees, and after the
        // switch item the front camera's preview turns 270.
        assertEquals(90, fragment.cameraController.previewRotation);
        shadowOf(activity).clickMenuItem(R.id.action_switch_camera);
        assertEquals(270, fragment.cameraController.previewRotation);

        // the display turned a quarter: the back camera subtracts it, the front one adds it
        shadowOf(((WindowManager) activity.getSystemService(android.content.Context.WINDOW_SERVICE))
                .getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        fragment.cameraController.releaseCamera();
        fragment.cameraController.startPreview(0);
        // With the display at 90 degrees, the back camera gives 90 - 90 = 0 and the front camera
        // gives 270 + 90 = 360, which is 0 modulo 360.
        assertEquals(0, fragment.cameraController.previewRotation);
        assertEquals(90, fragment.cameraController.displayDegrees);
        fragment.cameraController.releaseCamera();
        fragment.cameraController.startPreview(1);
        assertEquals(0, fragment.cameraController.previewRotation);
    }

    @Test
    public void aCameraThatFailsShowsTheErrorThatClosesTheScreen() {
        // With no camera info registered, opening the camera fails during setup.
        ShadowCamera.clearCameraInfo();
        ActivityCamera activity = Robolectric.buildActivity(ActivityCamera.class).setup().get();
        start(activity);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.msg_camera_error), shadowOf(error).getMessage().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
