package app.feed.preload.config;

import app.video.feed.preload.config.FeedSwitchConfig;

/**
 * Page lists of the feed preloader's remote config: under each key a comma-separated list of page
 * names the feature is on for.
 */
public class FeedPageConfig {
    private static final FeedPageConfig INSTANCE = new FeedPageConfig();

    public static FeedPageConfig getInstance() {
        return INSTANCE;
    }

    /** Whether pageName is in the list kept under key (defaultList when none is set). */
    public boolean containsPage(String key, String pageName, String defaultList) {
        return FeedSwitchConfig.isTypeInList(pageName, "", key, defaultList);
    }
}
