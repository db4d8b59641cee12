package app.backpress;

/**
 * A page (activity) that offers the back press to the handlers registered with it first.
 */
public interface BackPressDispatcher {
    void register(BackPressHandler handler);

    void unregister(BackPressHandler handler);
}
