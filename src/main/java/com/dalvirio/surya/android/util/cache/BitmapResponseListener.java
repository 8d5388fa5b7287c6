/*
 * Volley success callback for one image request: it stores the fetched bitmap in the view's
 * ImageCache under the request URL, then shows it in that LoadingImageView.
 */
package com.dalvirio.surya.android.util.cache;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.dalvirio.surya.android.util.ErrorLogger;

/**
 * 取得した画像をキャッシュしてViewに表示するリスナーです。
 */
public final class BitmapResponseListener implements Response.Listener<Bitmap> {

    final LoadingImageView imageView;

    final String url;


    public BitmapResponseListener(LoadingImageView imageView , String url){
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public final void onResponse(Bitmap bitmap) {
        ErrorLogger.log("got image via volley");
        // The view's imageCache must be set before the response arrives. Caching before display
        // means a later getBitmap with the same URL finds this bitmap.
        this.imageView.imageCache.putBitmap(this.url, bitmap);
        this.imageView.setImageBitmap(bitmap);
    }
}
