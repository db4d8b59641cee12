package app.core.onepage.service.init;

/**
 * Whether the detail page's service framework has been set up in this process: the detail
 * activity calls init when it is created, and parts of the page that can run before it (e.g. the
 * picture-in-picture player) check isInitialized to pick their data source.
 */
public class PageInitHelper {
    private static volatile boolean initialized;

    /** The remote config namespace of the page service framework's switches. */
    public static final String CONFIG_NAMESPACE = "one_page_service_config";

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** A switch of the page service framework, from its remote config namespace; def when unset. */
    public static boolean getBoolean(String key, boolean def) {
        return app.core.platform.api.config.RemoteConfig.getBoolean(CONFIG_NAMESPACE, key, def);
    }
}
