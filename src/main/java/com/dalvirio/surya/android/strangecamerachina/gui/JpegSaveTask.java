/*
 * Copies the fragment's picture file to a timestamped .jpg under the StrangeCamera folder in
 * external storage, on a background thread, with a processing dialog shown meanwhile. onPreExecute
 * shows the dialog, and doInBackground copies the file and requests a media scan. onPostExecute
 * dismisses the dialog and shows the save-complete dialog only on success. Failures are logged and
 * give the user no message.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.os.AsyncTask;
import android.os.Environment;

import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.util.BitmapSaver;
import com.dalvirio.surya.android.util.DateFormatter;
import com.dalvirio.surya.android.util.ErrorLogger;
import com.dalvirio.surya.android.util.LoadingDialog;
import com.dalvirio.surya.android.util.MediaStoreHelper;

import java.io.File;

final class JpegSaveTask extends AsyncTask<Void, Void, Boolean> {
    final PostviewFragment fragment;
    private LoadingDialog progressDialog;


    public JpegSaveTask(final PostviewFragment shotFragment) {
        super();
        this.progressDialog = null;
        this.fragment = shotFragment;
    }


    /**
     * Any exception from the copy, the scan request or the sleep is logged, and the method returns
     * false.
     */
    private Boolean saveJpeg() {
        final String dirPass = Environment.getExternalStorageDirectory() + File.separator + "StrangeCamera";
        final File dir = new File(dirPass);
        BitmapSaver.makeDirs(dir);
        final String filename = "sc_" + DateFormatter.formatNow("yyyyMMddHHmmss") + ".jpg";
        final File file = new File(dir, filename);
        try {
            BitmapSaver.copyFile(this.fragment.imageFile, file.getAbsolutePath());
            MediaStoreHelper.scanFile(this.fragment.getActivity().getApplicationContext(), file.getAbsolutePath(), "image/jpeg");
            // Brief pause before finishing.
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logError(e.getMessage());
            return false;
        }
        System.gc();
        return true;
    }


    @Override
    protected final Boolean doInBackground(final Void... args) {
        return this.saveJpeg();
    }


    @Override
    protected final void onPostExecute(final Boolean result) {
        super.onPostExecute(result);
        if (this.progressDialog.getShowsDialog()) {
            this.progressDialog.dismissAllowingStateLoss();
        }

        // On false the dialog just closes; the error was already logged on the background thread.
        if (result) {
            SaveCompleteDialog.show(this.fragment.getChildFragmentManager());
        }
    }


    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // No cancel listener is attached here, unlike the GIF export.
        this.progressDialog = LoadingDialog.newInstance(this.fragment.getString(R.string.msg_processing));
        this.progressDialog.showDialog(this.fragment.getChildFragmentManager());
    }
}
