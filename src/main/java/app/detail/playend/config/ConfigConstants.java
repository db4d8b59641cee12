package app.detail.playend.config;

/**
 * Constants of the detail page's own requests.
 */
public final class ConfigConstants {
    /** HTTP flavour of the page's open-API requests: 0 is plain HTTP(S) through HttpDispatcher. */
    public static int httpType = 0;

    private ConfigConstants() {
    }
}
