package app.core.stats.config;

import core.modules.configkit.remote.store.entry.ConfigStore;

import app.feed.util2.ConfigHolder;

/**
 * Whether the small-video feed's exposures carry the nobel utparam: the remote switch
 * "enableUtparam" of the feed's config, on unless it reads "0".
 */
public class StatsConfig {

    /** The config the switch is read from. */
    public static ConfigStore current() {
        return ConfigHolder.INSTANCE;
    }

    public static boolean isEnabled(ConfigStore config) {
        config.ensureLoaded();
        return !"0".equals(config.values.get("enableUtparam"));
    }
}
