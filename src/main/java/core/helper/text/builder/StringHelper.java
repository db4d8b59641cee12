package core.helper.text.builder;

import android.util.Log;

/**
 * Builds log and key strings piece by piece.
 */
public class StringHelper {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Appends the last value and logs the line at debug level. */
    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    /** Appends every part to the builder and returns the whole text. */
    public static String appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The parts joined without separator. */
    public static String concat(Object... parts) {
        return appendAll(new StringBuilder(), parts);
    }

    /** A map of the given capacity holding the alternating keys and values. */
    public static java.util.HashMap<String, Object> mapOf(int capacity, Object... keysAndValues) {
        java.util.HashMap<String, Object> map = new java.util.HashMap<>(capacity);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }

    /** Puts prefix followed by value into map under key. */
    public static void putConcat(String prefix, String value, java.util.Map<String, String> map, String key) {
        map.put(key, prefix + value);
    }

    /** Logs message followed by value at debug level. */
    public static void logConcat(String message, Object value, String tag) {
        Log.d(tag, message + value);
    }
}
