package app.util2;

/**
 * String checks: "not empty" means non-null with at least one character, "has text" also needs a
 * character that is not whitespace.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNotEmpty(String str) {
        return str != null && !str.isEmpty();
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
