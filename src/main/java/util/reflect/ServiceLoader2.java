package util.reflect;

/**
 * Creates a service implementation from its class name: ServiceLoader2.forName(name).create()
 * gives a wrapper whose target (also named instance) is the new object. A class that is missing
 * or cannot be created throws, so callers keep their own fallback.
 */
public class ServiceLoader2 {

    /** The wrapped class, or the created object after create(). */
    public final Object target;
    public final Object instance;
    public final Object object;

    /** The value a call(...) returned; the same object as target. */
    public final Object result;

    private ServiceLoader2(Object target) {
        this.target = target;
        this.instance = target;
        this.object = target;
        this.result = target;
    }

    public static ServiceLoader2 forClass(String className) {
        return forName(className);
    }

    public static ServiceLoader2 forName(String className) {
        try {
            return new ServiceLoader2(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("service class not found: " + className, e);
        }
    }

    public static ServiceLoader2 loadService(String className) {
        return forName(className);
    }

    public static ServiceLoader2 on(String className) {
        return forName(className);
    }

    public static ServiceLoader2 load(String className) {
        return forName(className);
    }

    public static ServiceLoader2 forClassName(String className) {
        return forName(className);
    }

    /** A wrapper around a new instance made with the class's no-argument constructor. */
    public ServiceLoader2 create() {
        if (!(target instanceof Class)) {
            throw new IllegalStateException("not a class: " + target);
        }
        try {
            java.lang.reflect.Constructor<?> constructor = ((Class<?>) target).getDeclaredConstructor();
            constructor.setAccessible(true);
            return new ServiceLoader2(constructor.newInstance());
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + target, e);
        }
    }

    /**
     * A wrapper around a new instance made with the class's one-argument constructor that takes
     * this context (or page context).
     */
    public ServiceLoader2 withContext(Object context) {
        if (!(target instanceof Class)) {
            throw new IllegalStateException("not a class: " + target);
        }
        for (java.lang.reflect.Constructor<?> constructor : ((Class<?>) target).getDeclaredConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length == 1 && (context == null ? !types[0].isPrimitive() : types[0].isInstance(context))) {
                try {
                    constructor.setAccessible(true);
                    return new ServiceLoader2(constructor.newInstance(context));
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create " + target, e);
                }
            }
        }
        throw new IllegalStateException("no constructor taking " + context + " on " + target);
    }

    public ServiceLoader2 newInstance() {
        return create();
    }

    public ServiceLoader2 get() {
        return create();
    }

    public ServiceLoader2 resolve() {
        return create();
    }

    /**
     * Calls the named method with these arguments: a static one when the wrapped object is a
     * class, else one of the object. The first public method of that name and argument count is
     * used; the wrapper holds what it returned.
     */
    public ServiceLoader2 call(String methodName, Object... args) {
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        int count = args == null ? 0 : args.length;
        for (java.lang.reflect.Method method : type.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == count
                    && isClass == java.lang.reflect.Modifier.isStatic(method.getModifiers())) {
                try {
                    return new ServiceLoader2(method.invoke(isClass ? null : target, args));
                } catch (Exception e) {
                    throw new IllegalStateException("cannot call " + methodName + " on " + target, e);
                }
            }
        }
        throw new IllegalStateException("no method " + methodName + " on " + target);
    }
}
