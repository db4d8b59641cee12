package app.core.config.remote.gray.store;

import core.modules.configkit.remote.store.entry.ConfigStore;

/**
 * Remote gray switches of the discover (find-movie) pages, read from the feed gray config
 * namespace like the feed engine's other gray switches.
 */
public class ConfigStoreHolder {

    public static class GrayConfig {
        /** "enable_new_discover_entry_cache": any value but "0" (or none) lets the discover page show its cached entry. */
        public static final ConfigStore instance = new ConfigStore("feed_gray_config", "enable_new_discover_entry_cache");
    }
}
