/*
 * Saves what the GPU preview currently shows as a JPEG in a StrangeCamera folder on external
 * storage. The background step requests the rendered pixels and waits for them. It then scales
 * them to 480x640, stamps the app name, writes the file and has the media scanner index it. A
 * loading dialog covers the work, and a completion dialog follows only on success.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.strangecamerachina.camera.PhotoFiles;
import com.dalvirio.surya.android.util.BitmapSaver;
import com.dalvirio.surya.android.util.DateFormatter;
import com.dalvirio.surya.android.util.ErrorLogger;
import com.dalvirio.surya.android.util.LoadingDialog;
import com.dalvirio.surya.android.util.MediaStoreHelper;

import java.io.File;

final class SaveImageTask extends AsyncTask<Void, Void, Boolean> {
    final CameraRollFragment fragment;
    private LoadingDialog progressDialog;

    public SaveImageTask(CameraRollFragment f) {
        super();
        this.progressDialog = null;
        this.fragment = f;
    }

    private Boolean saveToGallery() {
        final File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "StrangeCamera");
        BitmapSaver.makeDirs(dir);
        // File names carry the time only to the second, so two saves within the same second get
        // the same name.
        String name = "sc_" + DateFormatter.formatNow("yyyyMMddHHmmss") + ".jpg";
        File imageFile = new File(dir, name);

        try {
            // reads the filtered picture back from the GL thread
            final Bitmap bitmap = this.fragment.gpuView.capture();
            // The output is always 480x640 whatever the view size, so a view that is not 3:4 is
            // stretched; e.g. 840x1120 scales evenly.
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 480, 640, true);
            PhotoFiles.drawWatermark(scaledBitmap, " " + this.fragment.getString(R.string.app_name) + " ");
            BitmapSaver.saveBitmap(scaledBitmap, imageFile.getAbsolutePath());
            // Scanning registers the file with the media store so that gallery apps can list it.
            MediaStoreHelper.scanFile(this.fragment.getActivity().getApplicationContext(), imageFile.getAbsolutePath(), "image/jpeg");
            Thread.sleep(500L);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logError(e.getMessage());
            return false;
        }
        System.gc();
        return true;
    }

    @Override
    protected Boolean doInBackground(final Void[] array) {
        return this.saveToGallery();
    }

    protected void onPostExecute(final Boolean result) {
        super.onPostExecute(result);
        if (this.progressDialog.getShowsDialog()) {
            this.progressDialog.dismissAllowingStateLoss();
        }
        if (!result) {
            return;
        }
        SaveCompleteDialog.show(this.fragment.getChildFragmentManager());
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = LoadingDialog.newInstance(this.fragment.getString(R.string.msg_processing));
        this.progressDialog.showDialog(this.fragment.getChildFragmentManager());
    }
}
