/*
 * Sets the bitmap decoded by a ThumbnailLoader on that loader's view; it runs on the UI thread
 * because ThumbnailLoader posts it with runOnUiThread.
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
		loader.view.setImageBitmap(bitmap);
	}
}
