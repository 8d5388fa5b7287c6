package com.dalvirio.surya.android.util;

/**
 * What DialogManager's dialogs report: OK on the confirmation, the error dialog going away.
 */
public interface ErrorCallback {
    default void onConfirm() {
    }

    default void onDismissed() {
    }
}
