/*
 * An LruCache that counts each entry by its bitmap's byte size, so eviction starts once the cached
 * pixel data passes the limit.
 */
package com.dalvirio.surya.android.util.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Bitmapのバイト数で容量を計算するLruCacheです。
 */
final class BitmapLruCache extends LruCache {

    final ImageCache imageCache;

    BitmapLruCache(ImageCache imageCache) {
        // The limit is 1024*1024*20 = 20,971,520 bytes of bitmap data.
        super(1024*1024*20);
        this.imageCache = imageCache;
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        int size = 0;
        Bitmap bitmap = (Bitmap) value;
        // A bitmap of 100 rows at 400 bytes per row counts as 40,000.
        size = bitmap.getRowBytes() * bitmap.getHeight();
        return size;
    }
}
