package app.live.common.function;

/**
 * A function of two values, e.g. a handler the live room runs on its content view with an
 * argument, returning its result.
 */
public interface Func2 {
    Object call(Object target, Object arg);
}
