package app.player.plugin.danmaku;

import app.danmaku.receiver.InputPanelOpener;
import app.plugin.config.PluginConfig;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * The player's danmaku plugin: the manager posts input-panel requests to the event bus of its
 * player context.
 */
public class PlayerDanmakuPlugin extends AbsPlugin implements InputPanelOpener {

    public PlayerDanmakuPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
    }
}
