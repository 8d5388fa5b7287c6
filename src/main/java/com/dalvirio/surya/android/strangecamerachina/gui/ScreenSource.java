package com.dalvirio.surya.android.strangecamerachina.gui;

/**
 * Implemented by the activity hosting TitleFragment to supply its ScreenState.
 */
public interface ScreenSource {
	ScreenState getScreenState();
}
