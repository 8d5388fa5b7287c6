/* Stand-in for the analytics library (Google Analytics v3, obfuscated names): it records what the
 * app hands it and sends nothing anywhere. */
package com.google.a.a.a;

import android.content.Context;

/** The analytics entry point: one per process, hands out trackers. */
public class ak {
    private static ak instance;

    /** dry run: nothing would be sent even by the real library */
    public boolean a;
    /** the logger */
    public final ao d = new ao();

    public static synchronized ak a(Context context) {
        if (instance == null) {
            instance = new ak();
        }
        return instance;
    }

    /** a tracker for the name and tracking id */
    public an a(String name, String trackingId) {
        return new an(trackingId);
    }
}
