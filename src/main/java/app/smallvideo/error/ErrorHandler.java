package app.smallvideo.error;

/**
 * Reacts to a play error of the short-video player on its page.
 */
public interface ErrorHandler {

    void handle();
}
