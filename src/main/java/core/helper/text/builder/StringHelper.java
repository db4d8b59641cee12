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

    /** Appends a field's value, its closing quote and the text that opens the next field. */
    public static void appendField(StringBuilder builder, Object value, char quote, String next) {
        builder.append(value).append(quote).append(next);
    }

    /** Appends the last field's value, its closing quote and the closing char; returns the text. */
    public static String appendFieldToString(StringBuilder builder, Object value, char quote, char end) {
        return builder.append(value).append(quote).append(end).toString();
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

    /** A builder holding start, the number and then after. */
    public static StringBuilder newBuilderWithLong(String start, long value, String after) {
        return new StringBuilder(start).append(value).append(after);
    }

    /** A builder holding start, the number and then after. */
    public static StringBuilder newBuilderWithDouble(String start, double value, String after) {
        return new StringBuilder(start).append(value).append(after);
    }

    /** Appends label, the number and then after to the builder. */
    public static StringBuilder appendLong(StringBuilder builder, String label, long value, String after) {
        return builder.append(label).append(value).append(after);
    }

    /** A map holding the one key and value. */
    public static java.util.HashMap<String, String> newMap(String key, String value) {
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        map.put(key, value);
        return map;
    }

    /** Logs message followed by the exception's message at error level. */
    public static void logException(String message, Throwable e, String tag) {
        Log.e(tag, message + e.getMessage(), e);
    }

    /** Logs message followed by the number at debug level. */
    public static void logWithInt(String message, int value, String tag) {
        Log.d(tag, message + value);
    }

    /** Appends the value and logs the line at error level. */
    public static void logAppendedError(StringBuilder builder, Object value, String tag) {
        Log.e(tag, builder.append(value).toString());
    }

    /** Appends the value and logs the line at debug level. */
    public static void logAppendedDebug(StringBuilder builder, Object value, String tag) {
        appendAndLog(builder, value, tag);
    }

    /** Puts the number under intKey and value under key. */
    public static void putIntAndString(int number, java.util.Map<String, String> map, String intKey, String key, String value) {
        map.put(intKey, String.valueOf(number));
        map.put(key, value);
    }

    /** The text's parts between separators (the separator taken literally); null for a null text. */
    public static String[] split(String text, String separator) {
        if (text == null) {
            return null;
        }
        return text.split(java.util.regex.Pattern.quote(separator));
    }

    /** The builder's text followed by the throwable (its class and message). */
    public static String appendThrowable(Throwable e, StringBuilder builder) {
        return builder.append(e).toString();
    }

    /** Appends the throwable and logs the line at error level with the throwable's stack. */
    public static void logThrowable(Throwable e, StringBuilder builder, String tag) {
        Log.e(tag, builder.append(e).toString(), e);
    }

    /**
     * The part of text from start to its end plus endDelta (endDelta <= 0): shorten(s, -1, 0)
     * drops the last character. Null stays null; a range past the text gives "".
     */
    public static String shorten(String text, int endDelta, int start) {
        if (text == null) {
            return null;
        }
        int end = text.length() + endDelta;
        if (start < 0 || end <= start) {
            return "";
        }
        return text.substring(start, Math.min(end, text.length()));
    }

    /** Appends value then end to builder and returns the whole text. */
    public static String appendToString(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    /** A new builder starting with start. */
    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start == null ? "" : start);
    }

    /** A new builder holding first then second. */
    public static StringBuilder builderWith(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /** Opens url through the app's router (a VIEW intent within this package). */
    public static void openUrl(android.content.Context context, String url) {
        if (context == null || url == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        intent.setPackage(context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /** Same as {@link #builderOf}: a new builder starting with start. */
    public static StringBuilder builder(String start) {
        return builderOf(start);
    }

    /** Appends value and end to builder and puts the text into map under key. */
    public static void appendAndPut(StringBuilder builder, Object value, String end, java.util.Map map, String key) {
        map.put(key, builder.append(value).append(end).toString());
    }

    /** Puts value into map under key and returns a new builder for the next value. */
    public static StringBuilder putAndBuild(java.util.Map map, String key, Object value) {
        map.put(key, value);
        return new StringBuilder();
    }

    /** message followed by the map's text. */
    public static String withMap(String message, java.util.Map<?, ?> map) {
        return message + map;
    }

    /** message followed by the number. */
    public static String withInt(String message, int value) {
        return message + value;
    }

    /** Puts value under key and the type number (as text) under typeKey. */
    public static void putWithType(java.util.Map<String, String> map, String key, String value, int type, String typeKey) {
        map.put(key, value);
        map.put(typeKey, String.valueOf(type));
    }

    /** The builder's text. */
    public static String asText(StringBuilder builder) {
        return builder.toString();
    }

    /** Puts first, separator and second joined into map under key. */
    public static void joinAndPut(String first, String separator, String second, java.util.Map map, String key) {
        map.put(key, first + separator + second);
    }

    /** The four parts joined: two label/value pairs. */
    public static String concatPairs(String label1, Object value1, String label2, Object value2) {
        return label1 + value1 + label2 + value2;
    }

    /** Appends one random digit below bound to builder; returns index plus step (a loop counter). */
    public static int appendRandomDigit(java.util.Random random, int bound, StringBuilder builder, int index, int step) {
        builder.append(random.nextInt(bound));
        return index + step;
    }
}
