/* Stand-in for the analytics library (Google Analytics v3, obfuscated names): it records what the
 * app hands it and sends nothing anywhere. */
package com.google.a.a.a;

import java.util.HashMap;
import java.util.Map;

/** Builds a hit. */
public class aq {
    private final Map<String, String> map = new HashMap<String, String>();

    /** an app-view hit */
    public static aq b() {
        aq builder = new aq();
        builder.map.put("&t", "appview");
        return builder;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(map);
    }
}
