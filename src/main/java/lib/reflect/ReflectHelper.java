package lib.reflect;

/**
 * Reflection in steps: forName finds a class, newInstance makes one with its no-argument
 * constructor; target holds what the last step produced. Failures are thrown as
 * RuntimeExceptions carrying the cause.
 */
public class ReflectHelper {
    public final Class<?> type;
    public final Object target;

    private ReflectHelper(Class<?> type, Object target) {
        this.type = type;
        this.target = target;
    }

    public static ReflectHelper forName(String className) {
        try {
            return new ReflectHelper(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public ReflectHelper newInstance() {
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return new ReflectHelper(type, constructor.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
