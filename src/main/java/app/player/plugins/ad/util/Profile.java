package app.player.plugins.ad.util;

/** Reads system properties (debug switches set with setprop). */
public class Profile {

    /** The property's value, or defaultValue when it is unset or cannot be read. */
    public static String getProperty(String key, String defaultValue) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class)
                    .invoke(null, key, defaultValue);
            return value instanceof String && !((String) value).isEmpty() ? (String) value : defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
    }
}
