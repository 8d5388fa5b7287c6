/*
 * Decodes a whole stream as a GIF with Glide's StandardGifDecoder and keeps each frame as its own
 * bitmap, with its delay at the same index. The stream is read to its end into memory but not
 * closed, then decoded in one read call. Any status other than STATUS_OK gives frameCount 0 and
 * empty arrays, so a three-frame GIF yields three bitmaps and three delays, and a PNG yields none.
 */
package com.amoad;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The frames of an animated GIF and how long each shows, in ms; no frames when it is no GIF.
 */
public final class AnimatedImage {
    public final int frameCount;
    public final Bitmap[] frames;
    public final int[] delays;

    public AnimatedImage(final InputStream is) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        int n;
        while ((n = is.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        // The provider allocates fresh bitmaps and arrays each time, and its release methods do
        // nothing.
        final StandardGifDecoder decoder = new StandardGifDecoder(new GifDecoder.BitmapProvider() {
            public Bitmap obtain(int width, int height, Bitmap.Config config) {
                return Bitmap.createBitmap(width, height, config);
            }
            public void release(Bitmap bitmap) {
            }
            public byte[] obtainByteArray(int size) {
                return new byte[size];
            }
            public void release(byte[] array) {
            }
            public int[] obtainIntArray(int size) {
                return new int[size];
            }
            public void release(int[] array) {
            }
        });
        final boolean ok = decoder.read(bytes.toByteArray()) == GifDecoder.STATUS_OK;
        frameCount = ok ? decoder.getFrameCount() : 0;
        frames = new Bitmap[frameCount];
        delays = new int[frameCount];
        for (int i = 0; i < frameCount; i++) {
            // advance must come first so that getNextFrame renders frame i; copy gives that frame
            // a separate, immutable ARGB_8888 bitmap.
            decoder.advance();
            frames[i] = decoder.getNextFrame().copy(Bitmap.Config.ARGB_8888, false);
            delays[i] = decoder.getDelay(i);
        }
    }
}
