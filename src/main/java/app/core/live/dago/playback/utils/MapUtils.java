package app.core.live.dago.playback.utils;

import java.util.Map;

/** Reads flags from the loosely typed maps of live room events. */
public final class MapUtils {
    private MapUtils() {}

    /** True for a Boolean true or the text "true"/"1" under key; false otherwise or for a null map. */
    public static boolean getBoolean(String key, Map map) {
        if (map == null) {
            return false;
        }
        Object value = map.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return "true".equalsIgnoreCase((String) value) || "1".equals(value);
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        return false;
    }
}
