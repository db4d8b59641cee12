package app.media.middleware.service.interactive;

import app.plugin.config.PluginConfig;

import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * What the interactive module (interactive video, interactive ads) offers the player: plugins it builds itself, by plugin name. The implementation
 * (com.youku.middlewareservice_impl.provider.interactive.InteractiveProviderImpl) is loaded by class name.
 */
public interface InteractiveProvider {

    /** Builds the interactive plugin named pluginName, or null for a name it does not know. */
    AbsPlugin newInteractiveOpPlugin(String pluginName, PlayerContext playerContext, PluginConfig config);

    /** Tells the interactive (ISV) page on this bus that the error view's retry was tapped. */
    void postISVClickRetryBtnEvent(EventBus eventBus);
}
