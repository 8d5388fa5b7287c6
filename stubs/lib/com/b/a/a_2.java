/* Stand-in for a GIF library's animated drawable: the frames and delays of a GIF file, looping;
 * the decoding is glide's gifdecoder. */
package com.b.a;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class a_2 extends AnimationDrawable {

    public a_2(File file) throws IOException {
        StandardGifDecoder decoder = new StandardGifDecoder(new GifDecoder.BitmapProvider() {
            public Bitmap obtain(int width, int height, Bitmap.Config config) {
                return Bitmap.createBitmap(width, height, config);
            }
            public void release(Bitmap bitmap) {
            }
            public byte[] obtainByteArray(int size) {
                return new byte[size];
            }
            public void release(byte[] bytes) {
            }
            public int[] obtainIntArray(int size) {
                return new int[size];
            }
            public void release(int[] array) {
            }
        });
        if (decoder.read(Files.readAllBytes(file.toPath())) != GifDecoder.STATUS_OK) {
            throw new IOException("not a GIF: " + file);
        }
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            decoder.advance();
            addFrame(new BitmapDrawable(null, decoder.getNextFrame().copy(Bitmap.Config.ARGB_8888, false)),
                    decoder.getDelay(i));
        }
        setOneShot(false);
    }
}
