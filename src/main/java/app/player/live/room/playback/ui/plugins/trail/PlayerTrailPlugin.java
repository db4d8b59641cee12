package app.player.live.room.playback.ui.plugins.trail;

import com.youku.oneplayer.PlayerContext;

import app.media.player.plugin.trial.TrialPlugin;
import app.plugin.config.PluginConfig;

/**
 * The live room's trial play ("player_trail"; the app spells trial "trail", as in TrailPlayer):
 * the player's trial plug-in, which stops a paid stream once its trial seconds are used up.
 */
public class PlayerTrailPlugin extends TrialPlugin {

    public PlayerTrailPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
    }
}
