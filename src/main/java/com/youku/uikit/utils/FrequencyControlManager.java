package com.youku.uikit.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Remembers which tips were shown, per rule (a kind of tip) and id (what it was shown for), so a
 * tip is shown once. The marks last until reset(), which the social circle page calls when it
 * opens.
 */
public class FrequencyControlManager {
    public static final FrequencyControlManager INSTANCE = new FrequencyControlManager();

    public final Map<String, Set<String>> shown = new HashMap<>();

    public static FrequencyControlManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean hasShown(String rule, String id) {
        Set<String> ids = shown.get(rule);
        return ids != null && ids.contains(id);
    }

    public synchronized void markShown(String rule, String id) {
        Set<String> ids = shown.get(rule);
        if (ids == null) {
            ids = new HashSet<>();
            shown.put(rule, ids);
        }
        ids.add(id);
    }

    public synchronized void reset() {
        shown.clear();
    }
}
