package app.backpress;

/**
 * Something on a page that may take the back press before the page itself does.
 */
public interface BackPressHandler {
    /** True when the back press was consumed. */
    boolean handleBackPress();
}
