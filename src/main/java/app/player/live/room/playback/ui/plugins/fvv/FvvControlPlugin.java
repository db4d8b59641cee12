package app.player.live.room.playback.ui.plugins.fvv;

import com.youku.oneplayer.PlayerContext;

import app.player.gesture.FvvPlugin;
import app.plugin.config.PluginConfig;

/**
 * The live room's free-viewpoint control ("player_fvv_control"): the player's free-viewpoint
 * plug-in, which drives the angle view from the player's and the activity's events.
 */
public class FvvControlPlugin extends FvvPlugin {

    public FvvControlPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
    }
}
