/* Stand-in for the analytics library (Google Analytics v3, obfuscated names): it records what the
 * app hands it and sends nothing anywhere. */
package com.google.a.a.a;

import java.util.EnumSet;
import java.util.Set;

/** Usage counters of the library's calls. */
public class ai {
    private static final ai instance = new ai();
    public final Set<aj> used = EnumSet.noneOf(aj.class);

    public static ai a() {
        return instance;
    }

    public void a(aj field) {
        used.add(field);
    }
}
