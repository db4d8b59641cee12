package app.image.loader.request;

/**
 * An image load in progress that can be cancelled.
 */
public interface ImageTask {

    void cancel();
}
