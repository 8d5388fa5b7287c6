/*
 * Builds a looping animation from the framed photo and shows it on a new screen. In the background
 * it renders the framed image at the GPU view's size, scales it to 400px wide, and runs it through
 * the selected filter three times with different arguments, watermarking each frame. The result
 * goes to the activity's AnimationCallbacks, and MorphingFragment replaces this fragment; a
 * loading dialog shows in between. Any failure yields null and leaves the screen unchanged.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.app.FragmentTransaction;

import com.dalvirio.surya.android.strangecamerachina.AppPreferences;
import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.strangecamerachina.camera.PhotoFiles;
import com.dalvirio.surya.android.strangecamerachina.filter.FilterEffect;
import com.dalvirio.surya.android.util.ErrorLogger;
import com.dalvirio.surya.android.util.LoadingDialog;
import com.dalvirio.surya.android.util.quantize.BitmapUtils;

import jp.co.cyberagent.android.gpuimage.GPUImage;

final class MorphingGifTask extends AsyncTask {
    final CameraRollFragment fragment;
    private LoadingDialog progressDialog;
    private Context context;

    public MorphingGifTask(CameraRollFragment f, Context context) {
        super();
        this.progressDialog = null;
        this.fragment = f;
        this.context = context;
    }

    /**
     * Returns null instead of throwing when rendering fails or memory runs out; onPostExecute
     * treats null as nothing to show.
     */
    private Drawable createMorphingGif() {
        AnimationDrawable result = new AnimationDrawable();
        try {
            final Matrix imageMatrix = this.fragment.matrixView.getImageMatrix();
            System.gc();
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            final Bitmap copy = Bitmap.createBitmap(this.fragment.gpuView.getWidth(), this.fragment.gpuView.getHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
            final Canvas canvas = new Canvas(copy);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(this.fragment.sourceBitmap, imageMatrix, paint);
            this.fragment.gpuView.setImage(copy);
            this.fragment.gpuView.requestRender();
            // Keeps the aspect ratio using integer division; e.g. 840x1120 becomes 400 x (1120 *
            // 400 / 840) = 400x533.
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(copy, 400, copy.getHeight() * 400 / copy.getWidth(), true);
            result.setOneShot(false);
            final int lastPictureOrientation = AppPreferences.getLastPictureOrientation(context);

            // Frames use filter arguments 2, 1 and 0 and last 100, 100 and 200 ms. With the second
            // frame replayed, one cycle takes 100 + 100 + 200 + 100 = 500 ms and repeats, because
            // the animation is not one-shot.
            final int[] filterIndexies = new int[] { 2, 1, 0 };
            final int[] msec = new int[] { 100, 100, 200 };

            GPUImage gpuImageProcessor = new GPUImage(this.fragment.getActivity());
            for (int i = 0; i < 3; i++) {
                gpuImageProcessor.setFilter(FilterEffect.allFilters().get(AppPreferences.getFilterIndex(this.fragment.getActivity())).createGpuFilter(filterIndexies[i]));
                Bitmap gpuBitmap = gpuImageProcessor.getBitmapWithFilterApplied(scaledBitmap);
                // A frame that fails to render is skipped, and the rest of the animation is still
                // built.
                if (gpuBitmap != null) {
                    // Rotates each frame by the negated stored orientation, e.g. 90 becomes -90; a
                    // stored 0 leaves the frame as it is.
                    if (lastPictureOrientation != 0) {
                        gpuBitmap = BitmapUtils.rotateBitmap(gpuBitmap, -lastPictureOrientation);
                    }
                    PhotoFiles.drawWatermark(gpuBitmap, " " + fragment.getString(R.string.app_name) + " ");
                    result.addFrame(new BitmapDrawable(this.fragment.getResources(), gpuBitmap), msec[i]);
                }
            }
            // play the middle frame again so the loop swings back; a single rendered frame is kept
            // as it is, and with none at all getFrame gives null and adding it fails
            if (result.getNumberOfFrames() != 1) {
                result.addFrame(result.getFrame(1), 100);
            }
        } catch (IllegalStateException e) {
            ErrorLogger.logError(e.getMessage());
            e.printStackTrace();
            result = null;
        } catch (RuntimeException e) {
            ErrorLogger.logError(e.getMessage());
            e.printStackTrace();
            result = null;
        } catch (OutOfMemoryError e) {
            ErrorLogger.logError(e.getMessage());
            e.printStackTrace();
            result = null;
        }
        System.gc();
        return result;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return this.createMorphingGif();
    }

    protected void onPostExecute(final Object o) {
        final Drawable drawable = (Drawable) o;
        super.onPostExecute(drawable);
        // Dismisses the dialog before the null check, so it closes on failure too; onPreExecute
        // created it, and that always runs first.
        if (this.progressDialog.getShowsDialog()) {
            this.progressDialog.dismissAllowingStateLoss();
        }
        if (drawable == null) {
            return;
        }
        this.fragment.callbacks.onGifReady((AnimationDrawable) drawable);
        final FragmentTransaction beginTransaction = this.fragment.getFragmentManager().beginTransaction();
        beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        beginTransaction.replace(R.id.fragmentContainer, MorphingFragment.newInstance(), MorphingFragment.TAG);
        // The back-stack entry lets Back return to the camera roll. Committing with state loss
        // allowed avoids an exception if the activity has already saved its state, but the change
        // may then be lost on restore.
        beginTransaction.addToBackStack(MorphingFragment.TAG);
        beginTransaction.commitAllowingStateLoss();
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = LoadingDialog.newInstance(this.fragment.getString(R.string.msg_processing));
        this.progressDialog.showDialog(this.fragment.getChildFragmentManager());
    }
}
