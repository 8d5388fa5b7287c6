package com.dalvirio.surya.android.util.graphics;

import android.graphics.Bitmap;

import com.squareup.gifencoder.ImageOptions;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Writes an animated GIF that loops forever: start, then per frame setDelay and addFrame, then
 * finish. The picture size is the first frame's.
 */
public class GifEncoder {
    private OutputStream out;
    private com.squareup.gifencoder.GifEncoder encoder;
    private int delay;

    public void initialize() {
        encoder = null;
        delay = 0;
    }

    public void prepare() {
        out = null;
    }

    public void start(OutputStream out) {
        this.out = out;
    }

    /** the delay in ms of the frames added next */
    public void setDelay(int ms) {
        delay = ms;
    }

    public void addFrame(Bitmap frame) throws IOException {
        int width = frame.getWidth();
        int height = frame.getHeight();
        if (encoder == null) {
            encoder = new com.squareup.gifencoder.GifEncoder(out, width, height, 0);
        }
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        encoder.addImage(pixels, width, new ImageOptions().setDelay(delay, TimeUnit.MILLISECONDS));
    }

    public void finish() throws IOException {
        encoder.finishEncoding();
    }
}
