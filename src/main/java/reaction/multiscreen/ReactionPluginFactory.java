/*
 * Creates player plugins by matching the config name against five fixed names, returning a new
 * plugin for each match. Each call builds a new instance from the given player context and config.
 */
package reaction.multiscreen;

import app.player2.PlayerPlugin;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.core.plugin.runtime.PluginFactory;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import app.media.player.plugin.PlayerRootPlugin;
import com.youku.player2.plugin.playerbuffer.PlayerBufferingPlugin;
import player.error.PlayErrorPlugin2;
import com.youku.oneplayerbase.plugin.requestloading.RequestLoadingPlugin;

public class ReactionPluginFactory implements PluginFactory {

    @Override
    public AbsPlugin create(PlayerContext playerContext,
                         PluginConfig config) {
        // A switch on a String throws NullPointerException when config.name is null.
        switch (config.name) {
            case "player_root": {
                return new PlayerRootPlugin(playerContext, config);
            }

            case "player": {
                return new PlayerPlugin(playerContext, config);
            }
            case "player_request_loading": {
                return new RequestLoadingPlugin(playerContext, config);
            }
            case "player_buffering": {
                return new PlayerBufferingPlugin(playerContext,config);
            }
            case "player_error": {
                return new PlayErrorPlugin2(playerContext, config);
            }
        // Unknown names return null, so callers must handle a missing plugin.
        default:
            return null;
        }
    }

}
