/*
 * Plugin factory whose create call builds a SmallScreenTopPlugin from the given player context and
 * config, with nothing else done.
 */
package app.player.smalltop;

import app.plugin.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.core.plugin.runtime.PluginFactory;

import com.youku.oneplayer.PlayerContext;

/**
 * 工厂创建
 */
public class SmallScreenTopPluginFactory implements PluginFactory {
    @Override
    public AbsPlugin create(PlayerContext playerContext, PluginConfig pluginConfig) {
        return new SmallScreenTopPlugin(playerContext, pluginConfig);
    }
}
