package com.dalvirio.surya.android.strangecamerachina.camera;

import android.content.Context;
import android.hardware.Camera;

/**
 * Picks the camera's sizes and remembers the last camera.
 */
public final class CameraUtils {

    /**
     * The largest preview size that a picture size of the same aspect ratio goes with, and the
     * largest such picture size; the largest of each when no ratio is shared.
     */
    public static CameraSizePair chooseSize(Camera.Parameters parameters) {
        Camera.Size bestPreview = null;
        Camera.Size bestPicture = null;
        for (Camera.Size preview : parameters.getSupportedPreviewSizes()) {
            for (Camera.Size picture : parameters.getSupportedPictureSizes()) {
                if ((long) preview.width * picture.height == (long) preview.height * picture.width
                        && (bestPreview == null || area(preview) > area(bestPreview)
                        || (preview == bestPreview && area(picture) > area(bestPicture)))) {
                    bestPreview = preview;
                    bestPicture = picture;
                }
            }
        }
        if (bestPreview == null) {
            bestPreview = largest(parameters.getSupportedPreviewSizes());
            bestPicture = largest(parameters.getSupportedPictureSizes());
        }
        return new CameraSizePair(bestPreview, bestPicture);
    }

    private static long area(Camera.Size size) {
        return (long) size.width * size.height;
    }

    private static Camera.Size largest(java.util.List<Camera.Size> sizes) {
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (area(size) > area(best)) {
                best = size;
            }
        }
        return best;
    }

    public static void saveCameraId(Context context, int cameraId) {
        getPrefs(context).edit().putInt("camera_id", cameraId).commit();
    }

    /** The camera of the last preview, 0 the first time. */
    public static int getCameraId(Context context) {
        return getPrefs(context).getInt("camera_id", 0);
    }

    private static android.content.SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("camera", Context.MODE_PRIVATE);
    }
}
