/*
 * Builds the ViewPager pages for DetailFragment, one per file in the list it was given. Each page
 * is a FrameLayout holding the image view plus previous and next arrow icons at the side edges,
 * built when the pager asks for a page and removed when it releases it. The page view itself is
 * the key object the pager tracks, which is why isViewFromObject compares by identity.
 */
package com.dalvirio.surya.android.strangecamerachina.gui.gallery;

import uk.co.senab.photoview.PhotoView;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.util.BitmapSaver;
import com.dalvirio.surya.android.util.DisplayUtil;
import com.dalvirio.surya.android.util.ErrorLogger;

import java.io.File;
import java.io.IOException;
import java.util.List;

final class ImagePagerAdapter extends PagerAdapter {

	final DetailFragment fragment;
	private List<File> files;

	public ImagePagerAdapter(DetailFragment fragment, List<File> files) {
		super();
		this.fragment = fragment;
		this.files = files;
	}

	/**
	 * Adds the page to the container itself, as instantiateItem must, and returns it.
	 */
	private View createPageView(ViewGroup container, int position) {
		PhotoView imageView = new PhotoView(container.getContext());
		imageView.setMinimumScale(0.9F);
		imageView.setScale(0.9F, true);
		File file = files.get(position);
		
		try {
			String type = BitmapSaver.getExtension(file.getAbsolutePath());
			// A gif is wrapped in an AnimationDrawable; stop before start makes start begin a
			// fresh run even if the animation was already running.
			if(type.equals("gif")) {
		        AnimationDrawable anim = new com.b.a.a_2(file);
		        imageView.setImageDrawable(anim);
		        anim.stop();
		        anim.start();
			} else {
				imageView.setImageURI(Uri.fromFile(file));
			}
		} catch(OutOfMemoryError e) {
			ErrorLogger.logError(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			ErrorLogger.logError(e.getMessage());
			e.printStackTrace();
		}
		
		FrameLayout frameLayout = new FrameLayout(fragment.getActivity());
		container.addView(frameLayout, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
		// Arrow icons are 16dp wide and twice that, 32dp, tall.
		int iconSize = DisplayUtil.dpToPx(fragment.getActivity(), 16.0F);
		// Arrows mark which neighbours exist: with 3 files, page 0 gets only next, page 1 both and
		// page 2 only previous; a single file gets none.
		if (position > 0) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize * 2, Gravity.CENTER_VERTICAL | Gravity.LEFT);
			ImageView nav = new ImageView(fragment.getActivity());
			nav.setImageResource(R.drawable.ic_1_navigation_previous_item);
			nav.setScaleType(ImageView.ScaleType.FIT_XY);
			frameLayout.addView(nav, params);
		}
		if (position < (files.size() - 1)) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize * 2, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			ImageView nav = new ImageView(fragment.getActivity());
			nav.setImageResource(R.drawable.ic_1_navigation_next_item);
			nav.setScaleType(ImageView.ScaleType.FIT_XY);
			frameLayout.addView(nav, params);
		}
		frameLayout.addView(imageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		return frameLayout;
	}

	/**
	 * Removes the frame that instantiateItem added.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		System.gc();//メモリクリア
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPageView(container, position);
	}

	/**
	 * instantiateItem returns the page view itself, so identity is the match the pager needs.
	 */
	@Override
	public boolean isViewFromObject(View v, Object o) {
		return v == o;
	}
}
