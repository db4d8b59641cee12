package app.support.text.outline;

import java.util.Map;

/**
 * Builds log and parameter strings.
 */
public class StringBuilderHelper {
    /** A builder that starts with the given tag. */
    public static StringBuilder newTagBuilder(String tag) {
        return new StringBuilder(tag == null ? "" : tag);
    }

    /** Puts value under key into params (when it is set) and appends "key=value" to the builder. */
    public static StringBuilder appendParam(StringBuilder sb, Object value, Map<String, Object> params, String key) {
        if (value != null) {
            params.put(key, value);
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(value);
        }
        return sb;
    }
}
