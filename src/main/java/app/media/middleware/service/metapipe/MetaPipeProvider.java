package app.media.middleware.service.metapipe;

import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * What the meta-pipe (video effect pipeline) module offers the player: plugins it builds itself, by plugin name. The implementation
 * (com.youku.middlewareservice_impl.provider.metapipe.MetaPipeProviderImpl) is loaded by class name.
 */
public interface MetaPipeProvider {

    /** Builds the meta-pipe plugin named pluginName, or null for a name it does not know. */
    AbsPlugin createOPMetaPipePlugin(String pluginName, PlayerContext playerContext, PluginConfig config);
}
