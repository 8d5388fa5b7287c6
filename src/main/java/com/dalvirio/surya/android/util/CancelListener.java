package com.dalvirio.surya.android.util;

/**
 * Told when the user cancels a LoadingDialog.
 */
public interface CancelListener {
    void onCancel();
}
