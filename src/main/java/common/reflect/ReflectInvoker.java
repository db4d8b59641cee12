package common.reflect;

import java.lang.reflect.Method;

/**
 * Calls a method by reflection on a class named at run time (e.g. a system-properties class that
 * only some devices have). Any failure (missing class or method, a throwing call) gives null.
 */
public final class ReflectInvoker {
    private ReflectInvoker() {
    }

    /**
     * Calls methodName(args) of the class className on target (null for a static method) and
     * returns its result, or null when the call can't be made.
     */
    public static Object invoke(Object target, String methodName, Class<?>[] parameterTypes, Object[] args,
            String className) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(methodName, parameterTypes);
            return method.invoke(target, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
