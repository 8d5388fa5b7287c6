/*
 * Implemented by activities that host PostviewFragment, which requires it in onAttach.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

public interface PreviewHost {
    PreviewController getController();
}
