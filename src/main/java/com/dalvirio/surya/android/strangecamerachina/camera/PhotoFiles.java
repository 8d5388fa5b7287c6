package com.dalvirio.surya.android.strangecamerachina.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The saved pictures: the .jpg and .gif files of the external StrangeCamera folder.
 */
public final class PhotoFiles {

    /** The saved pictures, newest first; an empty list when there is none. */
    public static List<File> listPhotos() {
        List<File> photos = new ArrayList<File>();
        File[] files = new File(Environment.getExternalStorageDirectory(), "StrangeCamera").listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase(java.util.Locale.US);
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".gif"))) {
                    photos.add(file);
                }
            }
        }
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return photos;
    }

    /** Draws the text into the bottom right corner of the (mutable) bitmap, white on black. */
    public static void drawWatermark(Bitmap bitmap, String text) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(Math.max(12, bitmap.getWidth() / 24));
        float width = paint.measureText(text);
        float height = paint.getTextSize() * 1.3f;
        paint.setColor(Color.BLACK);
        canvas.drawRect(bitmap.getWidth() - width, bitmap.getHeight() - height, bitmap.getWidth(),
                bitmap.getHeight(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, bitmap.getWidth() - width, bitmap.getHeight() - height * 0.3f, paint);
    }
}
