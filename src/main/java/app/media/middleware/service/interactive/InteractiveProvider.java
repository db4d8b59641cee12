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

    /** The event the ISV page posts when its first video starts. */
    String EVENT_ISV_START_PLAY_FIRST_VIDEO_EVENT();

    /** The event the ISV page posts when playing needs a login. */
    String EVENT_ISV_LOGIN_TO_PLAY_EVENT();

    /** Preloads the video of node nodeId of chapter chapterId under spm. */
    void prePlayVideo(android.content.Context context, String chapterId, String nodeId, String spm);

    /** Preloaded data may be kept. */
    boolean savePreLoadData();

    /** Makes the chapter of the ISV show (by its vid) the one to play. */
    void prepareISVShowId(android.content.Context context, String vid);

    /** Sets the chapter the ISV page plays. */
    void setISVChapterId(String chapterId);

    /** The new engine plug-in is switched on. */
    boolean useNewEnginePlugin();
}
