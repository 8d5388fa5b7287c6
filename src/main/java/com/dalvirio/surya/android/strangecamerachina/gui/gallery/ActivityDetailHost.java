/*
 * Wraps the gallery activity as the DetailHost that createDetailHost hands to DetailFragment.
 */
package com.dalvirio.surya.android.strangecamerachina.gui.gallery;

final class ActivityDetailHost implements DetailHost {

	final ActivityMyGallery activity;

	ActivityDetailHost(ActivityMyGallery activity) {
		this.activity = activity;
	}
}
