package app.media.player.plugin.aftervideo;

import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * The after-video stage: it starts when the feature finishes and ends with the next request or
 * real start. Other plug-ins (play next, danmaku) ask whether it is showing before they show
 * their own views.
 */
public class AfterVideoPlugin extends AbsPlugin {
    public boolean showing;

    public AfterVideoPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_completion"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onCompletion(Event event) {
        showing = true;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request", "kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_player_release"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onLeave(Event event) {
        showing = false;
    }

    @Subscribe(eventType = {"kubus://player/request/after_video_visibility"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void requestVisibility(Event event) {
        mPlayerContext.getEventBus().response(event, showing);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
    }
}
