package app.core.detail.helper.preload;

/**
 * The detail page preloader's state in this process: whether it was set up and whether a preload
 * runs now. A closing detail page clears both, so the next page preloads again.
 */
public class PreloadState {
    public static volatile boolean initialized;
    public static volatile boolean running;
}
