/*
 * Builds a looping animation from the temporary captured picture. It runs the picture through the
 * currently selected filter three times with different arguments, then rotates and watermarks each
 * result. The work runs off the main thread, between the processing dialog shown in onPreExecute
 * and its dismissal in onPostExecute. On success the animation is stored on the shared
 * PreviewController, and the morphing screen replaces the current one on the back stack. Any error
 * or out-of-memory condition yields null, which only closes the dialog.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dalvirio.surya.android.strangecamerachina.AppPreferences;
import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.strangecamerachina.camera.PhotoFiles;
import com.dalvirio.surya.android.strangecamerachina.filter.FilterEffect;
import com.dalvirio.surya.android.util.LoadingDialog;
import com.dalvirio.surya.android.util.ErrorLogger;
import com.dalvirio.surya.android.util.quantize.BitmapUtils;

import java.io.File;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

final class MorphFramesTask extends AsyncTask<Void, Void, Drawable> {
    final PostviewFragment fragment;
    private LoadingDialog progressDialog;
    /**
     * Used only to read the last picture orientation from preferences.
     */
    private Context context;


    public MorphFramesTask(final PostviewFragment shotFragment, Context context) {
        super();
        this.progressDialog = null;
        this.fragment = shotFragment;
        this.context = context;
    }


    /**
     * Create morphing animation from 3 processed bitmaps.
     */
    private Drawable createMorphFrames() {
        final AnimationDrawable morphing = new AnimationDrawable();
        try {
            // Reads the temporary copy rather than the fragment's imageFile; the two use different
            // stream names.
            final File file = this.fragment.getActivity().getFileStreamPath("image_file__temp");
            final String filePass = file.getAbsolutePath();
            // Decoded once and reused as the input of all three filter passes.
            Bitmap bitmap = BitmapFactory.decodeFile(filePass);
            morphing.setOneShot(false);

            // Filter the source bitmap once per frame.
            final int lastOrientation = AppPreferences.getLastPictureOrientation(context);
            // Argument given to the filter factory for frame i, so frames 0, 1 and 2 get 2, 1 and
            // 0; COLOR_DELAYS holds each frame's display time in ms.
            final int[] COLOR_NO = new int[]{2, 1, 0};
            final int[] COLOR_DELAYS = new int[]{100, 100, 200};
            for (int i = 0; i < 3; i++) {

                // Reread on every pass. An index outside FilterEffect.allFilters() makes get
                // throw, which the RuntimeException handler turns into null.
                int filterNo = AppPreferences.getFilterIndex(fragment.getActivity());
                final List<FilterEffect> effects = FilterEffect.allFilters();
                FilterEffect effect = effects.get(filterNo);
                GPUImageFilter iFilter = effect.createGpuFilter(COLOR_NO[i]);
                // The fragment's shared GPUImage is reconfigured on each pass, so the filter from
                // the last pass stays set on it after the loop.
                fragment.gpuImage.setFilter(iFilter);
                Bitmap morphingBitmap = fragment.gpuImage.getBitmapWithFilterApplied(bitmap);
                // A null result drops that frame, so fewer than three frames can be added.
                if (null != morphingBitmap) {
                    if (lastOrientation != 0) {
                        // Rotation is undone with the negated stored orientation; for example, 90
                        // becomes -90.
                        morphingBitmap = BitmapUtils.rotateBitmap(morphingBitmap, -(lastOrientation));
                    }
                    final String markText = " " + this.fragment.getString(R.string.app_name) + " ";
                    PhotoFiles.drawWatermark(morphingBitmap, markText);
                    final Resources resources = this.fragment.getResources();
                    // Frame i is shown for COLOR_DELAYS[i] ms: 100, 100 and 200.
                    morphing.addFrame(new BitmapDrawable(resources, morphingBitmap), COLOR_DELAYS[i]);
                }
            }
            // Appending frame 1 again makes a ping-pong loop of 0,1,2,1 at 100,100,200,100 ms,
            // which matches the GIF delays. A single filtered frame is kept as it is; with none,
            // this throws and the task returns null.
            if (morphing.getNumberOfFrames() != 1) {
                morphing.addFrame(morphing.getFrame(1), 100);
            }
        } catch (final IllegalStateException ex) {
            ErrorLogger.logError(ex.getMessage());
            ex.printStackTrace();
            return null;
        } catch (final RuntimeException ex) {
            ErrorLogger.logError(ex.getMessage());
            ex.printStackTrace();
            return null;
        } catch (final OutOfMemoryError e) {
            ErrorLogger.logError(e.getMessage());
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit path, including each null return.
            System.gc();
        }
        return morphing;
    }


    @Override
    protected final Drawable doInBackground(final Void... args) {
        return this.createMorphFrames();
    }


    @Override
    protected final void onPostExecute(final Drawable morphing) {
        super.onPostExecute(morphing);
        // The dialog is dismissed first, so it closes whether or not frames were built.
        if (this.progressDialog.getShowsDialog()) {
            this.progressDialog.dismissAllowingStateLoss();
        }

        if (null != morphing) {
            // The cast holds because the only non-null value createMorphFrames returns is an
            // AnimationDrawable.
            this.fragment.controller.setAnimation((AnimationDrawable) morphing);
            final FragmentManager fm = this.fragment.getFragmentManager();
            final FragmentTransaction t = fm.beginTransaction();
            t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Replaces the screen in fragmentContainer and records it on the back stack, so Back
            // returns to the previous screen. State loss is allowed because this can run after the
            // host has saved its state.
            t.replace(R.id.fragmentContainer, MorphingFragment.newInstance(), MorphingFragment.TAG);
            t.addToBackStack(MorphingFragment.TAG);
            t.commitAllowingStateLoss();
        }
    }


    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = LoadingDialog.newInstance(this.fragment.getString(R.string.msg_processing));
        this.progressDialog.showDialog(this.fragment.getChildFragmentManager());
    }
}
