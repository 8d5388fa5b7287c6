/*
 * Lets the user frame a picked photo, preview it through one of a row of filter effects, and then
 * save it or turn it into an animation. The photo is kept in the internal file image_file_ and in
 * sourceBitmap. The matrix view holds the user's pan and zoom, and each change is drawn onto a
 * white canvas the size of the GPU view, which then filters it. Layout-time listeners restore the
 * saved matrix and scroll position, and background tasks load, save and animate. The host activity
 * must supply AnimationCallbacks, which onAttach reads before any view setup.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.dalvirio.surya.android.strangecamerachina.AppPreferences;
import com.dalvirio.surya.android.strangecamerachina.PreferenceFlag;
import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.strangecamerachina.camera.BannerAdLoader;
import com.dalvirio.surya.android.strangecamerachina.filter.FilterEffect;
import com.dalvirio.surya.android.strangecamerachina.gui.widget.MatrixImageView;
import com.dalvirio.surya.android.strangecamerachina.gui.widget.MatrixListener;
import com.dalvirio.surya.android.util.DisplayUtil;
import com.dalvirio.surya.android.util.ImagePicker;
import com.dalvirio.surya.android.util.ui.TutorialDialog;

import java.io.File;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class CameraRollFragment extends Fragment implements View.OnClickListener {
    /**
     * Supplied by the host activity in onAttach. onResume uses it, and MorphingGifTask hands the
     * finished animation to it.
     */
    AnimationCallbacks callbacks;
    private View morphingButton;
    HorizontalScrollView scrollView;
    private List<FilterEffect> filters;
    private View[] filterViews;
    GPUImageView gpuView;
    MatrixImageView matrixView;
    /**
     * Captured in onPause and null until the first pause; while it is null, ImageMatrixRestorer
     * keeps the matrix view's own matrix.
     */
    Matrix savedMatrix;
    /**
     * Every redraw paints this photo through the current matrix; LoadImageTask replaces it only
     * after a new pick has been cached.
     */
    Bitmap sourceBitmap;
    public static final String TAG = CameraRollFragment.class.getSimpleName();
    private FilterEffect selectedFilter;
    /**
     * The listeners are built once in the constructor so that the same instance can later be
     * passed to the remove call; a different instance would not match, and the listener would keep
     * firing on every layout.
     */
    ViewTreeObserver.OnGlobalLayoutListener scrollListener;
    ViewTreeObserver.OnGlobalLayoutListener matrixListener;
    private MatrixListener matrixCallback;

    public CameraRollFragment() {
        super();
        this.savedMatrix = null;
        this.selectedFilter = null;
        this.scrollListener = new ScrollPositionRestorer(this);
        this.matrixListener = new ImageMatrixRestorer(this);
        this.matrixCallback = new MatrixChangeRenderer(this);
    }

    public static CameraRollFragment newInstance() {
        return new CameraRollFragment();
    }

    /**
     * Stores position as the current filter and swaps the preview to that filter's GPU filter,
     * built with argument 2. It marks only that icon as selected and shows the morphing button
     * only for premium filters, hiding it otherwise. position must be a valid index
     * into filters, and filterViews must already exist.
     */
    private void selectFilter(final int position) {
        AppPreferences.setFilterIndex(this.getActivity(), position);
        this.selectedFilter = this.filters.get(position);
        this.gpuView.setFilter(this.selectedFilter.createGpuFilter(2));
        this.gpuView.requestRender();
        for (int i = 0; i < this.filterViews.length; ++i) {
            if (i == position) {
                this.filterViews[i].setSelected(true);
            } else {
                this.filterViews[i].setSelected(false);
            }
        }
        if (this.selectedFilter.premium) {
            this.morphingButton.setVisibility(View.VISIBLE);
        } else {
            this.morphingButton.setVisibility(View.GONE);
        }
    }

    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        final View view = this.getView();
        final ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.layout_insideScrollView);
        final Activity activity = this.getActivity();
        this.filters = FilterEffect.allFilters();
        this.filterViews = new View[this.filters.size()];
        // Builds one icon per filter in the same order as filters, so a view's index is also its
        // filter index. Locked filters are disabled and get no click listener, so a tap can never
        // select them.
        for (int i = 0; i < this.filterViews.length; ++i) {
            this.filterViews[i] = new ImageView(this.getActivity());
            ((ImageView) this.filterViews[i]).setImageResource(this.filters.get(i).iconRes);
            this.filterViews[i].setBackgroundResource(R.drawable.photogrid_list_selector);
            if (this.filters.get(i).isUnlocked(this.getActivity())) {
                this.filterViews[i].setOnClickListener(this);
                this.filterViews[i].setEnabled(true);
            } else {
                this.filterViews[i].setOnClickListener(null);
                this.filterViews[i].setEnabled(false);
            }
            viewGroup.addView(this.filterViews[i]);
        }
        this.scrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView);
        this.matrixView = (MatrixImageView) view.findViewById(R.id.matrixImageView);
        this.matrixView.setCallback(this.matrixCallback);
        this.gpuView = (GPUImageView) view.findViewById(R.id.gpuImageView);
        // 4:3 portrait container, 40dp margin on each side
        int width = DisplayUtil.getScreenWidth(this.getActivity()) - DisplayUtil.dpToPx(this.getActivity(), 40.0f) * 2;
        // E.g. on a 1080px-wide screen where 40dp is 120px, width = 1080 - 240 = 840 and height =
        // 840 * 640 / 480 = 1120.
        final int height = width * 640 / 480;
        view.findViewById(R.id.imageContainer).getLayoutParams().width = width;
        view.findViewById(R.id.imageContainer).getLayoutParams().height = height;
        // Reloads the last cached pick. BitmapFactory.decodeFile returns null when the file is
        // missing or unreadable.
        this.sourceBitmap = BitmapFactory.decodeFile(this.getActivity().getFileStreamPath("image_file_").getAbsolutePath());
        this.matrixView.setImageBitmap(this.sourceBitmap);
        // The first render has to wait for layout, because before it the GPU view is 0x0 and a
        // zero-sized bitmap cannot be created.
        this.gpuView.getViewTreeObserver().addOnGlobalLayoutListener(this.matrixListener);
        view.findViewById(R.id.button_getimage).setOnClickListener(this);
        this.morphingButton = view.findViewById(R.id.button_morphing);
        this.morphingButton.setOnClickListener(this);
        // If the stored index points at a filter that is locked, it falls back to filter 0 before
        // being applied.
        if (!this.filters.get(AppPreferences.getFilterIndex(this.getActivity())).isUnlocked(this.getActivity())) {
            AppPreferences.setFilterIndex(this.getActivity(), 0);
        }
        this.selectFilter(AppPreferences.getFilterIndex(this.getActivity()));
        // The tutorial opens by itself only on the first run, because the flag is set right after;
        // the menu can still reopen it.
        if (!AppPreferences.isFlagSet(this.getActivity(), PreferenceFlag.DidShowTutorialDialog)) {
            TutorialDialog.newInstance().showTutorial(this.getChildFragmentManager());
            AppPreferences.setFlag(this.getActivity(), PreferenceFlag.DidShowTutorialDialog);
        }
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        System.gc();
        // Only the picker's request with RESULT_OK goes on; cancelled picks and other requests
        // are ignored.
        if (requestCode != ImagePicker.REQUEST_CODE || resultCode != Activity.RESULT_OK) {
            return;
        }
        final File pickedFile = ImagePicker.getPickedFile(this.getActivity(), requestCode, resultCode, intent);
        if (pickedFile != null) {
            new LoadImageTask(this).execute(pickedFile);
        }
    }

    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Fails at once with ClassCastException if the activity cannot provide AnimationCallbacks.
        if (!(activity instanceof CallbacksProvider)) {
            throw new ClassCastException(activity.getLocalClassName() + " must implements " + CallbacksProvider.class.getSimpleName());
        }
        this.callbacks = ((CallbacksProvider) activity).getCallbacks();
    }

    public void onClick(final View view) {
        if (view.getId() == R.id.button_morphing) {
            new MorphingGifTask(this, this.getActivity()).execute();
            return;
        }
        if (view.getId() == R.id.button_getimage) {
            ImagePicker.pickImage(this);
            return;
        }
        // Any other click comes from a filter icon; the view is matched by identity and the filter
        // at that index is applied.
        for (int i = 0; i < this.filterViews.length; ++i) {
            if (view == this.filterViews[i]) {
                this.selectFilter(i);
            }
        }
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setHasOptionsMenu(true);
    }

    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.cameraroll, menu);
    }

    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        return layoutInflater.inflate(R.layout.fragment_cameraroll, viewGroup, false);
    }

    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        boolean result = false;
        switch (menuItem.getItemId()) {
            case R.id.action_save:
                new SaveImageTask(this).execute();
                result = true;
                break;
            case  R.id.action_tutorial:
                TutorialDialog.newInstance().showTutorial(getChildFragmentManager());
                result = true;
                break;
            case  android.R.id.home:
                // Home closes the whole activity instead of stepping back through a back stack.
                getActivity().finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(menuItem);
                break;
        }
        return result;
    }


    public void onPause() {
        BannerAdLoader.destroyAd(getActivity(), AppPreferences.getBannerType(getActivity()));
        // The scroll offset goes to preferences and outlives this fragment, while the matrix is
        // kept only in memory.
        AppPreferences.setScrollX(this.getActivity(), this.scrollView.getScrollX());
        this.savedMatrix = this.matrixView.getImageMatrix();
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        BannerAdLoader.showAd(getActivity(), AppPreferences.getBannerType(getActivity()));
        // Registered again on every resume; ScrollPositionRestorer removes itself after one layout
        // pass, so the listeners do not pile up.
        this.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this.scrollListener);
        this.callbacks.refresh();
    }
}
