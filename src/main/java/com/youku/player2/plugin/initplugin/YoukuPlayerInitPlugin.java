package com.youku.player2.plugin.initplugin;

import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.PlayerImpl;

/**
 * Binds the player to this page once it is made: the player then sends its state events (and the
 * ones it held while unbound) to this player context.
 */
public class YoukuPlayerInitPlugin extends AbsPlugin {

    public YoukuPlayerInitPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/init_player"}, sticky = true, priority = 1, threadMode = ThreadMode.POSTING)
    public void onInitPlayer(Event event) {
        if (event.data instanceof PlayerImpl) {
            PlayerImpl player = (PlayerImpl) event.data;
            if (player.playerContext != mPlayerContext) {
                player.attachPlayerContext(mPlayerContext);
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
    }
}
