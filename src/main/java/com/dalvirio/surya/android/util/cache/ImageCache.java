/*
 * Process-wide image store. getInstance creates the single instance on first use, and that
 * instance owns a BitmapLruCache. Both getBitmap and putBitmap pass the caller's key through
 * KeyHasher.sha1Hex, so the same string always reaches the same entry.
 */
package com.dalvirio.surya.android.util.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 画像をキャッシュして保持するシングルトン・クラスです。
 */
public final class ImageCache {

    private static ImageCache instance = null;

    private LruCache<String, Bitmap> lruCache = null;

    private ImageCache() {
        lruCache = new BitmapLruCache(this);
    }

    public static ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public final Bitmap getBitmap(String key) {
        // Hashing here exactly as in putBitmap keeps lookups and stores on the same hex key.
        key = KeyHasher.sha1Hex(key);
        return lruCache.get(key);
    }

    public final void putBitmap(String key, Bitmap bitmap) {
        key = KeyHasher.sha1Hex(key);
        lruCache.put(key, bitmap);
    }
}
