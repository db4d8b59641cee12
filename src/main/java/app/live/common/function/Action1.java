package app.live.common.function;

/**
 * An action on one value, e.g. a handler the live room runs on its content view.
 */
public interface Action1 {
    void call(Object arg);
}
