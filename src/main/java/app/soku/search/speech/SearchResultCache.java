package app.soku.search.speech;

import java.util.Map;

/**
 * Result data of voice searches, keyed by the key the voice page puts in the result page's
 * bundle; null until the first use.
 */
public class SearchResultCache {
    public static Map<String, String> cache;

    public static void clear() {
        if (cache != null) {
            cache.clear();
        }
    }
}
