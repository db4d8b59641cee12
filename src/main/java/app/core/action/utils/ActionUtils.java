package app.core.action.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts kept per URL: for each URL, how often each of its query parameters occurs. A count map is
 * built from one URL, may be zeroed, and is then applied, which makes it the stored counts of that
 * URL.
 */
public class ActionUtils {
    /** The applied counts, by URL. */
    private static final Map<String, Map<String, Integer>> COUNTS = new HashMap<>();

    /**
     * The URL (as text) mapped to its query parameter names, each with the times it occurs. A URL
     * without a query gives an empty inner map.
     */
    public static Map<String, Map<String, Integer>> buildCountMap(String url) {
        Map<String, Integer> counts = new HashMap<>();
        if (url != null) {
            int start = url.indexOf('?');
            if (start >= 0) {
                String query = url.substring(start + 1);
                int fragment = query.indexOf('#');
                if (fragment >= 0) {
                    query = query.substring(0, fragment);
                }
                for (String pair : query.split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String name = eq >= 0 ? pair.substring(0, eq) : pair;
                    Integer count = counts.get(name);
                    counts.put(name, count == null ? 1 : count + 1);
                }
            }
        }
        Map<String, Map<String, Integer>> map = new HashMap<>();
        map.put(String.valueOf(url), counts);
        return map;
    }

    /** Sets every count of the map to 0, keeping its keys. */
    public static void resetCounts(Map<String, Map<String, Integer>> countMap) {
        if (countMap == null) {
            return;
        }
        for (Map<String, Integer> counts : countMap.values()) {
            if (counts != null) {
                for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                    entry.setValue(0);
                }
            }
        }
    }

    /** Stores the map's counts as the counts of each of its URLs, replacing what was stored. */
    public static void applyCounts(Map<String, Map<String, Integer>> countMap) {
        if (countMap == null) {
            return;
        }
        synchronized (COUNTS) {
            for (Map.Entry<String, Map<String, Integer>> entry : countMap.entrySet()) {
                Map<String, Integer> counts = entry.getValue();
                COUNTS.put(entry.getKey(), counts == null ? new HashMap<String, Integer>() : new HashMap<>(counts));
            }
        }
    }
}
