package app.evnelor.config.defaults;

/**
 * Defaults the page config parser applies to old-format items (those with neither type nor
 * params). With no default type set, such items become "webview" layers.
 */
public class PageConfigDefaults {

    public static final String TAG = "PageConfigMgr";

    /** Layer type given to old-format items; null or empty means the parser's own default. */
    public volatile String defaultType;

    public static class Holder {
        public static final PageConfigDefaults instance = new PageConfigDefaults();
    }
}
