package lib.base.common.util;

import android.util.Log;

/** Reads Android system properties ("" when unset or unreadable). */
public class PropertyUtils {
    public static String get(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Throwable e) {
            Log.w("PropertyUtils", "get " + key + " failed", e);
            return "";
        }
    }
}
