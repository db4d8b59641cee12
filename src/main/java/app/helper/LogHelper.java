package app.helper;

/** Builds log lines from parts (labels and values, appended in order). */
public class LogHelper {

    /** A new builder holding the parts in order. */
    public static StringBuilder newLogBuilder(Object... parts) {
        return appendLogArgs(new StringBuilder(), parts);
    }

    /** A new builder holding the labels and values in order (same as newLogBuilder). */
    public static StringBuilder newLabelledBuilder(Object... parts) {
        return newLogBuilder(parts);
    }

    /** Appends the parts in order and returns the builder. */
    public static StringBuilder appendLogArgs(StringBuilder builder, Object... parts) {
        if (parts != null) {
            for (Object part : parts) {
                builder.append(part);
            }
        }
        return builder;
    }

    /** Logs label and value as one debug line under the tag. */
    public static void logTagged(String label, String value, String tag) {
        android.util.Log.d(tag, label + value);
    }

    /** Logs label and value (e.g. a whole response) as one info line under the tag. */
    public static void logTaggedDetail(String label, String value, String tag) {
        android.util.Log.i(tag, label + value);
    }
}
