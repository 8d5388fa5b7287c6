/*
 * Reads one image creative from a JSON object and downloads its image in the constructor, blocking
 * until the stream has been read. When the animated flag equals 1, the data is decoded into an
 * AnimatedImage, and the owning AdResult is marked ready only if at least one frame was found;
 * otherwise the data becomes a Bitmap. Any exception while opening or decoding sets the owner
 * ready.
 */
package com.amoad.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amoad.AnimatedImage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public final class CreativeImage implements Creative {

    public String src;
    public String href;
    public boolean animated;
    public double scale;

    public Bitmap bitmap;
    public AnimatedImage movie;

    final AdResult owner;

    CreativeImage(final AdResult owner, final JSONObject creative) {
        this.owner = owner;
        src = creative.optString("src", null);
        href = creative.optString("href", null);
        animated = (creative.optInt("animated", 0) == 1);
        scale = creative.optDouble("scale", 1);

        InputStream is = null;
        try {
            is = new URL(src).openStream();
            if (animated) {
                movie = new AnimatedImage(is);
                owner.ready = (movie.frameCount != 0);
            } else {
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (final Exception ignore) {
            owner.ready = true;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (final IOException ignored) {
                }
            }
        }
    }

}
