/*
 * Holds the global dry-run switch; when true, AppPreferences.isSkuUnlocked reports every SKU
 * unlocked.
 */
package com.dalvirio.surya.android.strangecamerachina;

public final class BuildFlags {    
    /** アプリのドライランの有無
     * */
    public static boolean dryRun = false;
}
