package com.youku.oneplayerbase.plugin.playertracker;

import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

/**
 * Sets up the video-view (VV) tracking of a player: each new request starts a new track, and the
 * current VV is ended when the player releases its video or is destroyed.
 */
public class PlayerTrackerPluginCreator {
    public final PlayerContext playerContext;
    public final PluginConfig pluginConfig;

    private PlayerTrackerPluginCreator(PlayerContext playerContext, PluginConfig pluginConfig) {
        this.playerContext = playerContext;
        this.pluginConfig = pluginConfig;
    }

    public static PlayerTrackerPluginCreator create(PlayerContext playerContext, PluginConfig pluginConfig) {
        PlayerTrackerPluginCreator creator = new PlayerTrackerPluginCreator(playerContext, pluginConfig);
        playerContext.getEventBus().register(creator);
        return creator;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        PlayerTrackerHelper.setupTracker(playerContext);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_release"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRelease(Event event) {
        PlayerTrackerHelper.report(playerContext);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        PlayerTrackerHelper.report(playerContext);
        playerContext.getEventBus().unregister(this);
    }
}
