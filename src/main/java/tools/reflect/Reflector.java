package tools.reflect;

/**
 * Small reflection helper: on(className) loads a class, create() makes an instance of it with its
 * no-argument constructor; target holds the class or the instance made.
 */
public class Reflector {
    public final Object target;
    /** The same object as {@link #target}. */
    public final Object value;
    private final Class<?> type;

    private Reflector(Class<?> type, Object target) {
        this.type = type;
        this.target = target;
        this.value = target;
    }

    public static Reflector on(String className) {
        try {
            Class<?> type = Class.forName(className);
            return new Reflector(type, type);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static Reflector load(String className) {
        return on(className);
    }

    public Reflector newInstance() {
        return create();
    }

    public Reflector create() {
        try {
            return new Reflector(type, type.getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
