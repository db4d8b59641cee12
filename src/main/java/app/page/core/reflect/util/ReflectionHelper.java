package app.page.core.reflect.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Wraps a value for reflective access: wrap(obj).call("name").value calls a no-argument method,
 * wrap(obj).field("name").value reads a field. Failures are thrown to the caller.
 */
public class ReflectionHelper {
    public final Object value;

    private ReflectionHelper(Object value) {
        this.value = value;
    }

    public static ReflectionHelper wrap(Object value) {
        return new ReflectionHelper(value);
    }

    /** Calls the public or declared no-argument method of the wrapped object and wraps its result. */
    public ReflectionHelper call(String name) throws ReflectiveOperationException {
        Method method = findMethod(value.getClass(), name);
        method.setAccessible(true);
        return new ReflectionHelper(method.invoke(value));
    }

    /** Reads the field of the wrapped object, looked up in its class and superclasses. */
    public ReflectionHelper field(String name) throws ReflectiveOperationException {
        for (Class<?> c = value.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return new ReflectionHelper(field.get(value));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Method findMethod(Class<?> type, String name) throws NoSuchMethodException {
        try {
            return type.getMethod(name);
        } catch (NoSuchMethodException e) {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                try {
                    return c.getDeclaredMethod(name);
                } catch (NoSuchMethodException ignored) {
                    // look in the superclass
                }
            }
            throw e;
        }
    }
}
