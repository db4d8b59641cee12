package app.video.helper.map;

import java.util.Map;

/**
 * Typed reads of the values of a parsed JSON map.
 */
public class Logger2 {

    /** The value under key as text, or null when map or the value is missing. */
    public static String getString(Map map, String key) {
        if (map == null) {
            return null;
        }
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** The value under key as a number; 0 when it is missing or not a number. */
    public static int getInt(Map map, String key) {
        if (map == null) {
            return 0;
        }
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(String.valueOf(value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
