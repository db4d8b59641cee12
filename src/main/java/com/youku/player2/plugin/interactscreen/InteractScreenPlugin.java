package com.youku.player2.plugin.interactscreen;

import app.detail.interact.InteractScreenController;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * The page's interact screen (the small view beside the player) belongs to one video: it closes
 * when another video is requested or the player lets its video go.
 */
public class InteractScreenPlugin extends AbsPlugin {

    public InteractScreenPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request", "kubus://player/notification/on_player_release"},
            priority = 1, threadMode = ThreadMode.MAIN)
    public void onVideoLeft(Event event) {
        InteractScreenController.getInstance().hideInteractScreen(mPlayerContext);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
    }
}
