package app.util3;

import java.lang.reflect.Method;

/** Reads Android system properties (android.os.SystemProperties, reached by reflection). */
public class SystemProperties {

    /** The property as an int, or def when it is unset, not a number or cannot be read. */
    public static int getInt(String key, int def) {
        try {
            Method method = Class.forName("android.os.SystemProperties").getMethod("getInt", String.class, int.class);
            return (Integer) method.invoke(null, key, def);
        } catch (Throwable t) {
            return def;
        }
    }
}
