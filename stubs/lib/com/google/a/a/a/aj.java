/* Stand-in for the analytics library (Google Analytics v3, obfuscated names): it records what the
 * app hands it and sends nothing anywhere. */
package com.google.a.a.a;

/** The library calls that usage counts. */
public enum aj {
    SET_DRY_RUN
}
