package app.player.pool;

import app.config.ConfigCenter;

/**
 * The player-pool switch: whether players are pooled by the new scheme (normal, preplay and
 * recycle pools) instead of the id-keyed in-use / unused maps. Remote config
 * "youku_player_config" / "enableNewPlayerPool", on ("1") by default.
 */
public class PoolSwitch {

    public static boolean isNewPoolEnabled() {
        ConfigCenter center = ConfigCenter.getInstance();
        return center == null || "1".equals(center.getConfig("youku_player_config", "enableNewPlayerPool", "1"));
    }
}
