package lib.core.settings.remote.cache.store;

import core.modules.configkit.remote.store.entry.ConfigStore;

/**
 * Remote switches of the landing (discover) channel pages, read from the feed gray config
 * namespace like the discover page's other gray switches (ConfigStoreHolder.GrayConfig).
 */
public class ConfigCenter {

    public static class ConfigStoreHolder {
        /** "enable_fix_new_discover_scrollBug": any value but "0" (or none) turns the list's nested scrolling off. */
        public static final ConfigStore instance =
                new ConfigStore("feed_gray_config", "enable_fix_new_discover_scrollBug");
    }
}
