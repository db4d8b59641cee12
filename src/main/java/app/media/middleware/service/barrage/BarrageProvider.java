package app.media.middleware.service.barrage;

import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * What the danmaku module offers the player: plugins it builds itself, by plugin name. The implementation
 * (com.youku.danmakunew.provideservice.BarrageProviderImpl) is loaded by class name.
 */
public interface BarrageProvider {

    /** Builds the danmaku plugin named pluginName (holder, setting, edit word, voice input ...), or null for a name it does not know. */
    AbsPlugin createOpBarragePlugin(String pluginName, PlayerContext playerContext, PluginConfig config);
}
