/*
 * Runs off the UI thread to decode one photo at a requested 200 by 200, put it in the shared cache
 * under the given key and hand it to a BitmapUiUpdater posted to the UI thread.
 */
package com.dalvirio.surya.android.strangecamerachina.gui.gallery;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalvirio.surya.android.util.cache.LoadingImageView;
import com.dalvirio.surya.android.util.quantize.BitmapUtils;

import java.io.File;

final class ThumbnailLoader implements Runnable {
	final ThumbnailAdapter adapter;
	final File file;
	final String cacheKey;
	final LoadingImageView view;

	ThumbnailLoader(ThumbnailAdapter adapter, File file, String cacheKey, LoadingImageView view) {
		this.adapter = adapter;
		this.file = file;
		this.cacheKey = cacheKey;
		this.view = view;
	}

	@Override
	public void run() {
		Bitmap bitmap = BitmapUtils.decodeBitmap(file.getAbsolutePath(), 200, 200);
		// A failed decode, null, is not cached, so the next getView for that file starts another
		// loader; the null is still posted to the view.
		if (bitmap != null) {
			adapter.fragment.imageCache.putBitmap(cacheKey, bitmap);
		}
		Activity activity = (Activity) adapter.context;
		activity.runOnUiThread(new BitmapUiUpdater(this, bitmap));
	}
}
