/*
 * Ties plugin creation and pause requests to player lifecycle events. It registers on the event
 * bus at construction and unregisters when the player is destroyed. The player reference is
 * captured at the init notification and is needed before a pause request without an ad can act.
 * When the real video starts, every configured plugin is created from its config.
 */
package app.player.overlay;

import app.player2.Player;

import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginManager;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.Map;

public class PlayerLifecyclePlugin extends AbsPlugin {
    public PluginManager pluginManager;
    public Player player;

    public PlayerLifecyclePlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // The plugin manager is cached once here and reused by onPlayerStart for every later
        // start.
        mAttachToParent = true;
        pluginManager = mPlayerContext.getPluginManager();
        mPlayerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"},
            threadMode = ThreadMode.POSTING, priority = 1)
    public void onDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/init_player"}, threadMode = ThreadMode.POSTING,
            priority = 1)
    public void onPlayerInit(Event event) {
        // Until this event arrives, player is null and pauseWithoutAd does nothing.
        player = mPlayerContext.getPlayer();
    }

    /**
     * Integer.MAX_VALUE priority places this handler ahead of lower-priority subscribers to the
     * same start event.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, threadMode = ThreadMode.MAIN,
            priority = Integer.MAX_VALUE)
    public void onPlayerStart(Event event) {
        // Each entry's config is handed to createPluginFromConfig, once per config on every real
        // video start.
        Map<String, PluginConfig> pluginConfigs = pluginManager.getPluginConfigs();
        for (Map.Entry<String, PluginConfig> entry : pluginConfigs.entrySet()) {
            pluginManager.createPluginFromConfig(entry.getValue());
        }
    }

    @Subscribe(eventType = {"kubus://advertisement/request/pause_no_ad"}, threadMode = ThreadMode.POSTING,
            priority = 0)
    public void pauseWithoutAd(Event event) {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Sticky subscription, so the most recent sticky event of this type is delivered on
     * registration as well as later posts.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_plugin_disable"},
            threadMode = ThreadMode.POSTING, priority = Integer.MAX_VALUE,
            sticky = true)
    public void onPluginDisable(Event event) {

    }

    @Subscribe(
        eventType = {"kubus://player/notification/on_plugin_enable"},
        threadMode = ThreadMode.POSTING,
        priority = Integer.MAX_VALUE,
        sticky = true
    )
    public void onPluginEnable(Event event) {

    }
}
