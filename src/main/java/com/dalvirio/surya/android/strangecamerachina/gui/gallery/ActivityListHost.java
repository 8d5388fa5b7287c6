/*
 * Wraps the gallery activity as the ListHost that createListHost hands to ListFragment.
 */
package com.dalvirio.surya.android.strangecamerachina.gui.gallery;

final class ActivityListHost implements ListHost {

	final ActivityMyGallery activity;

	ActivityListHost(ActivityMyGallery activity) {
		this.activity = activity;
	}
}
