package app.perf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The values a playback session was started with (its ids, stream type, ad mapping, extra
 * parameters ...), read by the session's monitors. A key never put reads as its default.
 */
public class PlayerConfigHolder {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    /** The values of the play request itself (isAd, videoUrl ...), kept apart from the session's. */
    public final RequestValues session = new RequestValues();

    /** Values of one play request; a key never put reads as its default. */
    public static class RequestValues {
        private final Map<String, Object> values = new ConcurrentHashMap<>();

        /** Stores the value under the key; a null value removes the key. */
        public void put(String key, Object value) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }

        public String getString(String key, String defaultValue) {
            Object value = values.get(key);
            return value != null ? String.valueOf(value) : defaultValue;
        }
    }

    /** Stores the value under the key; a null value removes the key. */
    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public Object getObject(String key) {
        return values.get(key);
    }

    /** The array-like value (e.g. a JSON array) stored under the key, or null. */
    public Object getArray(String key) {
        return values.get(key);
    }

    public String getString(String key, String defaultValue) {
        Object value = values.get(key);
        return value != null ? String.valueOf(value) : defaultValue;
    }
}
