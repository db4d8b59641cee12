/*
 * Builds and wires the player context for a local video player hosted by a FragmentActivity. The
 * constructor assembles video params, creates the PlayerContext and points it at layer and plugin
 * config resources in the host package. It then ties an ActivityLifecycleBinder to both the
 * context's event bus and the activity lifecycle. The pluginHub's playerContexts list is the
 * shared state: the binder is built over pluginHub, and addPlayerContext and removePlayerContext
 * edit its list.
 */
package app.localplayer.presenter;

import android.net.Uri;

import app.common.helpers.MiscUtils;
import app.core.config.AppConfig;
import app.localplayer.PlayerDebug;
import app.core.plugin.runtime.PlaybackLifecycleTarget;
import app.core.plugin.runtime.PlayerContextRegistry;
import app.core.player.arch.action.PlayerFlags;
import app.player.lifecycle2.ActivityLifecycleBinder;
import app.player2.VideoParams;
import app.util3.UtdidHelper;

import androidx.fragment.app.FragmentActivity;

import com.youku.kubus.EventBus;
import com.youku.localplayer.player.creator.YkLocalPlayerCreator;
import com.youku.oneplayer.PlayerContext;
import com.youku.phone.keycenter.YkKeyCenterConstant;

public class LocalPlayerPresenter implements PlayerContextRegistry {
    /**
     * Holds the registered player contexts; the lifecycle observer is constructed over this same
     * object, so contexts added here are the ones it serves.
     */
    public final PlaybackLifecycleTarget pluginHub = new PlaybackLifecycleTarget();
    public ActivityLifecycleBinder lifecycleObserver;
    public FragmentActivity host;
    public PlayerContext playerContext;

    public LocalPlayerPresenter(FragmentActivity activity) {
        this.host = activity;
        VideoParams.VideoParamsBuilder paramsBuilder = new VideoParams.VideoParamsBuilder();
        paramsBuilder.type = 10001;
        paramsBuilder.id = YkKeyCenterConstant.getWirelessPid();
        paramsBuilder.name = AppConfig.clientName;
        paramsBuilder.label = AppConfig.clientLabel;
        VideoParams videoParams = paramsBuilder.build();
        videoParams.extras.putBoolean("read_player_history", true);
        videoParams.extras.putBoolean("write_player_history", true);
        videoParams.extras.putString("playerSource", "1");
        // Only when envType is not 0 are the CDN host, DRM key and UPS url copied from
        // UtdidHelper; with 0 the built params keep whatever the builder set.
        if (AppConfig.envType != 0) {
            videoParams.cdnHost = UtdidHelper.cdnHost;
            videoParams.drmKey = UtdidHelper.drmKey;
            videoParams.upsUrl = UtdidHelper.upsUrl;
        }
        // The field is still null this early in a fresh instance, so the context is created here,
        // right after the static PlayerFlags.enabled flag is cleared.
        if (playerContext == null) {
            PlayerFlags.enabled = false;
            this.playerContext = new PlayerContext(activity, videoParams, false, true);
        }
        playerContext.getExtras().putString("analytics_vv_plugin_config", "detail_page_use");
        // Both URIs use the android.resource scheme with the host's own package name, so they
        // resolve to raw resources bundled in this app.
        Uri layerUri = Uri.parse("android.resource://" + activity.getPackageName() + "/raw/default_yk_local_layer_config");
        Uri defaultPluginConfigUri = Uri.parse("android.resource://" + activity.getPackageName() + "/raw/yk_local_player_plugins");
        playerContext.setLayerConfigUri(layerUri);
        playerContext.setPluginConfigUri(defaultPluginConfigUri);
        playerContext.setDefaultCreator(new YkLocalPlayerCreator());
        lifecycleObserver = new ActivityLifecycleBinder(pluginHub, activity);
        EventBus eventBus = playerContext.getEventBus();
        // The bus is handed to the observer before registration; registering is skipped when the
        // bus is null or already holds the observer, so the observer is not registered twice.
        lifecycleObserver.eventBus = eventBus;
        if (eventBus != null && !eventBus.isRegistered(lifecycleObserver)) {
            lifecycleObserver.eventBus.register(lifecycleObserver);
        }
        MiscUtils.postEvent("kubus://activity/notification/on_activity_create", playerContext.getEventBus());
        // Runs through the duplicate check below, so the context appears in pluginHub once.
        addPlayerContext(playerContext);
        // Lifecycle callbacks are attached last, after the observer has its bus and the context is
        // in pluginHub.
        activity.getLifecycle().addObserver(lifecycleObserver);
    }

    @Override
    public void addPlayerContext(PlayerContext playerContext) {
        if (PlayerDebug.enabled) {
        }
        // Adding a context that is already listed does nothing, so the list never holds
        // duplicates.
        if (!pluginHub.playerContexts.contains(playerContext)) {
            pluginHub.playerContexts.add(playerContext);
        }
    }

    @Override
    public void removePlayerContext(PlayerContext playerContext) {
        if (PlayerDebug.enabled) {
        }
        // Removing a context that is not listed does nothing.
        if (pluginHub.playerContexts.contains(playerContext)) {
            pluginHub.playerContexts.remove(playerContext);
        }
    }
}
