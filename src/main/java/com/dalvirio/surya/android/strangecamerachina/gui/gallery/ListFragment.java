/*
 * Shows every photo from PhotoFiles.listPhotos as a grid of thumbnails; tapping one opens
 * DetailFragment at that index through ItemClickListener. ThumbnailAdapter and ThumbnailLoader
 * share imageCache through this fragment, so a thumbnail decoded once is reused when its cell is
 * drawn again.
 */
package com.dalvirio.surya.android.strangecamerachina.gui.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.strangecamerachina.camera.PhotoFiles;
import com.dalvirio.surya.android.util.DeviceUtil;
import com.dalvirio.surya.android.util.cache.ImageCache;

import java.io.File;
import java.util.List;

public class ListFragment extends Fragment {
	public static final String TAG = ListFragment.class.getSimpleName();

	private ListHost listHost;
	/**
	 * Obtained through getInstance; ThumbnailAdapter reads from it and ThumbnailLoader writes into
	 * it through this field.
	 */
	ImageCache imageCache = ImageCache.getInstance();

	public static ListFragment newInstance() {
		return new ListFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);
		View v = getView();
		List<File> photos = PhotoFiles.listPhotos();
		GridView gridView = (GridView) v.findViewById(R.id.gridView);
		gridView.setAdapter(new ThumbnailAdapter(this, getActivity(), photos));
		gridView.setOnItemClickListener(new ItemClickListener(this));
		// Two columns on narrow screens, three otherwise; ThumbnailAdapter divides the screen
		// width by the same number so cells fill a row.
		if (DeviceUtil.isNarrowScreen(getActivity())) {
			gridView.setNumColumns(2);
		} else {
			gridView.setNumColumns(3);
		}
	}

	/**
	 * Throws ClassCastException unless the activity implements ListProvider.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (!(activity instanceof ListProvider)) {
			throw new ClassCastException(activity.getLocalClassName() + " must implements " + ListProvider.class.getSimpleName());
		}
		listHost = ((ListProvider) activity).createListHost();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_gallery_list, container, false);
	}
}
