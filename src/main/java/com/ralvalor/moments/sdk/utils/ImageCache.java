/*
 * Keeps decoded bitmaps in a process-wide LRU cache keyed by string, evicting the least recently
 * used entries once the total passes the limit.
 */
package com.ralvalor.moments.sdk.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 表情图片的内存缓存，最多占用可用内存的 1/8
 */
public class ImageCache {

    private static ImageCache mInstance;
    private LruCache<String, Bitmap> cache;

    private ImageCache() {
        // Both the limit and sizeOf are in kilobytes: a 256 MB heap limit gives 32768 KB.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (mInstance == null) {
            mInstance = new ImageCache();
        }
        return mInstance;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }
}
