package com.youku.oneplayer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.kubus.EventBus;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.oneplayer.layer.LayerManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.player2.Player;
import app.player2.VideoParams;

/**
 * What the plug-ins of one player share: the activity, the player's event bus, the player, the
 * plug-in manager and the services that plug-ins register under a name.
 */
public class PlayerContext {
    private final Activity activity;
    private final EventBus eventBus = new EventBus();
    private final Bundle extras = new Bundle();
    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private final Map<String, IPlayerService> services = new ConcurrentHashMap<>();
    private final PluginManager pluginManager;
    private final ActivityCallbackManager activityCallbackManager;
    private final ModeManager modeManager;
    private VideoParams playerConfig;
    private Player player;
    private View videoView;
    private ViewGroup playerContainerView;
    private Uri pluginConfigUri;
    private Uri layerConfigUri;
    private Object defaultCreator;
    private Map<?, ?> pluginCreators = new HashMap<>();

    public PlayerContext(Activity activity) {
        this(activity, new VideoParams());
    }

    public PlayerContext(Activity activity, VideoParams playerConfig) {
        this(activity, playerConfig, false, false);
    }

    /**
     * @param asyncPlugins    whether plug-ins created by {@link #loadPlugins()} are created off the
     *                        calling thread
     * @param ownContainer    whether the context makes its own player container right away
     */
    public PlayerContext(Activity activity, VideoParams playerConfig, boolean asyncPlugins, boolean ownContainer) {
        this.activity = activity;
        this.playerConfig = playerConfig;
        this.pluginManager = new PluginManager(this, asyncPlugins);
        this.activityCallbackManager = new ActivityCallbackManager(this);
        this.modeManager = new ModeManager(this);
        if (ownContainer) {
            getPlayerContainerView();
        }
    }

    /** Same as the four-argument constructor with no container of its own made right away. */
    public PlayerContext(Activity activity, VideoParams playerConfig, boolean asyncPlugins) {
        this(activity, playerConfig, asyncPlugins, false);
    }

    /**
     * Tears the context down as its activity does: the activity-destroy callbacks and event run.
     * The bundle (may be null) is what the caller hands along; it is not read.
     */
    public void onDestroy(android.os.Bundle bundle) {
        activityCallbackManager.onDestroy();
    }

    /** The debug float window's factory the player's parts report through, or null. */
    private app.core.player.debug.sherlock.adapter.PlayerAdapterFactory debugAdapterFactory;
    private boolean tracePlugins;
    private boolean traceBehavior;

    /**
     * A context traced by the player debug float window: its parts report plugin log lines (when
     * tracePlugins) and user actions (when traceBehavior) through adapterFactory.
     */
    public PlayerContext(Activity activity, VideoParams playerConfig, boolean asyncPlugins, boolean ownContainer,
                         app.core.player.debug.sherlock.adapter.PlayerAdapterFactory adapterFactory,
                         boolean tracePlugins, boolean traceBehavior) {
        this(activity, playerConfig, asyncPlugins, ownContainer);
        this.debugAdapterFactory = adapterFactory;
        this.tracePlugins = tracePlugins;
        this.traceBehavior = traceBehavior;
    }

    public app.core.player.debug.sherlock.adapter.PlayerAdapterFactory getDebugAdapterFactory() {
        return debugAdapterFactory;
    }

    public boolean isTracePlugins() {
        return debugAdapterFactory != null && tracePlugins;
    }

    public boolean isTraceBehavior() {
        return debugAdapterFactory != null && traceBehavior;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    private android.os.Handler handler;

    /** The handler of the player's (main) thread, made on first use. */
    public synchronized android.os.Handler getHandler() {
        if (handler == null) {
            handler = new android.os.Handler(android.os.Looper.getMainLooper());
        }
        return handler;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    /**
     * The play engine of a player whose core is the flow engine (PlayerFlow), which is no
     * {@link Player}; null while the core is a Player.
     */
    private app.player2.IPlayEngine playEngine;

    /** Keeps the flow engine the player core made; {@link #getPlayer()} stays the Player core's. */
    public void setPlayer(app.player2.IPlayEngine engine) {
        this.playEngine = engine;
    }

    public app.player2.IPlayEngine getPlayEngine() {
        return playEngine;
    }

    public VideoParams getPlayerConfig() {
        return playerConfig;
    }

    public void setPlayerConfig(VideoParams playerConfig) {
        this.playerConfig = playerConfig;
    }

    public Bundle getExtras() {
        return extras;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public LayerManager getLayerManager() {
        return pluginManager.getLayerManager();
    }

    public ActivityCallbackManager getActivityCallbackManager() {
        return activityCallbackManager;
    }

    ModeManager getModeManager() {
        return modeManager;
    }

    private app.youku.plugin.EventPoster eventPoster;

    /** Turns the player's callbacks into events on this context's bus; one per context. */
    public synchronized app.youku.plugin.EventPoster getEventPoster() {
        if (eventPoster == null) {
            eventPoster = new app.youku.plugin.EventPoster(eventBus);
        }
        return eventPoster;
    }

    /** The view the player renders into; null until the player plug-in sets it. */
    public View getVideoView() {
        return videoView;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    /** The view that holds the player's layers; made on first use. */
    public ViewGroup getPlayerContainerView() {
        if (playerContainerView == null) {
            playerContainerView = new FrameLayout(activity);
        }
        return playerContainerView;
    }

    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public Object get(String key) {
        return values.get(key);
    }

    /** The tracker that reports this player's plays, when one was put under "player_track"; else null. */
    public app.player2.PlayStateListener getPlayerTrack() {
        Object tracker = get("player_track");
        return tracker instanceof app.player2.PlayStateListener ? (app.player2.PlayStateListener) tracker : null;
    }

    /** Registers a service under a name; a null service removes the name. */
    public void setServices(String name, IPlayerService service) {
        if (service == null) {
            services.remove(name);
        } else {
            services.put(name, service);
        }
    }

    public IPlayerService getServices(String name) {
        return services.get(name);
    }

    public void registerSubscriber(Object subscriber) {
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    public void unregisterSubscriber(Object subscriber) {
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }

    public void setPluginConfigUri(Uri uri) {
        this.pluginConfigUri = uri;
    }

    public Uri getPluginConfigUri() {
        return pluginConfigUri;
    }

    public void setLayerConfigUri(Uri uri) {
        this.layerConfigUri = uri;
    }

    public Uri getLayerConfigUri() {
        return layerConfigUri;
    }

    /** The factory that makes each configured plug-in no named creator is set for. */
    public void setDefaultCreator(Object creator) {
        this.defaultCreator = creator;
    }

    public Object getDefaultCreator() {
        return defaultCreator;
    }

    /** Factories by plug-in name; they take precedence over the default creator. */
    public void setPluginCreators(Map<?, ?> creators) {
        this.pluginCreators = creators == null ? new HashMap<>() : creators;
    }

    public Map<?, ?> getPluginCreators() {
        return pluginCreators;
    }

    public void loadPlugins() {
        pluginManager.loadPlugins(pluginConfigUri);
    }

    public void loadPlugins(boolean async) {
        pluginManager.setAsync(async);
        pluginManager.loadPlugins(pluginConfigUri);
    }
}
