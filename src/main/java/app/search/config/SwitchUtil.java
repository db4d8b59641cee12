package app.search.config;

import app.core.platform.api.config.RemoteConfig;

/**
 * Remote switches of the search box.
 */
public class SwitchUtil {
    /** Whether search keyword requests run in the degraded (single result) mode. */
    public static boolean isOpenDegrade() {
        return "1".equals(RemoteConfig.getConfig("search_config", "open_degrade", "0"));
    }
}
