/*
 * Decides once per process whether verbose VIP logging is on, by reading the system property
 * debug.vip.log through reflection and caching both the reflected handles in ReflectCache and the
 * answer in debugFlag.
 */
package app.vip.power;

import java.lang.reflect.Method;

/**
 * 调试日志
 */
public final class DebugLogFlag {
    /**
     * Null until the first isDebugEnabled call, which then fixes the value for later calls.
     */
    public static Boolean debugFlag;

    public static final boolean isDebugEnabled() {
        if (debugFlag == null) {
            String value = "0";
            // 通过反射读取系统属性 debug.vip.log
            try {
                // Reflection runs only while the class is still uncached; looking up the set
                // method first means that if it is missing, the exception skips the get lookup and
                // getMethod stays null.
                if (ReflectCache.systemPropertiesClass == null) {
                    (ReflectCache.systemPropertiesClass = Class.forName("android.os.SystemProperties"))
                            .getDeclaredMethod("set", String.class, String.class);
                    Class<?> propsClass = ReflectCache.systemPropertiesClass;
                    ReflectCache.getMethod = propsClass == null ? null
                            : propsClass.getDeclaredMethod("get", String.class, String.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Method getMethod = ReflectCache.getMethod;
                Object result;
                if (getMethod == null) {
                    result = null;
                } else {
                    // The property is read with default "0", so an unset property yields "0".
                    result = getMethod.invoke(ReflectCache.systemPropertiesClass, "debug.vip.log", "0");
                }
                // A non-string result, or no get method at all, leaves value null.
                value = result instanceof String ? (String) result : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the exact string "1" turns logging on; "0", "true", null and any failure all
            // give false.
            debugFlag = Boolean.valueOf("1".equals(value));
        }
        Boolean bool = debugFlag;
        if (bool != null) {
            return bool.booleanValue();
        }
        // Only reached if debugFlag is cleared between the assignment and this read.
        return false;
    }
}
