package app.video.feed.preload.support.config;

import video.config.TransitionConfig;

/** The feed preloader's remote switches (namespace "feed_preload_config"). */
public class ConfigCenter {
    private static final TransitionConfig CONFIG = new TransitionConfig("feed_preload_config");

    public static TransitionConfig getConfig() {
        return CONFIG;
    }
}
