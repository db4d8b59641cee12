package app.feature.remote.config.store.core;

import core.modules.configkit.remote.store.entry.ConfigStore;

/**
 * The remote config stores of the feed engine.
 */
public class Engine {

    public static class ConfigStoreHolder {

        /** Gray switches of the feed (bug fixes rolled out step by step). */
        public static final ConfigStore GrayConfig = new ConfigStore("feed_gray_config", "021_immr_flow_play_bugfix");
    }
}
