/*
 * Sets the bitmap decoded by a ThumbnailLoader on that loader's view, unless the view has been
 * reused for another picture since; it runs on the UI thread because ThumbnailLoader posts it with
 * runOnUiThread.
 */
package com.dalvirio.surya.android.strangecamerachina.gui.gallery;

import android.graphics.Bitmap;

final class BitmapUiUpdater implements Runnable {
	final ThumbnailLoader loader;
	final Bitmap bitmap;

	BitmapUiUpdater(ThumbnailLoader loader, Bitmap bitmap) {
		this.loader = loader;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (loader.cacheKey.equals(loader.view.getTag())) {
			loader.view.setImageBitmap(bitmap);
		}
	}
}
