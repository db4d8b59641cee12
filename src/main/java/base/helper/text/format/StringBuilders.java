package base.helper.text.format;

/** Builders for log lines. */
public final class StringBuilders {
    private StringBuilders() {}

    /** A new builder that starts with the given text. */
    public static StringBuilder create(String start) {
        return new StringBuilder(start == null ? "" : start);
    }

    /** A new builder with start, value and end in a row (e.g. a log line with one value). */
    public static StringBuilder concat(String start, Object value, String end) {
        return create(start).append(value).append(end);
    }
}
