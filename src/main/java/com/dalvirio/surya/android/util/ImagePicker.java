package com.dalvirio.surya.android.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user pick a picture from another app and hands it back as a file.
 */
public final class ImagePicker {
    public static final int REQUEST_CODE = 144;

    /** The picker's result goes to the fragment's onActivityResult with request code 144. */
    public static void pickImage(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The picked picture as a file: a file: URI as it is, a content: URI through the media store
     * or else copied to a cache file; null when there is none or it can't be read.
     */
    public static File getPickedFile(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null
                        && new File(cursor.getString(0)).isFile()) {
                    return new File(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        File copy = new File(activity.getCacheDir(), "picked_image");
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapSaver.copy(in, new FileOutputStream(copy));
            return copy;
        } catch (IOException e) {
            ErrorLogger.logError(e.getMessage());
            return null;
        }
    }
}
