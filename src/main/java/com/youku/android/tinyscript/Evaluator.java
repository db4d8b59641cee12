package com.youku.android.tinyscript;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a template's script. Java objects the script's functions need (data, view and player
 * bridges) are attached to it by name.
 */
public class Evaluator {
    private final Map<String, Object> extras = new HashMap<>();

    public synchronized void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public synchronized Object getExtra(String key) {
        return extras.get(key);
    }
}
