/*
 * Runs the start screen: buttons that open the camera or the gallery of exported photos, an
 * optional marquee message, a pulsing app name, and a pager of advertisements that slides on its
 * own. AutoSlideRunnable, posted on this fragment's handler, drives the slide. It is started in
 * onResume and removed in onPause, so it runs only while the screen is in the foreground. The host
 * activity must implement ScreenSource. The pager, handler and runnable are package-visible
 * because AutoSlideRunnable reads them directly.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.dalvirio.surya.android.strangecamerachina.AppPreferences;
import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.strangecamerachina.ads.Advertisement;
import com.dalvirio.surya.android.strangecamerachina.camera.PhotoFiles;
import com.dalvirio.surya.android.strangecamerachina.gui.gallery.ActivityMyGallery;
import com.dalvirio.surya.android.util.DisplayUtil;
import com.dalvirio.surya.android.util.graphics.AnimationUtil;

import java.util.List;

public class TitleFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = TitleFragment.class.getSimpleName();

    public static TitleFragment newInstance() {
        return new TitleFragment();
    }

    private ScreenState listener;

    private View appNameView;
    private View viewExportedButton;
    /**
     * Set in onActivityCreated, which runs before onResume starts the slide that advances it.
     */
    ViewPager viewPager;
    Handler handler = new Handler();
    /**
     * A single shared instance lets removeCallbacks in stopAutoSlide find and cancel every pending
     * post.
     */
    Runnable slideRunnable = new AutoSlideRunnable(this);


    final void startAutoSlide() {
        // Removing first keeps at most one slide pending, so repeated starts do not speed up the
        // pager.
        this.stopAutoSlide();
        this.handler.postDelayed(this.slideRunnable, 4000);
    }


    final void stopAutoSlide() {
        this.handler.removeCallbacks(this.slideRunnable);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final View myView = this.getView();
        this.appNameView = myView.findViewById(R.id.textView_appName);
        myView.findViewById(R.id.button_start).setOnClickListener(this);
        this.viewExportedButton = myView.findViewById(R.id.button_view_exported);
        this.viewExportedButton.setOnClickListener(this);

        // Marquee view
        final TextView marqueeView = (TextView) myView.findViewById(R.id.textView_msg);
        final String marqueeMsg = AppPreferences.getMarqueeMessage(getActivity());
        // A null or empty message hides the view. Requesting focus lets a marquee TextView start
        // scrolling.
        if (!TextUtils.isEmpty(marqueeMsg)) {
            marqueeView.setVisibility(View.VISIBLE);
            marqueeView.setText(marqueeMsg);
            marqueeView.requestFocus();
        } else {
            marqueeView.setVisibility(View.GONE);
        }

        final View view = this.getView();
        final List<Advertisement> list = Advertisement.loadAll(this.getActivity().getApplicationContext());
        this.viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        final SectionPagerAdapter adapter = new SectionPagerAdapter(this, this.getChildFragmentManager(), list);
        this.viewPager.setAdapter(adapter);
        // Equal side padding leaves room for a page 240 dp wide. For example, on a 1080 px screen
        // at 3 px per dp, pad is 720 and each side gets (1080 - 720) / 2 = 180 px, leaving 720 px
        // for the page.
        final int pad = DisplayUtil.dpToPx(this.getActivity(), 120) * 2;
        final int width = (DisplayUtil.getScreenWidth(this.getActivity()) - pad) / 2;
        this.viewPager.setPadding(width, 0, width, 0);
        this.viewPager.setOnPageChangeListener(new PageChangeListener(this));
        this.viewPager.setCurrentItem(0);
    }


    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Fails at attach time when the host activity cannot supply a ScreenState.
        if (!(activity instanceof ScreenSource)) {
            throw new ClassCastException(activity.getLocalClassName() + " must implements " + ScreenSource.class.getSimpleName());
        }
        this.listener = ((ScreenSource) activity).getScreenState();
    }


    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.button_start) {
            this.startActivity(new Intent(this.getActivity(), ActivityCamera.class));
        } else if (view.getId() == R.id.button_view_exported) {
            this.startActivity(new Intent(this.getActivity(), ActivityMyGallery.class));
        } else {
            // Only the two buttons registered in onActivityCreated use this listener, so any other
            // id is treated as a programming error.
            throw new RuntimeException("unknown view id");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called and add the app-info item.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.title, menu);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View v = inflater.inflate(R.layout.fragment_title, container, false);
        return v;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.action_appinfo:
                this.startActivity(new Intent(this.getActivity(), ActivityAppInfo.class));
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    @Override
    public void onPause() {
        this.stopAutoSlide();

        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Restarts the 4000 ms slide timer each time the screen comes back.
        this.startAutoSlide();

        // Enable the button to show exported photos only when there are any
        if (PhotoFiles.listPhotos().size() == 0) {
            this.viewExportedButton.setEnabled(false);
        } else {
            this.viewExportedButton.setEnabled(true);
        }

        // Scales the app name from 1.0 to 1.2 about its centre over 5000 ms.
        final Animation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(5000);
        // These repeat settings are overridden below by INFINITE and REVERSE, so the name grows
        // and shrinks without end.
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        AnimationUtil.applyInterpolator(scaleAnimation, 3);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillEnabled(true);
        scaleAnimation.setFillBefore(true);
        scaleAnimation.setStartOffset(0);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);

        // Two reversing translations, each repeating forever, run alongside the pulse.
        final Animation translateAnimation1 = AnimationUtil.createTranslateAnimation(500, -0.01f, 0.01f, 0.0f, 0.0f);
        translateAnimation1.setRepeatCount(Animation.INFINITE);
        translateAnimation1.setRepeatMode(Animation.REVERSE);
        final Animation translateAnimation2 = AnimationUtil.createTranslateAnimation(400, 0.0f, 0.0f, -0.01f, 0.01f);
        translateAnimation2.setRepeatCount(Animation.INFINITE);
        translateAnimation2.setRepeatMode(Animation.REVERSE);

        // Passing false lets each child keep its own interpolator, so the one applied to the scale
        // stays in effect.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation1);
        animationSet.addAnimation(translateAnimation2);

        this.appNameView.startAnimation(animationSet);
    }
}
