/*
 * Shows the live camera preview through GPUImage on a GLSurfaceView, with a horizontal strip of
 * filter buttons, a flash and camera-switch menu, a capture button and a gallery picker.
 * onActivityCreated builds the views, GPUImage, CameraApi and CameraController. onResume starts
 * the preview, reapplies the saved filter and restores the strip's scroll offset; onPause releases
 * the camera and saves that offset. Package-private fields are shared with CameraController and
 * the capture callbacks, which read and write preview sizes, flash state and views directly. A
 * capture runs from onClick through an optional autofocus callback to takePicture and then
 * PictureTakenCallback.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.dalvirio.surya.android.strangecamerachina.AppPreferences;
import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.strangecamerachina.SkuStore;
import com.dalvirio.surya.android.strangecamerachina.camera.BannerAdLoader;
import com.dalvirio.surya.android.strangecamerachina.camera.CameraApi;
import com.dalvirio.surya.android.strangecamerachina.filter.FilterEffect;
import com.dalvirio.surya.android.util.BitmapSaver;
import com.dalvirio.surya.android.util.DialogManager;
import com.dalvirio.surya.android.util.ErrorLogger;
import com.dalvirio.surya.android.util.ImagePicker;
import com.dalvirio.surya.android.util.MediaStoreHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class CameraFragment extends Fragment implements View.OnClickListener {
	public static final String TAG = CameraFragment.class.getSimpleName();

	/**
	 * The GL view the preview renders into. startPreview and selectFilter both set its layout
	 * size.
	 */
	GLSurfaceView surfaceView;

	CameraController cameraController;
	
	GPUImage gpuImage;

	private List<FilterEffect> filters;
	private FilterEffect selectedFilter = null;
	/**
	 * filterButtons[i] shows filters.get(i), and onClick finds the filter by that shared index.
	 */
	private View[] filterButtons;
	View captureButton;
	private View galleryButton;
	private View purchaseButton;
	private View purchaseFullsetButton;
	HorizontalScrollView scrollView;

	View shutterAnimationView;

	/**
	 * The full preview size, computed by startPreview. selectFilter shows the preview at this size
	 * or at a quarter of it.
	 */
	int previewHeight;
	int previewWidth;

	/**
	 * 0 hides the flash menu item, 1 shows the torch-on icon and 2 the off icon. startPreview and
	 * the flash menu action set it.
	 */
	int flashState = 0;

	Camera.Size pictureSize;
	Camera.Size previewSize;
	
	/**
	 * Set in onAttach; onResume calls its onFragmentResume.
	 */
	CameraHost host;

	public static CameraFragment newInstance() {
		return new CameraFragment();
	}

	public CameraFragment() {
		super();
	}

	/**
	 * The activity must implement CameraHostProvider; otherwise attaching fails at once with a
	 * ClassCastException rather than later with a null host.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		if (activity instanceof CameraHostProvider) {
			host = ((CameraHostProvider)activity).createCameraHost();
		}
		else {
			throw new ClassCastException(activity.getLocalClassName() + " must implements " + CameraHostProvider.class.getSimpleName());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so the camera menu is inflated and onPrepareOptionsMenu runs.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View contentView = inflater.inflate(R.layout.fragment_camera, container, false);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		View contentView = getView();

		shutterAnimationView = contentView.findViewById(R.id.imageView_shutterAnimation);
		
		ViewGroup filterPanels = (ViewGroup)contentView.findViewById(R.id.layout_insideScrollView);
		
		Context context = getActivity();
		
		// filters and filterButtons are built in the same order.
		this.filters = FilterEffect.allFilters();
		
		this.filterButtons = new View[this.filters.size()];
		
		for (int i = 0; i < this.filterButtons.length; i++) {
			this.filterButtons[i] = new ImageView(getActivity());
			((ImageView)this.filterButtons[i]).setImageResource(this.filters.get(i).iconRes);
			this.filterButtons[i].setBackgroundResource(R.drawable.photogrid_list_selector);

			this.filterButtons[i].setOnClickListener(this);

			filterPanels.addView(this.filterButtons[i]);
		}
		
		surfaceView = (GLSurfaceView)contentView.findViewById(R.id.surfaceView);
		surfaceView.setOnClickListener(this);
		
		gpuImage = new GPUImage(getActivity());
		// GPUImage is bound to the surface here, before startPreview hands it the camera in
		// onResume.
		gpuImage.setGLSurfaceView(surfaceView);
		
		// Replaces any CameraApi that onCreateOptionsMenu made earlier. Both objects must exist
		// before onResume uses them through startPreview.
		cameraManager = new CameraApi(getActivity());
		cameraController = new CameraController(this);
		
		captureButton = contentView.findViewById(R.id.button_capture);
		captureButton.setOnClickListener(this);
		
		galleryButton = contentView.findViewById(R.id.button_getimage);
		galleryButton.setOnClickListener(this);
		
		scrollView = (HorizontalScrollView)contentView.findViewById(R.id.horizontalScrollView);
		
		purchaseButton = contentView.findViewById(R.id.button_purchase);
		purchaseButton.setOnClickListener(this);
		
		purchaseFullsetButton = contentView.findViewById(R.id.button_purchase_fullset);
		purchaseFullsetButton.setOnClickListener(this);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id)
		{
		case R.id.action_flash:
			if (cameraController != null) {
				CameraController cw = cameraController;
				
				String flashMode = cw.getFlashMode();
				
				// An empty mode hides the item. Only off and torch toggle; other modes keep the
				// current state.
				if (TextUtils.isEmpty(flashMode)) {
					this.flashState = 0;
				}
				else if (flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
					cw.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					this.flashState = 1;
				}
				else if (flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
					cw.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					this.flashState = 2;
				}
				
				ActivityCompat.invalidateOptionsMenu(getActivity());
			}
			
			return true;
			
		case R.id.action_switch_camera:
			if (cameraController != null) {
				CameraController cw = cameraController;
				// The current camera is released before the next one is opened, since startPreview
				// opens without closing.
				cw.releaseCamera();
				
				int cameraCount = cameraManager.backend.getNumberOfCameras();
				if (cameraCount != 0) {
					// move on to the next camera
					cw.cameraId = (cw.cameraId + 1) % cameraCount;
					// With two cameras the id wraps from 1 to (1 + 1) % 2 = 0. A failed start or
					// zero cameras falls through to the error dialog.
					if (cw.startPreview(cw.cameraId)) {
						return true;
					}
				}
				
				showCameraError();
			}
			
			return true;
		
		case android.R.id.home:
			getActivity().onBackPressed();
			return true;
			
		}
	 
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    super.onCreateOptionsMenu(menu, inflater);
	    inflater.inflate(R.menu.camera, menu);
	
	    if (cameraManager == null) cameraManager = new CameraApi(this.getActivity());
	    
	    // Switching is offered only when both camera 0 and camera 1 exist.
	    if (cameraManager.backend.hasCamera(1) && cameraManager.backend.hasCamera(0)) {
	    	menu.findItem(R.id.action_switch_camera).setVisible(true);
	    }
	    else {
	    	menu.findItem(R.id.action_switch_camera).setVisible(false);
	    }
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
	    super.onPrepareOptionsMenu(menu);
	    
		if (this.flashState == 0) {
			menu.findItem(R.id.action_flash).setVisible(false);
		}
		else if (this.flashState == 2) {
			menu.findItem(R.id.action_flash).setVisible(true);
			menu.findItem(R.id.action_flash).setIcon(R.drawable.ic_10_device_access_flash_off);
		}
		else {
			menu.findItem(R.id.action_flash).setVisible(true);
			menu.findItem(R.id.action_flash).setIcon(R.drawable.ic_10_device_access_flash_on);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
        BannerAdLoader.showAd(getActivity(), AppPreferences.getBannerType(getActivity()));
        
        MediaStoreHelper.setCameraActive(getActivity(), true);
        
        // The preview must start before selectFilter, which sizes the surface from the
        // previewWidth and previewHeight that startPreview sets.
        boolean pr = cameraController.startPreview(cameraController.cameraId);
        
        if (pr) {
			int currentIndex = AppPreferences.getFilterIndex(this.getActivity());
			selectFilter(currentIndex);
        }
        else {
        	showCameraError();
        }
        
        // Restore the saved scroll position
        new Handler().postDelayed(new ScrollToSavedPosition(this), 100);
        
        host.onFragmentResume();
	}
	
	@Override
	public void onPause() {
		// onResume opens the camera again through startPreview.
		cameraController.releaseCamera();
		BannerAdLoader.destroyAd(this.getActivity(), AppPreferences.getBannerType(getActivity()));
		MediaStoreHelper.setCameraActive(getActivity(), false);
		
		// ScrollToSavedPosition restores this offset on the next resume.
		AppPreferences.setScrollX(getActivity(), scrollView.getScrollX());

		super.onPause();
	}
	
	@Override  
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only results of ImagePicker.pickImage go on.
		if (requestCode == ImagePicker.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			File imageFile = ImagePicker.getPickedFile(this.getActivity(), requestCode, resultCode, data);
			
			if (imageFile != null) {
				// The picked image is re-encoded into the app's private file image_file_.
				// CameraRollFragment then replaces this fragment and is added to the back stack.
				File targetFile = this.getActivity().getFileStreamPath("image_file_");
				
				Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

				try {
					BitmapSaver.saveBitmap(bitmap, targetFile.getAbsolutePath());
					FragmentTransaction transTransaction = getFragmentManager().beginTransaction();
					transTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transTransaction.replace(R.id.fragmentContainer, CameraRollFragment.newInstance(), CameraRollFragment.TAG);
					transTransaction.addToBackStack(null);
					// Commits even if the activity's state is already saved, where a plain commit
					// would throw.
					transTransaction.commitAllowingStateLoss();
				} catch (IOException e) {
					e.printStackTrace();
					ErrorLogger.log(e.getMessage());
				}
			}
		}
	}

	/**
	 * position must be a valid index into filters; the index saved in AppPreferences is used as
	 * is.
	 */
	private void selectFilter(int position) {
		AppPreferences.setFilterIndex(getActivity(), position);
		this.selectedFilter = this.filters.get(position);
		
		gpuImage.setFilter(this.selectedFilter.createGpuFilter(2));
		
		for (int j = 0; j < this.filterButtons.length; j++) {
			if (j == position) {
				this.filterButtons[j].setSelected(true);
			}
			else {
				this.filterButtons[j].setSelected(false);
			}
		}
		
		// A filter is usable if its own check or its SKU says it is unlocked. Otherwise the
		// preview shrinks to a centred quarter, for example 1080×1920 to 270×480, capture is
		// disabled and the purchase button shows.
		if (!this.selectedFilter.isUnlocked(getActivity()) && !SkuStore.isSkuUnlocked(this.getActivity(), this.selectedFilter.sku)) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)surfaceView.getLayoutParams();
			lp.gravity = Gravity.CENTER;
			lp.width = this.previewWidth / 4;
			lp.height = this.previewHeight / 4;
			surfaceView.requestLayout();
			surfaceView.clearAnimation();
			
			captureButton.setEnabled(false);
			
			purchaseButton.setVisibility(View.VISIBLE);
			purchaseFullsetButton.setVisibility(View.GONE);
		}
		else {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)surfaceView.getLayoutParams();
			// Unlocked filters restore the full-size preview pinned to the top.
			lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			lp.width = this.previewWidth;
			lp.height = this.previewHeight;
			surfaceView.requestLayout();
			surfaceView.clearAnimation();

			captureButton.setEnabled(true);
			
			purchaseButton.setVisibility(View.GONE);
			purchaseFullsetButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Without an open camera every click is ignored, including the filter buttons.
		if (cameraController == null || (cameraController != null && cameraController.camera == null)) {
			return;
		}
		
		if (v == captureButton) {
			// Disabled at once, so further taps can't start a second capture.
			captureButton.setEnabled(false);
			
			CameraController cw = cameraController;
			String focusMode = cw.getFocusMode();
			if (focusMode != null) {
				// Continuous-picture mode on API 14+ still runs one autofocus pass through
				// ContinuousFocusCallback. Auto mode focuses and then captures; any other mode
				// captures immediately.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
					try {
						cameraController.camera.autoFocus(new ContinuousFocusCallback(this));
					} catch (RuntimeException e) {
						// no focus pass: the picture is taken unfocused
						takePicture();
					}
				}
				else if (focusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
					this.focusThenCapture();
				}
				else{
					takePicture();
				}
			}
		}
		else if (v == galleryButton) {
			ImagePicker.pickImage(this);
		}
		else if (v == purchaseButton) {
			if (!this.selectedFilter.isUnlocked(getActivity())) {
			}
		}
		else if (v == purchaseFullsetButton) {
			if (!AppPreferences.isSkuUnlocked(getActivity(), "filters")) {
			}
		}
		else if (v == surfaceView) {
			// do nothing
		}
		else {
			// Each button is compared, and the matching index selects that filter.
			for (int i = 0; i < filterButtons.length; i++) {
				if (v == filterButtons[i]) {
					selectFilter(i);
				}
			}
		}
	}

	/**
	 * Does nothing without a camera. A takePicture failure is logged and ends in the error dialog.
	 */
	final void takePicture() {
		if (cameraController != null && cameraController.camera != null) {
			try {
				cameraController.camera.takePicture(null, null, new PictureTakenCallback(this));
			} catch (RuntimeException e) {
				e.printStackTrace();
				ErrorLogger.log(e.getMessage());
				
				showCameraError();
			}
		}
	}
	
	/**
	 * Requires an open camera. onClick and ContinuousFocusCallback call it only after that is
	 * confirmed, since setFocusMode returns true only with a camera.
	 */
	final void focusThenCapture() {
		try {
			cameraController.camera.autoFocus(new CaptureAfterFocus(this));
		} catch (RuntimeException e) {
			// no focus pass: the picture is taken unfocused
			takePicture();
		}
	}

	/**
	 * Dismissing this dialog finishes the activity through FinishActivityListener.
	 */
	private void showCameraError() {
		DialogManager manager = DialogManager.create(R.string.msg_camera_error);
		manager.callback = new FinishActivityListener(this);
		manager.show(getChildFragmentManager());
	}

	/**
	 * CameraController opens cameras and reads their orientation through it. onCreateOptionsMenu
	 * may create it before onActivityCreated does.
	 */
	CameraApi cameraManager;
}
