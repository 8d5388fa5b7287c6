package com.dalvirio.surya.android.strangecamerachina.gui.gallery;

public interface ListHost {
	
}
