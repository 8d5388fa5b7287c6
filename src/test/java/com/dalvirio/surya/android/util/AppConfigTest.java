/*
 * Checks that AppConfig.init fetches the settings served by a local StubServer into
 * AppPreferences. It then checks that a second fetch, made with the server stopped, leaves a value
 * set in the meantime. fetch waits for the worker thread and then the main looper, so each
 * assertion sees the listener's writes.
 */
package com.dalvirio.surya.android.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dalvirio.surya.android.strangecamerachina.AppPreferences;
import com.dalvirio.surya.android.util.http.CookieHttpClient;

import host.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    /** runs AppConfig.init and waits for its fetch, then for the listener on the main thread */
    private static void fetch() throws InterruptedException {
        AppConfig.init("strange_camera_china", false);
        // The worker is found by its thread name; if no such thread is running, nothing is joined.
        // The join is bounded at 10 s.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("AppConfig")) {
                thread.join(10000);
            }
        }
        // Runs the tasks posted to the main looper, where the listener applies the settings.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsFromTheServerReachAppPreferencesAndAFailedFetchKeepsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the preferences hold their listener weakly: it must outlive a collection
        System.gc();
        StubServer server = new StubServer(StubServer.PORT, new File("stubs/www"));
        try {
            fetch();
            // Asks the stub for the same path directly, so its first line shows which config file
            // the assertions below rest on.
            assertEquals("banner_type=admob", new CookieHttpClient()
                    .request("http://127.0.0.1:" + StubServer.PORT + "/config/strange_camera_china", "POST").split("\n")[0]);
        } finally {
            server.stop();
        }
        assertEquals("New filters every month: try them all!", AppPreferences.getMarqueeMessage(app));
        assertEquals(1, AppPreferences.getAppRequiredVersion(app));

        AppPreferences.setMarqueeMessage(app, "kept");
        // The server is stopped, so this fetch fails and the value set just before must stay.
        fetch();
        assertEquals("kept", AppPreferences.getMarqueeMessage(app));
    }
}
