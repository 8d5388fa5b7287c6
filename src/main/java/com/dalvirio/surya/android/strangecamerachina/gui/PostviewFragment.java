/*
 * Shows the captured picture with pinch zoom and offers saving, sharing and, for premium filters,
 * a morph animation. The host activity must implement PreviewHost. Its controller is started on
 * every resume and has its animation cleared on detach. The picture comes from the app's private
 * file held in imageFile, which JpegSaveTask and the share action both copy. MorphFramesTask
 * instead reads a separate temporary file and renders through the gpuImage set up here. A banner
 * ad is paused and resumed along with the fragment.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import uk.co.senab.photoview.PhotoViewAttacher;

import android.app.Activity;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ShareCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvirio.surya.android.strangecamerachina.AppPreferences;
import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.strangecamerachina.camera.BannerAdLoader;
import com.dalvirio.surya.android.strangecamerachina.filter.FilterEffect;
import com.dalvirio.surya.android.util.BitmapSaver;
import com.dalvirio.surya.android.util.ErrorLogger;
import com.dalvirio.surya.android.util.MediaStoreHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class PostviewFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = PostviewFragment.class.getSimpleName();

    public static PostviewFragment newInstance() {
        return new PostviewFragment();
    }

    /**
     * Obtained from the host in onAttach; MorphFramesTask stores its finished animation here.
     */
    PreviewController controller;

    private ImageView imageView;
    private PhotoViewAttacher filterAdjuster;
    /*package*/ GPUImage gpuImage;
    /**
     * Private picture file shown on this screen. It is set in onActivityCreated and read by
     * JpegSaveTask and the share action.
     */
    File imageFile;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on onCreateView having inflated fragment_postview, which holds every view looked
        // up here.
        final View myView = this.getView();

        // imageView for view original picture.
        this.imageView = (ImageView) myView.findViewById(R.id.imageView);

        // gpuImage for view processed picture.
        this.gpuImage = new GPUImage(this.getActivity());
        this.gpuImage.setGLSurfaceView((GLSurfaceView) myView.findViewById(R.id.surfaceView));

        // Decoding the picture can run out of memory; the catch then shows a low-memory toast and
        // leaves the screen.
        try {
            this.imageFile = this.getActivity().getFileStreamPath("image_file_");
            this.imageView.setImageURI(Uri.fromFile(this.imageFile));
            this.filterAdjuster = new PhotoViewAttacher(this.imageView);
            // Minimum and starting zoom are both 0.9, so the picture opens at the smallest zoom
            // allowed.
            this.filterAdjuster.setMinimumScale(0.9f);
            this.filterAdjuster.setScale(0.9f, true);

            final List<FilterEffect> effects = FilterEffect.allFilters();
            final FilterEffect effect = effects.get(AppPreferences.getFilterIndex(getActivity()));
            final View morphingView = myView.findViewById(R.id.button_morphing);
            // Only premium filters get the morph button; for other filters it is hidden and its
            // listener removed.
            if (effect.premium) {
                morphingView.setVisibility(View.VISIBLE);
                morphingView.setOnClickListener(this);
            } else {
                morphingView.setVisibility(View.GONE);
                morphingView.setOnClickListener(null);
            }
        } catch (OutOfMemoryError e) {
            MediaStoreHelper.showToast(getActivity(), R.string.msg_low_memory);
            getActivity().onBackPressed();
        }
        System.gc();
    }


    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Fails at attach time when the host cannot supply a PreviewController.
        if (!(activity instanceof PreviewHost)) {
            throw new ClassCastException(
                    activity.getLocalClassName() + " must implements "
                            + PreviewHost.class.getSimpleName());
        }

        this.controller = ((PreviewHost) activity).getController();
    }


    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.button_morphing) {
            // Each tap starts a new task, which shows its own dialog and swaps in the morphing
            // screen when it finishes.
            new MorphFramesTask(this, getActivity()).execute();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, the fragment's menu callbacks are not invoked.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.preview, menu);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View v = inflater.inflate(R.layout.fragment_postview, container, false);
        return v;
    }


    @Override
    public void onDestroy() {
        // Both fields can be null if onActivityCreated never ran, hence the checks.
        if (this.filterAdjuster != null) {
            this.filterAdjuster.cleanup();
        }

        if (this.imageView != null) {
            this.imageView.setImageDrawable(null);
        }

        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clears any morph animation the controller holds once the fragment leaves its activity.
        this.controller.setAnimation(null);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.action_save:
                new JpegSaveTask(this).execute();
                break;

            case R.id.action_share:
                // The share copy always uses the same name, share.jpg, in the share directory. The
                // chooser's file URI points to this copy, not to the private picture.
                final File publicDir = BitmapSaver.getDirectory(this.getActivity(), "share");
                final File shareFile = new File(publicDir, "share.jpg");
                try {
                    BitmapSaver.copyFile(this.imageFile, shareFile.getAbsolutePath());
                    final ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(this.getActivity());
                    final Uri uri = Uri.fromFile(shareFile);
                    builder.setChooserTitle(R.string.msg_choose_client)
                            .setText(this.getString(R.string.msg_share))
                            .setSubject(this.getString(R.string.app_name))
                            .setType("image/jpeg").setStream(uri).startChooser();
                } catch (IOException e) {
                    // A failed copy is logged and its message shown in a toast, and no chooser
                    // opens.
                    ErrorLogger.logError(e.getMessage());
                    MediaStoreHelper.showToast(getActivity(), e.getMessage());
                    e.printStackTrace();
                }
                break;

            case android.R.id.home:
                this.getActivity().onBackPressed();
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    @Override
    public void onPause() {
        // Both pause and resume take the ad type from the gallery-screen preference, so the two
        // calls stay matched.
        BannerAdLoader.pause(this.getActivity(), AppPreferences.getMyGalleryScreenAdType(getActivity()));
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

        // The controller is started on every resume, not only the first.
        this.controller.start();

        BannerAdLoader.resume(this.getActivity(), AppPreferences.getMyGalleryScreenAdType(getActivity()));
    }
}
