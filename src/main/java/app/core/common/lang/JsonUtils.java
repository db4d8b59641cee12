package app.core.common.lang;

/** Checks on values read out of JSON. */
public class JsonUtils {

    /** True for null, "" and the literal "null" a JSON null turns into. */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0 || "null".equals(value);
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
