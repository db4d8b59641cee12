/*
 * Builds player plugins by config name: "player" and "danmaku_holder" get their own plugin classes
 * here, and every other name goes to the base creator.
 */
package feed.playback.controller;

import app.danmaku.holder.DanmakuHolderPlugin;
import app.player2.PlayerPlugin;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayerbase.plugin.OnePlayerBaseDefaultCreator;

public class PluginCreator extends OnePlayerBaseDefaultCreator {

    @Override
    public AbsPlugin create(PlayerContext context, PluginConfig pluginConfig) {
        String pluginName = pluginConfig.name;
        AbsPlugin absPlugin = null;
        // Switching on a String throws NullPointerException when pluginConfig.name is null.
        switch (pluginName) {
            case "player":
                absPlugin = new PlayerPlugin(context, pluginConfig);
                break;
            case "danmaku_holder":
                absPlugin = new DanmakuHolderPlugin(context, pluginConfig);
                break;
            default:
                break;
        }

        if (absPlugin != null) {
            return absPlugin;
        }
        return super.create(context, pluginConfig);
    }
}
