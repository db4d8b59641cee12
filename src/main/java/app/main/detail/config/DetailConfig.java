package app.main.detail.config;

/** Constants of the detail page's configuration. */
public final class DetailConfig {
    /** The tag the detail page's log lines and config reads go under. */
    public static final String tag = "DetailPage";

    private DetailConfig() {
    }
}
