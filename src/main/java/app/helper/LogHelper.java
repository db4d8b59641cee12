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
}
