/*
 * Volley error callback that ignores the error's details and calls setImageBitmap(null), which
 * LoadingImageView turns into a small centered placeholder icon.
 */
package com.dalvirio.surya.android.util.cache;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley用のError処理クラスです。
 */
public final class ImageErrorListener implements Response.ErrorListener {

    final LoadingImageView imageView;

    public ImageErrorListener(LoadingImageView imageView){
        this.imageView = imageView;
    }

    @Override
    public final void onErrorResponse(VolleyError error){
        this.imageView.setImageBitmap(null);
    }
}
