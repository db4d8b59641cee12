/*
 * Process-wide cache of the reflected SystemProperties class and its get method, filled lazily by
 * DebugLogFlag.
 */
package app.vip.power;

import java.lang.reflect.Method;

public final class ReflectCache {
    public static Class<?> systemPropertiesClass;
    // Method<String, String>: systemPropertiesClass.get("key", "def");
    public static Method getMethod;
}
