package app.player.cellular.config;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Remote switches of the cellular (free-flow) tips, read once per process.
 */
public class FreeFlowConfig {

    /** The user's own toast setting is honoured unless "player_freeflow_config" sets "toastSwitch" to "0". */
    public static boolean toastSwitchEnabled =
            !"0".equals(OrangeConfigImpl.a.getConfig("player_freeflow_config", "toastSwitch", "1"));
}
