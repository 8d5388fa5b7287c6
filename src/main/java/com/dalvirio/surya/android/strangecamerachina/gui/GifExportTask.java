/*
 * Encodes the morph animation held by the fragment's controller into a GIF file under a
 * StrangeCamera folder in external storage, on a background thread. onPreExecute shows a progress
 * dialog whose cancel listener cancels this task. The background work publishes a step number per
 * frame, which onProgressUpdate passes on to the dialog. The encoder writes into memory first, and
 * the file is opened only after every frame is added, so a run that is cancelled or fails during
 * encoding creates no file. onPostExecute dismisses the dialog, then shows the save-complete
 * dialog or an error toast if the fragment is still attached.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;

import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.util.BitmapSaver;
import com.dalvirio.surya.android.util.DateFormatter;
import com.dalvirio.surya.android.util.LoadingDialog;
import com.dalvirio.surya.android.util.MediaStoreHelper;
import com.dalvirio.surya.android.util.graphics.GifEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class GifExportTask extends AsyncTask {
    final MorphingFragment fragment;
    /**
     * Created in onPreExecute; the later main-thread callbacks dismiss it, so they depend on
     * onPreExecute having run first.
     */
    private LoadingDialog progressDialog;


    /**
     * Constructor
     *
     * @param fragment the owner
     */
    public GifExportTask(final MorphingFragment fragment) {
        super();
        this.progressDialog = null;
        this.fragment = fragment;
    }


    /**
     * Runs on the background thread. Returns false for a missing animation, a cancel or any caught
     * exception, and true only after the file is written and passed to the media scan.
     */
    private Boolean createGif() {
        FileOutputStream fos = null;
        try {
            // Save morphing animation as GIF file to storage.
            final String dirPass = Environment.getExternalStorageDirectory() + File.separator + "StrangeCamera";
            final File dir = new File(dirPass);
            BitmapSaver.makeDirs(dir);
            // Names are timestamped to the second, so two exports within the same second map to
            // the same file name.
            final String filename = "sc_" + DateFormatter.formatNow("yyyyMMddHHmmss") + ".gif";
            final File file = new File(dir, filename);

            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            final GifEncoder encoder = new GifEncoder();
            encoder.initialize();
            encoder.prepare();
            encoder.start(bos);
            final AnimationDrawable gifSource = this.fragment.controller.getGifDrawable();
            // Step 1 marks the encoder as ready. Frame i then reports step 2 + i, so four frames
            // report 2 through 5.
            publishProgress(new Integer[]{1});
            if (null == gifSource) {
                System.gc();
                return false;
            }
            // Delays in ms, indexed by frame position; they match the delays MorphFramesTask gives
            // its four frames.
            final int FRAME_DELAYS[] = {100, 100, 200, 100};
            for (int i = 0; i < gifSource.getNumberOfFrames(); i++) {
                final Bitmap frame = ((BitmapDrawable) gifSource.getFrame(i)).getBitmap();
                encoder.setDelay(FRAME_DELAYS[i]);
                encoder.addFrame(frame);
                publishProgress(new Integer[]{2 + i});
                // Checked after each frame, so a cancel from the dialog stops the loop early;
                // returning here skips the file write.
                if (this.isCancelled()) {
                    return false;
                }
            }
            encoder.finish();
            bos.close();

            // fos is set back to null after a normal close, so the finally block closes it only
            // when a write threw in between.
            fos = new FileOutputStream(file);
            fos.write(bos.toByteArray());
            fos.close();
            fos = null;
            MediaStoreHelper.scanFile(this.fragment.getActivity().getApplicationContext(), file.getAbsolutePath(), "image/gif");
        } catch (final FileNotFoundException ex) {
            ex.printStackTrace();
            return false;
        } catch (final IOException ex) {
            ex.printStackTrace();
            return false;
        } catch (final RuntimeException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (final IOException ex) {
                    ex.printStackTrace();
                }
                fos = null;
            }
        }
        return true;
    }


    @Override
    protected final Object doInBackground(Object[] params) {
        return createGif();
    }


    @Override
    protected final void onCancelled() {
        super.onCancelled();
        // State loss is allowed because the task can finish after the host has already saved its
        // state.
        if (this.progressDialog.getShowsDialog()) {
            this.progressDialog.dismissAllowingStateLoss();
        }
    }


    @Override
    protected final void onPostExecute(Object param) {
        // The raw AsyncTask hands doInBackground's Boolean back as an Object.
        Boolean result = (Boolean) param;
        super.onPostExecute(result);
        if (this.progressDialog.getShowsDialog()) {
            this.progressDialog.dismissAllowingStateLoss();
        }
        // Skips all feedback when the fragment was detached while the task ran.
        if (this.fragment.getActivity() != null) {
            if (result) {
                SaveCompleteDialog.show(this.fragment.getChildFragmentManager());
            } else {
                MediaStoreHelper.showToast(this.fragment.getActivity(), "error");
            }
        }
    }


    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = LoadingDialog.newProgressInstance(this.fragment.getString(R.string.encoding_to_gif));
        // Backing out of the dialog calls cancel(true) on this task through
        // ProgressCancelListener.
        this.progressDialog.cancelListener = new ProgressCancelListener(this);
        this.progressDialog.showDialog(this.fragment.getChildFragmentManager());
    }


    @Override
    protected final void onProgressUpdate(final Object[] param) {
        Integer[] intParam = (Integer[]) param;
        super.onProgressUpdate(intParam);
        // updateProgress is called on the LoadingDialog class, not on this task's dialog instance.
        LoadingDialog.updateProgress(intParam[0]);
    }
}
