/*
 * Turns a picked file into the new source photo. In the background it decodes a sampled copy,
 * requested at 600x600, and writes it to the internal image_file_ that CameraRollFragment reloads
 * when it is created. Then, on the UI thread, it shows the photo with a reset matrix and renders a
 * fresh preview, with a loading dialog covering the work.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;

import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.util.BitmapSaver;
import com.dalvirio.surya.android.util.LoadingDialog;
import com.dalvirio.surya.android.util.quantize.BitmapUtils;

import java.io.File;
import java.io.IOException;

final class LoadImageTask extends AsyncTask<File, Void, Boolean> {
    final CameraRollFragment fragment;
    private LoadingDialog progressDialog;

    LoadImageTask(CameraRollFragment f) {
        super();
        this.progressDialog = null;
        this.fragment = f;
    }

    private Boolean saveCachedImage(final File... files) {
        boolean result = false;
        // Only files[0] is read; any further files are ignored.
        final Bitmap decodeSampledBitmap = BitmapUtils.decodeSampledBitmap(files[0].getAbsolutePath(), 600, 600);
        final File fileStreamPath = this.fragment.getActivity().getFileStreamPath("image_file_");
        try {
            BitmapSaver.saveBitmap(decodeSampledBitmap, fileStreamPath.getAbsolutePath());
            // sourceBitmap changes only after the cache write succeeds, so a failed write keeps
            // the shown photo and the file on disk in step.
            this.fragment.sourceBitmap = decodeSampledBitmap;
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Boolean.valueOf(result);
    }

    @Override
    protected Boolean doInBackground(final File[] filesLoaded) {
        return this.saveCachedImage(filesLoaded);
    }

    @SuppressWarnings("deprecation")
    protected void onPostExecute(final Boolean result) {
        super.onPostExecute(result);
        if (this.progressDialog.getShowsDialog()) {
            this.progressDialog.dismissAllowingStateLoss();
        }
        if (!result) {
            return;
        }
        this.fragment.matrixView.setImageBitmap(this.fragment.sourceBitmap);
        // The matrix is reset so the new photo does not inherit the previous photo's pan and zoom;
        // the preview is then drawn through that reset matrix.
        this.fragment.matrixView.resetMatrix();
        final Matrix imageMatrix = this.fragment.matrixView.getImageMatrix();
        System.gc();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        final Bitmap copy = Bitmap.createBitmap(this.fragment.gpuView.getWidth(), this.fragment.gpuView.getHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        final Canvas canvas = new Canvas(copy);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(this.fragment.sourceBitmap, imageMatrix, paint);
        this.fragment.gpuView.setImage(copy);
        this.fragment.gpuView.requestRender();
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = LoadingDialog.newInstance(this.fragment.getString(R.string.msg_processing));
        this.progressDialog.showDialog(this.fragment.getChildFragmentManager());
    }
}
