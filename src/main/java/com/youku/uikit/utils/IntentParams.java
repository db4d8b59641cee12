package com.youku.uikit.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The parameters a page was opened with, read by name: an intent's extras and the query
 * parameters of its uri (an extra wins over a query parameter of the same name), a fragment's
 * arguments, or an event's map. It can itself be passed whole in a bundle.
 */
public class IntentParams implements Serializable {
    private final HashMap<String, Object> params = new HashMap<>();

    public IntentParams(Map<String, ?> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    public IntentParams(Bundle bundle) {
        putAll(bundle);
    }

    public IntentParams(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data != null && data.isHierarchical()) {
            for (String name : data.getQueryParameterNames()) {
                params.put(name, data.getQueryParameter(name));
            }
        }
        putAll(intent.getExtras());
    }

    private void putAll(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        for (String key : bundle.keySet()) {
            params.put(key, bundle.get(key));
        }
    }

    public Object get(String key) {
        return params.get(key);
    }

    /** The value as a string; null when absent. */
    public String getString(String key) {
        return getString(key, null);
    }

    /** The value as a string; the default when absent. */
    public String getString(String key, String defaultValue) {
        Object value = params.get(key);
        return value == null ? defaultValue : String.valueOf(value);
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

    /** The value as a long, from a number or a numeric string; the default otherwise. */
    public long getLong(String key, long defaultValue) {
        Object value = params.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException ignored) {
                // falls through to the default
            }
        }
        return defaultValue;
    }

    /** The value when it is serializable; null otherwise. */
    public Serializable getSerializable(String key) {
        Object value = params.get(key);
        return value instanceof Serializable ? (Serializable) value : null;
    }
}
