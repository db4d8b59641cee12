package app.ad.report;

/**
 * Reads typed values out of remote config strings.
 */
public class RemoteConfigValues {

    /** The value as an int, or the default when it is missing or not a number. */
    public static int getInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
