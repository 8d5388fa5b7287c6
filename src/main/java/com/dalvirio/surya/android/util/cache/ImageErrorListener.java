package com.dalvirio.surya.android.util.cache;

import com.a.a.u;

/**
 * Volley用のError処理クラスです。
 */
public final class ImageErrorListener implements u {

    /**
     * The view that shows the failure placeholder.
     */
    final LoadingImageView imageView;

    public ImageErrorListener(LoadingImageView imageView){
        this.imageView = imageView;
    }

    @Override
    public final void a(){
        // Null makes the view show the 50x50 cancel placeholder.
        this.imageView.setImageBitmap(null);
    }
}
