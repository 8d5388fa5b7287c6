/* Stand-in for the analytics library (Google Analytics v3, obfuscated names): it records what the
 * app hands it and sends nothing anywhere. */
package com.google.a.a.a;

/** The service manager that would dispatch stored hits. */
public class r {
    private static final r instance = new r();

    public static r a() {
        return instance;
    }

    /** dispatch: there is nothing to send to */
    public void d() {
    }
}
