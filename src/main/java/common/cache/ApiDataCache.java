package common.cache;

import android.util.LruCache;

/**
 * Keeps the latest API answers by key, at most maxSize of them; the least recently used one goes
 * first.
 */
public class ApiDataCache<K, V> extends LruCache<K, V> {

    public ApiDataCache(int maxSize) {
        super(maxSize);
    }
}
