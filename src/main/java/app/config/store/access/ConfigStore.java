package app.config.store.access;

import com.hihonor.youku.video.BuildConfig;

/**
 * The packaged build values of {@link BuildConfig}, read by field name; a name the build does not
 * carry answers the caller's default.
 */
public class ConfigStore {

    /** The field's value, or null when BuildConfig has no such field. */
    public static Object getRaw(String key) {
        try {
            return BuildConfig.class.getField(key).get(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static String get(String key, String defaultValue) {
        Object value = getRaw(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static boolean get(String key, boolean defaultValue) {
        Object value = getRaw(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
