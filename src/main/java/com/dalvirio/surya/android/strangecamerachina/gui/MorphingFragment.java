/*
 * Shows the finished animation with pinch zoom and lets the user export it. The drawable and the
 * animation start both come from the host activity's GifController, fetched in onAttach, so the
 * activity must implement MorphingHost. After the first layout, MorphingLayoutListener applies the
 * starting scale and restarts the animation. A banner shows while the fragment is resumed and is
 * removed on pause, and onDestroy releases the zoom helper and the drawable.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import uk.co.senab.photoview.PhotoViewAttacher;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.dalvirio.surya.android.strangecamerachina.AppPreferences;
import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.strangecamerachina.camera.BannerAdLoader;

public class MorphingFragment extends Fragment {
    GifController controller;
    ImageView gifView;
    PhotoViewAttacher gifAnimator;
    public static final String TAG = MorphingFragment.class.getSimpleName();
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public MorphingFragment() {
        super();
        this.layoutListener = new MorphingLayoutListener(this);
    }

    public static MorphingFragment newInstance() {
        return new MorphingFragment();
    }

    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        final View view = this.getView();
        // Relies on the controller set in onAttach, which always runs before onActivityCreated.
        final AnimationDrawable gifDrawable = this.controller.getGifDrawable();
        this.gifView = (ImageView) view.findViewById(R.id.imageView);
        this.gifView.setImageDrawable(gifDrawable);
        this.gifAnimator = new PhotoViewAttacher(this.gifView);
        // MorphingLayoutListener applies this same 0.6 value as the scale once layout has run.
        this.gifAnimator.setMinimumScale(0.6f);
        this.gifView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof MorphingHost)) {
            throw new ClassCastException(activity.getLocalClassName() + " must implements " + MorphingHost.class.getSimpleName());
        }
        this.controller = ((MorphingHost) activity).getGifController();
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setHasOptionsMenu(true);
    }

    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.morphing, menu);
    }

    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        return layoutInflater.inflate(R.layout.fragment_morphing, viewGroup, false);
    }

    public void onDestroy() {
        // Both fields are still null if the view was never set up, hence the checks. Clearing the
        // drawable drops the view's reference to the frames.
        if (this.gifAnimator != null) {
            this.gifAnimator.cleanup();
        }
        if (this.gifView != null) {
            this.gifView.setImageDrawable(null);
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        boolean result = false;
        switch (menuItem.getItemId()) {
            case R.id.action_save_gif:
                new GifExportTask(this).execute();
                result = true;
                break;
            case  android.R.id.home:
                // Home behaves like Back: it pops the entry MorphingGifTask added to the back
                // stack and returns to the camera roll.
                getActivity().onBackPressed();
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
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // The animation is started through the controller on every resume, not only the first one.
        this.controller.startAnimation();
        BannerAdLoader.showAd(getActivity(), AppPreferences.getBannerType(getActivity()));
    }
}
