/*
 * Saves a captured bitmap off the UI thread and then, back on the UI thread, opens the postview.
 * The constructor must run on the UI thread, because it copies the preview's rotation and display
 * angle from the camera controller before the preview can change. doInBackground rotates the first
 * bitmap and writes it, then filters the rotated bitmap, writes that and records the angle.
 * onPostExecute moves on only when all of those steps returned true.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.app.FragmentTransaction;

import com.dalvirio.surya.android.strangecamerachina.AppPreferences;
import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.strangecamerachina.filter.FilterEffect;
import com.dalvirio.surya.android.util.BitmapSaver;
import com.dalvirio.surya.android.util.ErrorLogger;
import com.dalvirio.surya.android.util.quantize.BitmapUtils;

import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Stores a captured picture: turned upright as the preview showed it in image_file__temp, and
 * through the selected filter at full strength in image_file_; then opens PostviewFragment.
 */
final class ImageSaveTask extends AsyncTask<Bitmap, Void, Boolean> {
	final CameraFragment fragment;
	private final Context context;
	private final int rotation;
	private final int displayDegrees;

	ImageSaveTask(CameraFragment fragment, Context context) {
		this.fragment = fragment;
		// The task can outlive the fragment's activity, so only the application context is kept.
		this.context = context.getApplicationContext();
		// read on the UI thread, from the preview that was running
		this.rotation = fragment.cameraController.previewRotation;
		this.displayDegrees = fragment.cameraController.displayDegrees;
	}

	@Override
	protected Boolean doInBackground(Bitmap... pictures) {
		try {
			Bitmap upright = BitmapUtils.rotateBitmap(pictures[0], rotation);
			BitmapSaver.saveBitmap(upright, context.getFileStreamPath("image_file__temp").getAbsolutePath());
			GPUImage gpuImage = new GPUImage(context);
			FilterEffect effect = FilterEffect.allFilters().get(AppPreferences.getFilterIndex(context));
			gpuImage.setFilter(effect.createGpuFilter(2));
			Bitmap filtered = gpuImage.getBitmapWithFilterApplied(upright);
			BitmapSaver.saveBitmap(filtered, context.getFileStreamPath("image_file_").getAbsolutePath());
			AppPreferences.setLastPictureOrientation(context, displayDegrees);
			return true;
		} catch (IOException | RuntimeException e) {
			ErrorLogger.logError(e.getMessage());
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean saved) {
		// A fragment that is no longer attached has no activity to show the postview in.
		if (!saved || fragment.getActivity() == null) {
			return;
		}
		FragmentTransaction t = fragment.getFragmentManager().beginTransaction();
		t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		t.replace(R.id.fragmentContainer, PostviewFragment.newInstance(), PostviewFragment.TAG);
		t.addToBackStack(PostviewFragment.TAG);
		// The task may finish after the activity saved its state, and a plain commit would throw
		// there.
		t.commitAllowingStateLoss();
	}
}
