package youku.player.util;

import com.youku.oneplayer.PlayerContext;

import app.plugin.config.PluginConfig;
import app.core.plugin.runtime.PluginFactory;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * Creates the player's plugins for pages that embed a player of their own.
 */
public interface PlayerStateProvider {

    /** Passed by a page that shows the plugin's view over its own touch handling. */
    interface Callback {
    }

    /** The plugin of that name, or null for a name the provider does not make. */
    AbsPlugin createPlugin(PlayerContext playerContext, PluginConfig config, String pluginName);

    AbsPlugin createPlugin(PlayerContext playerContext, PluginConfig config, String pluginName, Callback callback);

    PluginFactory getDefaultCreator();
}
