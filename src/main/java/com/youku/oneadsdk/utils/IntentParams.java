package com.youku.oneadsdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Read access to the parameters an ad view was opened with.
 */
public class IntentParams {
    private final Map<String, Object> params;

    public IntentParams(Map<String, ?> params) {
        this.params = params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params);
    }

    public Object get(String key) {
        return params.get(key);
    }

    /** The value as a string; null when absent. */
    public String getString(String key) {
        Object value = params.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** The value as an int, from a number or a numeric string; the default otherwise. */
    public int getInt(String key, int defaultValue) {
        Object value = params.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException ignored) {
                // falls through to the default
            }
        }
        return defaultValue;
    }
}
