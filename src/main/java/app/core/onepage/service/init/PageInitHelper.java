package app.core.onepage.service.init;

/**
 * Whether the detail page's service framework has been set up in this process: the detail
 * activity calls init when it is created, and parts of the page that can run before it (e.g. the
 * picture-in-picture player) check isInitialized to pick their data source.
 */
public class PageInitHelper {
    private static volatile boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
