/*
 * Deprecated plugin that only passes its player context and config to the base plugin, adding no
 * behavior.
 */
package app.player.plugin;

import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * 旧插件
 */
@Deprecated
public class LegacyPlugin extends AbsPlugin {

    public LegacyPlugin(PlayerContext playerContext, PluginConfig pluginConfig){
        super(playerContext, pluginConfig);
    }

}
