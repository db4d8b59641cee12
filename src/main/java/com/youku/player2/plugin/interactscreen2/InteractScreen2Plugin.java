package com.youku.player2.plugin.interactscreen2;

import app.detail.interact.InteractScreenController;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * The interact screen of the small player: it shows beside the small player only, so it closes
 * when the player goes full screen.
 */
public class InteractScreen2Plugin extends AbsPlugin {

    public InteractScreen2Plugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChanged(Event event) {
        if (!ModeManager.isSmallScreen(mPlayerContext)) {
            InteractScreenController.getInstance().hideInteractScreen(mPlayerContext);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
    }
}
