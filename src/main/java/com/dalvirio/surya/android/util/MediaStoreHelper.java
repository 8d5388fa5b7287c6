package com.dalvirio.surya.android.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * The media store, toasts and the screen while the camera runs.
 */
public final class MediaStoreHelper {

    /** Tells the media store of a new file, so that galleries show it. */
    public static void scanFile(Context context, String path, String mime) {
        MediaScannerConnection.scanFile(context, new String[] {path}, new String[] {mime}, null);
    }

    public static void deleteFromMediaStore(ContentResolver resolver, String path) {
        resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + " = ?", new String[] {path});
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    /** Keeps the screen on while the camera preview runs. */
    public static void setCameraActive(Context context, boolean active) {
        if (active) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
