/* Stand-in for the analytics library (Google Analytics v3, obfuscated names): it records what the
 * app hands it and sends nothing anywhere. */
package com.google.a.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A tracker: keeps the fields set on it and the hits handed to it. */
public class an {
    public final String trackingId;
    public final Map<String, String> fields = new HashMap<String, String>();
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    an(String trackingId) {
        this.trackingId = trackingId;
    }

    /** sets a field for the hits that follow */
    public void a(String key, String value) {
        fields.put(key, value);
    }

    /** records a hit with the fields set so far */
    public void a(Map<String, String> hit) {
        Map<String, String> all = new HashMap<String, String>(fields);
        all.putAll(hit);
        hits.add(all);
    }
}
