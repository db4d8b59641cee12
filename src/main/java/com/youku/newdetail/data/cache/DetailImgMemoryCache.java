package com.youku.newdetail.data.cache;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Covers the detail page has loaded or is loading, by url, so that the same cover is not loaded
 * twice. Holds the most recently used entries only.
 */
public class DetailImgMemoryCache {
    private static final int MAX_ENTRIES = 64;

    private static final Map<String, Object> CACHE = Collections.synchronizedMap(
            new LinkedHashMap<String, Object>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
                    return size() > MAX_ENTRIES;
                }
            });

    public static Map<String, Object> get() {
        return CACHE;
    }

    public static void clearCache() {
        CACHE.clear();
    }
}
