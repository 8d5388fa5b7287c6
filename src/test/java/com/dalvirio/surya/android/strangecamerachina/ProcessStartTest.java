/*
 * Checks what starting the application does to the filter SKUs. On a fresh run the free ones are
 * unlocked and the extra ones are not. A second onCreate, after the "filters" pack is bought,
 * unlocks the extra ones through AppPreferences, while SkuStore still reports each of them locked,
 * even longer, whose trial flag was left set.
 */
package com.dalvirio.surya.android.strangecamerachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dalvirio.surya.android.util.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProcessStartTest {
    private static final String[] FREE = {"titan", "mouth", "cheeks", "square", "pentagon",
            "dinosaur", "alien", "center", "witch", "fortwo", "forthree"};
    private static final String[] EXTRA = {"longer", "nose", "forehead", "droopy", "strong",
            "fish", "ugly"};

    @Test
    public void startUnlocksTheFreeFiltersAndResetsTheTrials() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertSame(BaseApplication.tracker, MyApplication.getTracker());
        assertEquals("UA-XXXXXXXX-X", BaseApplication.getTracker().trackingId);
        assertFalse(BuildFlags.dryRun);
        for (String sku : FREE) {
            assertTrue(sku, AppPreferences.isSkuUnlocked(app, sku));
        }
        for (String sku : EXTRA) {
            assertFalse(sku, AppPreferences.isSkuUnlocked(app, sku));
        }
        // kigurumi is in neither list and stays locked both before and after the pack is bought.
        assertFalse(AppPreferences.isSkuUnlocked(app, "kigurumi"));

        // a trial flag left from the last run, and the filter pack bought
        app.getSharedPreferences("free_trial", Context.MODE_PRIVATE).edit()
                .putBoolean("sku_longer", true).commit();
        AppPreferences.unlockSku(app, "filters");
        // Calling onCreate again reruns the start-up logic on the same preferences, as a new
        // process start would.
        app.onCreate();
        for (String sku : EXTRA) {
            assertTrue(sku, AppPreferences.isSkuUnlocked(app, sku));
            assertFalse(sku, SkuStore.isSkuUnlocked(app, sku));
        }
        assertFalse(AppPreferences.isSkuUnlocked(app, "kigurumi"));
    }
}
