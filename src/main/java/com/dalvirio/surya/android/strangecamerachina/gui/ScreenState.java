package com.dalvirio.surya.android.strangecamerachina.gui;

/**
 * The title screen's host, as TitleFragment holds it.
 */
public interface ScreenState {
}
