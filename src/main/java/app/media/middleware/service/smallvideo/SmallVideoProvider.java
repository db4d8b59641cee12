package app.media.middleware.service.smallvideo;

import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * What the short-video module offers the player: plugins it builds itself, by plugin name. The implementation
 * (com.youku.android.smallvideo.provider.SmallVideoProviderImpl) is loaded by class name.
 */
public interface SmallVideoProvider {

    /** Builds the short-video plugin named pluginName, or null for a name it does not know. */
    AbsPlugin createPlugin(String pluginName, PlayerContext playerContext, PluginConfig config);
}
