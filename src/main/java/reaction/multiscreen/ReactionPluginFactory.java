package reaction.multiscreen;

import app.player2.PlayerPlugin;
import com.app.plugin.base.Plugin2;
import app.core.plugin.runtime.PluginFactory;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.RootPlugin;
import com.youku.oneplayerbase.plugin.playerbuffer.PlayerBufferingPlugin;
import com.youku.oneplayerbase.plugin.playererror.PlayErrorPlugin;
import com.youku.oneplayerbase.plugin.requestloading.RequestLoadingPlugin;

/**
 * Maps config.name to a new plugin instance on every call.
 */
public class ReactionPluginFactory implements PluginFactory {

    @Override
    public Plugin2 create(PlayerContext playerContext,
                         PluginConfig config) {
        switch (config.name) {
            case "player_root": {
                return new RootPlugin(playerContext, config);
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
                return new PlayErrorPlugin(playerContext, config);
            }
        // Unknown names return null, so callers must handle a missing plugin.
        default:
            return null;
        }
    }

}
