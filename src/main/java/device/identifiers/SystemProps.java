/*
 * Reads Android system properties by reflection on android.os.SystemProperties.get, returning an
 * empty string for an unset key or a failed lookup.
 */
package device.identifiers;

public class SystemProps {
    // When set, the identifier getters return empty strings
    public static boolean disabled;

    public static String getSystemProperty(String str) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getMethod("get", String.class, String.class).invoke(cls, str, "");
        } catch (Exception ignored) {
            return "";
        }
    }
}
