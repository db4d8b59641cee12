package com.youku.android.smallvideo.base.kv;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide in-memory values of the short-video pages (e.g. the like / follow / comment state a
 * user changed on a video, under "interactive_" + vid), kept while the app runs.
 */
public class MemoryKVStore {
    public static final MemoryKVStore INSTANCE = new MemoryKVStore();

    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public Object get(String key) {
        return key == null ? null : values.get(key);
    }

    /** A null value removes the key. */
    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /** A copy of the keys, so callers may put while they walk it. */
    public Set<String> keySet() {
        return new HashSet<>(values.keySet());
    }

    /**
     * The value under key when it is of defaultValue's class; else defaultValue, which is stored
     * under key, so changes to the returned object are kept.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, T defaultValue) {
        Object value = get(key);
        if (value == null && key != null && defaultValue != null) {
            value = values.putIfAbsent(key, defaultValue);
            if (value == null) {
                return defaultValue;
            }
        }
        if (value != null && defaultValue != null && defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        put(key, defaultValue);
        return defaultValue;
    }
}
