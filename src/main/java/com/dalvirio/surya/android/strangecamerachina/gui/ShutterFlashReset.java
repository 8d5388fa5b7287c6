/*
 * Clears the shutter overlay back to fully transparent, ending the flash that PictureTakenCallback
 * set before posting this.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

final class ShutterFlashReset implements Runnable {
	final PictureTakenCallback pictureCallback;
	
	ShutterFlashReset(PictureTakenCallback callback) {
		this.pictureCallback = callback;
	}
	
	public final void run() {
        pictureCallback.fragment.shutterAnimationView.setBackgroundColor(0x00000000);
	};
}
