package app.player.live.room.playback.ui.plugins.brokenad;

import com.youku.oneplayer.PlayerContext;

import app.player.liveads.LiveAdPlugin;
import app.plugin.config.PluginConfig;

/**
 * The live room's ads in a broken stream ("player_live_broken_ad"): the live ad plug-in, which
 * puts the ads the stream carries (the player's infos 2200/2205/2210) over the player in this
 * plug-in's own layer and resumes the stream after them.
 */
public class LiveBrokenAdPlugin extends LiveAdPlugin {

    public LiveBrokenAdPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
    }
}
