package app.image.loader.request;

/**
 * An image load in progress that can be cancelled.
 */
public interface ImageTask {

    void cancel();

    /** Whether this task loads the given url. */
    boolean isSameUrl(String url);
}
