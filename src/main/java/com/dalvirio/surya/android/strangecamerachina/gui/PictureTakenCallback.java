/*
 * Receives the captured JPEG bytes and gives feedback: it tints the shutter overlay translucent,
 * posts a ShutterFlashReset to clear it, and vibrates for 20 ms. It then switches the GL view to
 * render only on request, so the preview stops redrawing continuously. Finally it decodes the
 * bytes into a bitmap and passes it to ImageSaveTask.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Vibrator;

final class PictureTakenCallback implements Camera.PictureCallback {
	final CameraFragment fragment;
	
	PictureTakenCallback(CameraFragment fragment) {
		this.fragment = fragment;
	}
	
	public final void onPictureTaken(byte[] data, Camera camera) {
		// create photo animation
        fragment.shutterAnimationView.setBackgroundColor(0x9933b5e5);
        new Handler().post(new ShutterFlashReset(this));
		
		Vibrator vibrator = (Vibrator)fragment.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(20);
		
		fragment.surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		
		System.gc();
		
        new ImageSaveTask(fragment, fragment.getActivity()).execute(bmp);
	}
}
