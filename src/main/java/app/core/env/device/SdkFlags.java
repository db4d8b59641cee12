package app.core.env.device;

import app.config.ConfigCenter;

/**
 * Switches of the player SDK's device setup.
 */
public class SdkFlags {

    /** Device id setup switch, "player_config"/"utdid_enable" (default "1"). */
    public static boolean isEnabled() {
        return "1".equals(ConfigCenter.getInstance().getString("player_config", "utdid_enable", "1"));
    }
}
