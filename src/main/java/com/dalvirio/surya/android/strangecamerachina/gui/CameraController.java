/*
 * Owns the open android.hardware.Camera for CameraFragment. startPreview opens a camera by id,
 * picks preview and picture sizes and sizes the GL surface from them, then chooses a focus mode
 * and works out the preview rotation. It hands the camera to the fragment's GPUImage and then
 * syncs the fragment's flash menu state. The flash and focus getters and setters read and write
 * Camera.Parameters on the current camera; they return null or false when no camera is open or the
 * camera throws. The fragment pairs each startPreview with releaseCamera, in onPause and before
 * switching cameras.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.hardware.Camera;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Surface;

import com.dalvirio.surya.android.strangecamerachina.AppPreferences;
import com.dalvirio.surya.android.strangecamerachina.camera.CameraOrientation;
import com.dalvirio.surya.android.strangecamerachina.camera.CameraSizePair;
import com.dalvirio.surya.android.strangecamerachina.camera.CameraUtils;
import com.dalvirio.surya.android.util.ErrorLogger;

import java.util.List;

final class CameraController {
	/**
	 * Id of the camera to open. It starts from CameraUtils.getCameraId, the fragment cycles it
	 * when switching cameras, and startPreview saves it back on success.
	 */
	int cameraId;
	/**
	 * Null when no camera is open. releaseCamera sets it back to null, and each accessor checks it
	 * first.
	 */
	Camera camera;

	final CameraFragment fragment;
	/** The preview's rotation and the display's, in degrees, of the last preview started. */
	int previewRotation;
	int displayDegrees;
	
	public CameraController(CameraFragment fragment) {
		super();

		this.fragment = fragment;
		
		this.cameraId = CameraUtils.getCameraId(fragment.getActivity());
	}

	/**
	 * Any failure from the backend yields null, so startPreview reports false instead of throwing.
	 */
	private Camera openCamera(int cameraId) {
		Camera c = null;

		try {
			c = fragment.cameraManager.backend.openCamera(cameraId);
		} catch (Exception ex) {
			ex.printStackTrace();

			c = null;
		}

		return c;
	}

	/**
	 * False when no camera is open, when the device reports no list, or when reading the
	 * parameters throws.
	 */
	private boolean supportsFocusMode(String mode) {
		boolean r = false;

		if (this.camera != null) {
			try {
				Camera.Parameters pp = this.camera.getParameters();

				List<String> supportedMode = pp.getSupportedFocusModes();

				if (supportedMode != null && supportedMode.contains(mode)) {
					r = true;
				}
			} catch (RuntimeException e) {

			}
		}

		return r;
	}

    /**
     * Calls gpuImage.deleteImage before releasing. The field is nulled even if release throws, so
     * later calls treat the camera as closed.
     */
    final void releaseCamera() {
    	if (this.camera != null) {
    		fragment.gpuImage.deleteImage();
    		try {
    			this.camera.setPreviewCallback(null);
    			this.camera.release();
    		} catch (RuntimeException e) {
    		}
    		
    		this.camera = null;
    	}
    }
    
	/**
	 * Returns true only if the camera opened, it reports preview sizes, and nothing threw along
	 * the way. Errors are logged, not rethrown.
	 */
	final boolean startPreview(int targetCameraId) {
		boolean r = false;
		
		try {
			this.camera = openCamera(targetCameraId);

			if (this.camera != null) {
				Camera.Parameters pp = this.camera.getParameters();

				
				List<Camera.Size> supportedPreviewSizes = pp.getSupportedPreviewSizes();

				if (supportedPreviewSizes != null) {
					CameraSizePair pair = CameraUtils
							.chooseSize(pp);
					fragment.previewSize = pair.previewSize;
					fragment.pictureSize = pair.pictureSize;
					
					fragment.previewWidth = AppPreferences
							.getDisplayWidth(fragment.getActivity());
					// The camera's sizes are landscape while the preview is shown upright, so
					// height = previewWidth × size.width / size.height. For example, a 1280×720
					// size on a 1080-wide display gives 1280 × 1080 / 720 = 1920.
					fragment.previewHeight = (int) (fragment.previewSize.width
							* (float) fragment.previewWidth / fragment.previewSize.height);

					// These params are only mutated here. selectFilter, which onResume calls after
					// a successful start, rewrites them and requests layout.
					android.view.ViewGroup.LayoutParams lp = fragment.surfaceView.getLayoutParams();
					lp.width = fragment.previewWidth;
					lp.height = fragment.previewHeight;

					pp.setPreviewSize(fragment.previewSize.width, fragment.previewSize.height);
					pp.setPictureSize(fragment.pictureSize.width, fragment.pictureSize.height);

					// Sizes are written before the focus mode. setFocusMode reads fresh
					// parameters, so writing this older pp after it would overwrite the chosen
					// focus mode.
					this.camera.setParameters(pp);

					// Prefers continuous picture focus and falls back to auto. With neither, the
					// camera's default mode stays.
					if (this.supportsFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
						this.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
					}
					else if (this.supportsFocusMode(Camera.Parameters.FOCUS_MODE_AUTO)) {
						this.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
					}
					
					int currentRotation = fragment.getActivity()
							.getWindowManager().getDefaultDisplay()
							.getRotation();

					// Any other rotation value leaves 0.
					int degrees = 0;
					switch (currentRotation) {
					case Surface.ROTATION_0:
						degrees = 0;
						break;
					case Surface.ROTATION_90:
						degrees = 90;
						break;
					case Surface.ROTATION_180:
						degrees = 180;
						break;
					case Surface.ROTATION_270:
						degrees = 270;
						break;
					}

					CameraOrientation cameraOrientation = new CameraOrientation();
					fragment.cameraManager.readOrientation(targetCameraId,
							cameraOrientation);

					int rotation = 0;

					// Front cameras add the display angle and back cameras subtract it, with +360
					// keeping the result non-negative. A back camera at 90 on a 0° display gives
					// 90; a front camera at 270 on a 90° display gives (270 + 90) % 360 = 0.
					if (cameraOrientation.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						rotation = (cameraOrientation.orientation + degrees) % 360;
					} else {
						rotation = (cameraOrientation.orientation - degrees + 360) % 360;
					}

					CameraOrientation dc = new CameraOrientation();
					fragment.cameraManager.readOrientation(targetCameraId, dc);
					
					boolean flipHorizontal = false;

					// Front-camera previews are mirrored horizontally.
					if (dc.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						flipHorizontal = true;
					}

					// Sets continuous rendering and starts the preview; any angle other than 90, 180
					// or 270 is rendered as NORMAL.
					fragment.gpuImage.setUpCamera(this.camera, rotation, false, flipHorizontal);
					this.previewRotation = rotation;
					this.displayDegrees = degrees;

					// Persists the id, so a new controller starts on the same camera.
					CameraUtils.saveCameraId(fragment.getActivity(),
							targetCameraId);
					
					{
						// update flash menu

						if (this.fragment.cameraController == null) {
							this.fragment.flashState = 0;
							ActivityCompat.invalidateOptionsMenu(this.fragment.getActivity());
						}
						else {
							// Without torch support the flash item is hidden. Each branch
							// invalidates the menu so onPrepareOptionsMenu shows the icon for the
							// new state.
							if (!this.fragment.cameraController.supportsFlashMode("torch")) {
								this.fragment.flashState = 0;
								ActivityCompat.invalidateOptionsMenu(this.fragment.getActivity());
							}
							else {
								String cfm = this.fragment.cameraController.getFlashMode();
								
								if (TextUtils.isEmpty(cfm)) {
									this.fragment.flashState = 0;
								}
								else if (cfm.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
									this.fragment.flashState = 1;
								}
								else if (cfm.equals(Camera.Parameters.FLASH_MODE_OFF)) {
									this.fragment.flashState = 2;
								}
								else {
									// Any other mode, such as auto, is forced to off, so the
									// menu's off/torch toggle starts from a known state.
									this.fragment.flashState = 2;
									this.fragment.cameraController.setFlashMode("off");
								}
								
								ActivityCompat.invalidateOptionsMenu(this.fragment.getActivity());
							}
						}
					}

					r = true;
				}
		    }
		} catch (RuntimeException e) {
			e.printStackTrace();
			ErrorLogger.log(e.getMessage());
		}
		
		return r;
	}
	
	/**
	 * False when no camera is open, the device lists no flash modes, or reading the parameters
	 * throws. startPreview uses it to hide the flash item when torch is missing.
	 */
	public final boolean supportsFlashMode(String mode) {
		boolean r = false;

		if (this.camera != null) {
			try {
				Camera.Parameters pp = this.camera.getParameters();

				List<String> supportedMode = pp.getSupportedFlashModes();

				if (supportedMode != null && supportedMode.contains(mode)) {
					r = true;
				}
			} catch (RuntimeException e) {

			}
		}

		return r;
	}
	
	/**
	 * Null when no camera is open or reading the parameters throws.
	 */
	public final String getFlashMode() {
		String r = null;
		
		if (this.camera != null) {
			try {
				Camera.Parameters pp = this.camera.getParameters();
				
				r = pp.getFlashMode();
			}
			catch (RuntimeException e) {
				e.printStackTrace();
				ErrorLogger.log(e.getMessage());
			}
		}
		
		return r;
	}
	
	/**
	 * Applies the mode only if the current camera lists it, and returns whether setParameters went
	 * through.
	 */
	public final boolean setFlashMode(String targetMode) {
		boolean r = false;

		if (this.camera != null && supportsFlashMode(targetMode)) {
			try {
				Camera.Parameters pp = this.camera.getParameters();
				pp.setFlashMode(targetMode);

				this.camera.setParameters(pp);

				r = true;
			}
			catch (RuntimeException e) {
				e.printStackTrace();
				ErrorLogger.log(e.getMessage());
			}
		}

		return r;
	}

	/**
	 * onClick picks the capture path from this value; null means no camera or a read error.
	 */
	public final String getFocusMode() {
		String r = null;

		if (this.camera != null) {
			try {
				Camera.Parameters pp = this.camera.getParameters();

				r = pp.getFocusMode();
			}
			catch (RuntimeException e) {
				e.printStackTrace();
				ErrorLogger.log(e.getMessage());
			}
		}

		return r;
	}

	/**
	 * ContinuousFocusCallback relies on a false result here to capture without an extra focus
	 * pass.
	 */
	public final boolean setFocusMode(String targetMode) {
		boolean r = false;

		if (this.camera != null && supportsFocusMode(targetMode)) {
			try {
				Camera.Parameters pp = this.camera.getParameters();
				pp.setFocusMode(targetMode);

				this.camera.setParameters(pp);

				r = true;
			}
			catch (RuntimeException e) {
				e.printStackTrace();
				ErrorLogger.log(e.getMessage());
			}
		}

		return r;
	}
}
