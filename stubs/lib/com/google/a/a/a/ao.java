/* Stand-in for the analytics library (Google Analytics v3, obfuscated names): it records what the
 * app hands it and sends nothing anywhere. */
package com.google.a.a.a;

/** The library's logger. */
public class ao {
    public int level;

    public void a(int level) {
        this.level = level;
    }
}
