/*
 * Looks up android.os.SystemProperties by reflection once, when the class loads. It keeps only the
 * two-argument get method in a static field.
 */
package app.capture;

import app.h5.container.internal.H5Logger;

import java.lang.reflect.Method;

/**
 * 反射获取SystemProperties方法信息
 */
public final class SystemPropertiesReflector {
    public static Method getWithDefaultMethod;

    static {
        // Every lookup must succeed. A missing class or method is caught and logged, and
        // getWithDefaultMethod stays null if the failure comes before it is set.
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            cls.getMethod("get", String.class);
            getWithDefaultMethod = cls.getMethod("get", String.class, String.class);
            cls.getMethod("getLong", String.class, long.class);
            cls.getMethod("getBoolean", String.class, boolean.class);
            cls.getMethod("getInt", String.class, int.class);
            cls.getMethod("set", String.class, String.class);
        } catch (Exception e) {
            H5Logger.logErrorWithCause(
                    "SYSTEM_PROPERTIES",
                    "init SystemProperties Method error",
                    e
            );
        }
    }
}
