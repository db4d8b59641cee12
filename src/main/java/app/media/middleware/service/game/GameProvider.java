package app.media.middleware.service.game;

import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * What the game module offers the player: plugins it builds itself, by plugin name. The implementation
 * (com.youku.middlewareservice_impl.provider.game.GameProviderImpl) is loaded by class name.
 */
public interface GameProvider {

    /** Builds the game plugin named pluginName, or null for a name it does not know. */
    AbsPlugin createGamePlugin(String pluginName, PlayerContext playerContext, PluginConfig config);
}
