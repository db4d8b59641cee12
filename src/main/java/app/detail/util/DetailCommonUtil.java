package app.detail.util;

import app.core.platform.api.config.RemoteConfig;

/**
 * Switches of the detail page's shared parts.
 */
public class DetailCommonUtil {

    /** Half-screen cards are switched off remotely; they are on unless the switch says "1". */
    public static boolean isHalfScreenDisabled() {
        return "1".equals(RemoteConfig.getString("one_config_detail_page", "disable_half_screen", "0"));
    }
}
