/*
 * Supplies the square thumbnail cells for ListFragment's grid from a list of photo files. A cell
 * whose bitmap is already in the fragment's cache shows it at once; on a miss a ThumbnailLoader
 * thread decodes the file, caches it and posts it back to the cell.
 */
package com.dalvirio.surya.android.strangecamerachina.gui.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dalvirio.surya.android.util.DeviceUtil;
import com.dalvirio.surya.android.util.DisplayUtil;
import com.dalvirio.surya.android.util.ErrorLogger;
import com.dalvirio.surya.android.util.cache.LoadingImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ThumbnailAdapter extends ArrayAdapter {

	final ListFragment fragment;
	private List<File> files = new ArrayList<File>();
	/**
	 * Must be an Activity, since ThumbnailLoader casts it to post results to the UI thread.
	 */
	Context context;
	private final int thumbSize;

	public ThumbnailAdapter(ListFragment fragment, Context context, List<File> files) {
		super(context, 0, files);
		this.fragment = fragment;
		this.context = context;
		// Side is screen width over ListFragment's column count, so on a 1080 px wide screen it is
		// 540 when narrow and 360 otherwise.
		thumbSize = DeviceUtil.isNarrowScreen(this.context) ? (DisplayUtil.getScreenWidth(this.context) / 2): (DisplayUtil.getScreenWidth(this.context) / 3);
		this.files = files;
	}

	private File getFile(int position) {
		return files.get(position);
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return getFile(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LoadingImageView imageView;
		
		// Reuses a recycled cell only when it is a LoadingImageView; new cells get their size and
		// center-crop scaling once.
		if (convertView != null && (convertView instanceof LoadingImageView)) {
			imageView = (LoadingImageView) convertView;
		} else {
			imageView = new LoadingImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new AbsListView.LayoutParams(thumbSize, thumbSize));
			imageView.requestLayout();
			imageView.invalidate();
		}
		File file = getFile(position);
		// Keys depend only on the file name, so photo.jpg is cached as tn_photo.jpg.
		String key = "tn_" + file.getName();
		// The cell remembers which picture it shows now, so a loader started for its earlier
		// picture leaves it alone.
		imageView.setTag(key);
		Bitmap bitmap = fragment.imageCache.getBitmap(key);
		if (bitmap != null) {
			ErrorLogger.debug("use memory cache :" + key);
			imageView.setImageBitmap(bitmap);
		} else {
			ErrorLogger.debug("no memory cache :" + key);
			// One new thread per cache miss; the cell is returned at once and filled in later.
			Thread thread = new Thread(new ThumbnailLoader(this, file, key, imageView));
			thread.start();
		}
		return imageView;
	}
}
