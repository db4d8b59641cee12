package app.main.web.view.page.listener;

/**
 * Told by a web page fragment how its page loads: failure, finish, and each URL it is about to
 * open (return true to take the URL over).
 */
public interface WebViewListener {
    void onLoadError(String url, int errorCode);

    /** Nothing by default: a listener may hear only the failure. */
    default void onPageFinished(String url, long costMs) {
    }

    /** By default every URL loads in the page. */
    default boolean onShouldOverrideUrl(String url) {
        return false;
    }
}
