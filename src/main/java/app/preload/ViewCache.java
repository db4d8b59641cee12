/*
 * Keeps up to three index and container entries keyed by vid in insertion order, dropping the
 * oldest to make room; the static instance is shared.
 */
package app.preload;

import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public class ViewCache {

    public LinkedHashMap<String, CacheEntry> cache;

    public static ViewCache instance = new ViewCache();

    public ViewCache(){
        cache = new LinkedHashMap<>();
    }

    public static class CacheEntry {
        public int index;
        public ViewGroup container;
    }

    public void clear() {
        if (null != cache)
            cache.clear();
    }

    public void addCache(String vid, CacheEntry entry) {
        if (TextUtils.isEmpty(vid))
            return;

        // Eviction runs even when the vid is already present. At size three the oldest entry goes
        // first; if that entry is the same vid, it is then re-added at the end.
        if (cache.size() >= 3) {
            Map.Entry<String, CacheEntry> firstEntry = cache.entrySet().iterator().next();
            if (null != firstEntry) {
                cache.remove(firstEntry.getKey());
            }
        }
        cache.put(vid, entry);
    }
}
