/*
 * Cancels its GifExportTask, allowing interruption, when the loading dialog reports a cancel; the
 * export loop stops at its next check.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

import com.dalvirio.surya.android.util.CancelListener;

final class ProgressCancelListener implements CancelListener {
    final GifExportTask task;


    ProgressCancelListener(GifExportTask gifExportTask) {
        this.task = gifExportTask;
    }


    @Override
    public final void onCancel() {
        this.task.cancel(true);
    }
}
