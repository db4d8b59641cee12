/*
 * Builds the speed plugin for the plugin runtime; each call to create constructs a new
 * PlaySpeedPlugin from the given player context and configuration.
 */
package app.player.speed;

import com.youku.oneplayer.PlayerContext;

import com.youku.oneplayer.plugin.AbsPlugin;
import app.core.plugin.runtime.PluginFactory;
import app.plugin.config.PluginConfig;

public class PlaySpeedPluginFactory implements PluginFactory {
    /**
     * 创建插件实例
     *
     * @param context 插件上下文
     * @param config  插件配置
     * @return 插件实例
     */
    @Override
    public AbsPlugin create(PlayerContext context, PluginConfig config) {
        return new PlaySpeedPlugin(context, config);
    }
}
