/*
 * Image holder built on ViewFlipper for Volley loads. Each set method removes all children and
 * adds one new ImageView, so only one image is shown at a time. A null bitmap, drawable or URI
 * shows a 50 by 50 pixel cancel icon centered in the frame. A real image fills the parent and uses
 * the current scale type. BitmapResponseListener and ImageErrorListener call setImageBitmap from
 * their callbacks, and the success path also reads the public imageCache field.
 */
package com.dalvirio.surya.android.util.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * Volley専用ネットワークイメージViewクラス
 */
public class LoadingImageView extends ViewFlipper {

    /**
     * Public fields are filled in by callers; this class itself reads only context and scaleType.
     */
    public ImageLoader imageLoader = null;
    public RequestQueue requestQueue = null;
    public String imageUrl = null;
    public ImageCache imageCache = null;
    /**
     * Defaults to FIT_CENTER.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private android.graphics.Bitmap.CompressFormat compressFormat = null;
    public Context context = null;

    public LoadingImageView(Context context) {
        super(context);
        // This constructor requires an Activity; any other Context throws ClassCastException at
        // the cast.
        this.context = (Activity)context;
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Bitmapから画像をセットします
     */
    public void setImageBitmap(Bitmap bitmap) {
        // Clearing first keeps exactly one child, so repeated calls replace the image rather than
        // stacking views.
        this.removeAllViews();
        LayoutParams params = null;
        // Uses the context stored by the constructor, which both constructors set.
        ImageView imageView = new ImageView(context);
        if (bitmap == null) {
            // A null image marks a failed or missing load. The fixed 50x50 raw-pixel size with
            // CENTER gravity keeps the cancel icon small inside the frame.
            params = new FrameLayout.LayoutParams(50, 50, Gravity.CENTER);
            imageView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        } else {
            // FILL_PARENT in both directions makes the image cover the whole view, scaled by
            // scaleType.
            params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            imageView.setScaleType(scaleType);
            imageView.setImageBitmap(bitmap);
        }
        this.addView(imageView, params);
    }

    /**
     * Drawableから画像をセットします
     */
    public void setImageDrawable(Drawable drawable) {
        this.removeAllViews();
        LayoutParams params = null;
        ImageView imageView = new ImageView(context);
        if (drawable == null) {
            params = new FrameLayout.LayoutParams(50, 50, Gravity.CENTER);
            imageView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        } else {
            params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            imageView.setScaleType(scaleType);
            imageView.setImageDrawable(drawable);
        }
        this.addView(imageView, params);
    }

    /**
     * アプリケーションのリソースの画像を使って画像のセットを行います
     */
    public void setImageResource(int resId) {
        // There is no placeholder branch here: any resource id is shown full size.
        this.removeAllViews();
        LayoutParams params = null;
        ImageView imageView = new ImageView(context);
        params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        imageView.setScaleType(scaleType);
        imageView.setImageResource(resId);
        this.addView(imageView, params);
    }

    /**
     * 画像が存在するURIをセットします
     */
    public void setImageUri(Uri uri) {
        this.removeAllViews();
        LayoutParams params = null;
        ImageView imageView = new ImageView(context);
        // A null URI gets the same 50x50 centered placeholder as a null bitmap.
        if (uri == null) {
            params = new FrameLayout.LayoutParams(50, 50, Gravity.CENTER);
            imageView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        } else {
            params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            imageView.setScaleType(scaleType);
            imageView.setImageURI(uri);
        }
        this.addView(imageView, params);
    }


    /**
     * 表示画像のスケールタイプを指定します
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Does not touch the image already shown; only ImageViews built by later set calls get the
        // new scale type.
        this.scaleType = scaleType;
    }

}
