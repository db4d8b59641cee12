package app.util2;

/**
 * String checks: "not empty" means non-null with at least one character, "has text" also needs a
 * character that is not whitespace.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** A device fact fit for a request parameter: trimmed, inner blanks as "_", null as "". */
    public static String normalize(String str) {
        return str == null ? "" : str.trim().replaceAll("\\s+", "_");
    }

    /** str URL-encoded as UTF-8, null as "". */
    public static String encode(String str) {
        if (str == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(str, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return str;
        }
    }

    public static boolean isNotEmpty(String str) {
        return str != null && !str.isEmpty();
    }

    public static boolean isEmpty(String str) {
        return !isNotEmpty(str);
    }

    public static boolean isValidStr(String str) {
        return isNotEmpty(str);
    }

    public static boolean isValid(String str) {
        return isNotEmpty(str);
    }

    public static boolean hasText(String str) {
        return str != null && !str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return hasText(str);
    }

    public static float parseFloat(String str, float defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseInt(String str, int defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
