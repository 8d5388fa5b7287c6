package com.amoad.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad: the creatives that the reply's "creatives" array names, each with its image downloaded.
 */
public final class AdResult extends BaseResult {
    public final String encoding;
    public final List<CreativeImage> creatives = new ArrayList<CreativeImage>();
    /** set by the creatives as their images come */
    public boolean ready;

    /** Throws IllegalArgumentException, with the reason, when the text is no ad JSON. */
    AdResult(final String text, final String encoding) {
        super(text);
        this.encoding = encoding;
        try {
            final JSONArray array = new JSONObject(text).getJSONArray("creatives");
            for (int i = 0; i < array.length(); i++) {
                creatives.add(new CreativeImage(this, array.getJSONObject(i)));
            }
        } catch (final JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
