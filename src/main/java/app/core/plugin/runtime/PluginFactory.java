package app.core.plugin.runtime;

import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/** Makes the player plug-in a plug-in config names, for the given player; null when it makes none. */
public interface PluginFactory {

    AbsPlugin create(PlayerContext playerContext, PluginConfig config);
}
