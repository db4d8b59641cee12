package app.core.service.common;

import app.config.ConfigCenter;

/**
 * Play history switches.
 */
public class HistoryUtil {

    /** True when "player_config"/"disable_play_history" is "1". */
    public static boolean isDisabled() {
        return "1".equals(ConfigCenter.getInstance().getString("player_config", "disable_play_history", "0"));
    }
}
