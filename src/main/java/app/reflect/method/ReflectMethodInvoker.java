/*
 * Adapts a java.lang.reflect.Method to ReflectInvoker. Generic parameter types are read once in
 * the constructor and are read again only if the public field was set to null. invoke forwards to
 * Method.invoke, which ignores the instance for static methods. toString gives just the method
 * name, so overloads print alike.
 */
package app.reflect.method;

import app.reflect.contract.ReflectInvoker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class ReflectMethodInvoker implements ReflectInvoker {
    public final Method method;
    public Type[] parameterTypes;

    public ReflectMethodInvoker(Method method, boolean isStatic) {
        this.method = method;
        parameterTypes = method.getGenericParameterTypes();
    }

    @Override
    public Type[] getParameterTypes() {
        if (parameterTypes == null) {
            parameterTypes = method.getGenericParameterTypes();
        }
        return parameterTypes;
    }

    @Override
    public Object invoke(Object instance, Object... args) throws InvocationTargetException, IllegalAccessException {
        return method.invoke(instance, args);
    }

    @Override
    public String toString() {
        return method.getName();
    }
}
