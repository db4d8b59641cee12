package app.unic.bridge;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/** A module method that unic pages may call, with its parameter types read once. */
public class UnicMethodWrapper {

    public final Method method;
    private Type[] parameterTypes;

    public UnicMethodWrapper(Method method) {
        this.method = method;
    }

    public Type[] getParameterTypes() {
        if (parameterTypes == null) {
            parameterTypes = method.getGenericParameterTypes();
        }
        return parameterTypes;
    }

    public Object invoke(Object target, Object[] args) throws Exception {
        return method.invoke(target, args);
    }
}
