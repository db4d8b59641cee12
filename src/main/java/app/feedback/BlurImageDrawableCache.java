/*
 * Keeps up to 20 drawables by string key in a static map, with a queue recording key order so the
 * oldest entry can be evicted. Every method is synchronized on the class, and empty or null keys
 * are ignored.
 */
package app.feedback;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import app.core.debug.api.config.DebugConfig;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 *  图片缓存器
 */
public class BlurImageDrawableCache {

    public static Map<String, Drawable> drawableCache = new HashMap<>();
    /**
     * Holds the same keys as the map in the order they were last cached. Reads do not reorder it.
     */
    public static Queue<String> cacheKeys = new LinkedList<>();

    private static final int MAX_SIZE = 20;

    public static synchronized void cacheDrawable(String key, Drawable drawable) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Removing the key first moves a re-cached key to the tail. With 20 keys stored,
        // re-caching one of them drops the size to 19, so nothing is evicted.
        cacheKeys.remove(key);
        if (cacheKeys.size() >= MAX_SIZE) {
            // The head of the queue is the key cached longest ago. Caching a 21st distinct key
            // evicts it from both the queue and the map.
            String polledKey = cacheKeys.poll();
            drawableCache.remove(polledKey);
            if (DebugConfig.isDebug()) {
                Log.e("BlurImageDrawableCache", "缓存淘汰：" + polledKey);
            }
        }
        cacheKeys.offer(key);
        drawableCache.put(key, drawable);
        if (DebugConfig.isDebug()) {
            Log.e("BlurImageDrawableCache", "缓存新增：" + key);
        }
    }

    public synchronized static Drawable getDrawable(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return drawableCache.get(key);
    }

    public synchronized static void removeDrawable(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        drawableCache.remove(key);
        // The key is taken out of the queue as well, so it no longer counts toward the size limit.
        cacheKeys.remove(key);
    }
}
