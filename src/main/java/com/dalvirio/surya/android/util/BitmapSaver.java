package com.dalvirio.surya.android.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes pictures and files to storage.
 */
public final class BitmapSaver {

    /** Writes the bitmap as a JPEG file at the path. */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } finally {
            out.close();
        }
    }

    public static void makeDirs(File dir) {
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    public static void copyFile(File source, String path) throws IOException {
        copy(new FileInputStream(source), new FileOutputStream(path));
    }

    /** Copies the stream into the other and closes both. */
    static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** A directory on external storage, which other apps can read: for sharing. */
    public static File getDirectory(Context context, String name) {
        File dir = new File(context.getExternalCacheDir(), name);
        makeDirs(dir);
        return dir;
    }

    /** The extension of the path, lower case and without the dot; "" when it has none. */
    public static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf(File.separatorChar) ? ""
                : path.substring(dot + 1).toLowerCase(java.util.Locale.US);
    }
}
