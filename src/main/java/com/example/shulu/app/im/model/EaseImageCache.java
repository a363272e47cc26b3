/*
 * Singleton LruCache of decoded bitmaps keyed by path. Each bitmap counts as its byte size. When
 * the total exceeds maxMemory/8 bytes, the least recently used entries are evicted. Example: with
 * 256 MB max heap, the budget is 32 MB.
 */
package com.example.shulu.app.im.model;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded chat images by path, kept within an eighth of the app's memory.
 */
public class EaseImageCache {
    private static final EaseImageCache instance = new EaseImageCache();
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Bytes, the same unit as the byte budget given to the constructor.
                    return value.getByteCount();
                }
            };

    public static EaseImageCache getInstance() {
        return instance;
    }

    public void put(String key, Bitmap bitmap) {
        // A second put with the same key replaces the earlier bitmap.
        cache.put(key, bitmap);
    }
}
