/* Stand-in for a GIF library's animated drawable: the frames and delays of a GIF file, looping;
 * the decoding is com.amoad.AnimatedImage's (glide's gifdecoder). */
package com.b.a;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.amoad.AnimatedImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class a_2 extends AnimationDrawable {

    public a_2(File file) throws IOException {
        AnimatedImage gif;
        try (InputStream in = new FileInputStream(file)) {
            gif = new AnimatedImage(in);
        }
        if (gif.frameCount == 0) {
            throw new IOException("not a GIF: " + file);
        }
        for (int i = 0; i < gif.frameCount; i++) {
            addFrame(new BitmapDrawable(null, gif.frames[i]), gif.delays[i]);
        }
        setOneShot(false);
    }
}
