package app.main.web.config;

/**
 * The web container's config ("yk_wv_config" group), as the JSON text of its last update; empty
 * until one arrives.
 */
public final class WebConfig {

    public static volatile String value = "";

    private WebConfig() {
    }
}
