/*
 * Implemented by the activity hosting DetailFragment; its onAttach requires it and calls
 * createDetailHost.
 */
package com.dalvirio.surya.android.strangecamerachina.gui.gallery;

public interface DetailProvider  {

	DetailHost createDetailHost();
}
