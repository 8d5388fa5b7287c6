/*
 * One page of the title pager: the ad's image, from the cache or else loaded through Volley, and a
 * tap that opens the ad's link.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.dalvirio.surya.android.strangecamerachina.ads.Advertisement;
import com.dalvirio.surya.android.util.cache.BitmapResponseListener;
import com.dalvirio.surya.android.util.cache.ImageCache;
import com.dalvirio.surya.android.util.cache.ImageErrorListener;
import com.dalvirio.surya.android.util.cache.LoadingImageView;

public class AdPageFragment extends Fragment implements View.OnClickListener {
	private RequestQueue requestQueue;

	/**
	 * Only the two strings go into the arguments, which the framework keeps and hands back when it
	 * rebuilds the fragment with no constructor arguments.
	 */
	static AdPageFragment newInstance(Advertisement advertisement) {
		AdPageFragment fragment = new AdPageFragment();
		Bundle args = new Bundle();
		args.putString("imageUrl", advertisement.imageUrl);
		args.putString("link", advertisement.link);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A new queue is made each time the view is built, on the application context so that it
		// holds no activity; onDestroyView stops it.
		requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
		LoadingImageView view = new LoadingImageView(getActivity());
		view.imageCache = ImageCache.getInstance();
		view.requestQueue = requestQueue;
		view.imageUrl = getArguments().getString("imageUrl");
		view.setOnClickListener(this);
		// A cache hit shows at once and sends no request.
		Bitmap cached = view.imageCache.getBitmap(view.imageUrl);
		if (cached != null) {
			view.setImageBitmap(cached);
		} else {
			// Width and height 0 ask Volley to decode the image at full size, with no scaling.
			requestQueue.add(new ImageRequest(view.imageUrl, new BitmapResponseListener(view, view.imageUrl),
					0, 0, Bitmap.Config.ARGB_8888, new ImageErrorListener(view)));
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		// Stopping the queue keeps its waiting requests from being dispatched once the view is
		// gone.
		requestQueue.stop();
		super.onDestroyView();
	}

	@Override
	public void onClick(View view) {
		// The link is read from the arguments at tap time and opened by whichever app handles
		// ACTION_VIEW for it.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getArguments().getString("link"))));
	}
}
