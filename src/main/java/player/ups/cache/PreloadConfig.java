/*
 * Holds preload settings: a maximum count read from remote config at construction, which stays 2
 * when the value is missing or not an integer, plus two string lists of ids.
 */
package player.ups.cache;

import app.common.helpers.MiscUtils;
import app.config.ConfigCenter;

import java.util.List;

/**
 * 预加载配置
 */
public class PreloadConfig {

    /**
     * 最大预加载量
     */
    public int maxPreloadCount = 2;
    public List<String> pendingIds = MiscUtils.newStringList();
    public List<String> doneIds = MiscUtils.newStringList();

    public PreloadConfig() {
        try {
            final String maxStr = ConfigCenter.getConfig().getString("player_axp_config", "max_preload_player_count", "2");
            maxPreloadCount = Integer.parseInt(maxStr);
        } catch (Exception e) {
        }
    }
}
