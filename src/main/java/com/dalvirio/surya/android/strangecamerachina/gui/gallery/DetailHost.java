/*
 * Empty marker type that DetailFragment receives from its activity's createDetailHost.
 */
package com.dalvirio.surya.android.strangecamerachina.gui.gallery;

public interface DetailHost {
}
