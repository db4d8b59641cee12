package app.feature.config.switches.feed;

import app.video.feed.preload.config.FeedSwitchConfig;

/** The feed's remote switches as they apply to one page. */
public class FeedSwitchManager {
    private static final FeedSwitchManager INSTANCE = new FeedSwitchManager();

    public static FeedSwitchManager getInstance() {
        return INSTANCE;
    }

    /** Whether feed videos are preloaded on the page: the preloader is on and the page's "preload" switch is not off. */
    public boolean isPreloadEnabled(String pageName) {
        return FeedSwitchConfig.isPreloadEnabled() && FeedSwitchConfig.isPageSwitchOn(pageName, "preload_", "enable", "1");
    }
}
