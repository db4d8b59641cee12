package app.reflect.contract;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;

/**
 * Common way to call a reflected member. Callers need the generic parameter types to convert
 * arguments before invoke.
 */
public interface ReflectInvoker {
    /**
     * Invokes the underlying member on {@code instance} with the given {@code args}.
     *
     * @param instance the target instance.
     * @param args     the arguments.
     * @return         the value returned by the invocation.
     */
    Object invoke(Object instance, Object... args) throws InvocationTargetException, IllegalAccessException;

    /**
     * Returns the generic parameter types of the underlying member.
     *
     * @return  the parameter types.
     */
    Type[] getParameterTypes();
}
