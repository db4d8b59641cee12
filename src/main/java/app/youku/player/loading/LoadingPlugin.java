package app.youku.player.loading;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

/**
 * Knows whether the player is loading (buffering) now, from its loading start and end, and answers
 * the plug-ins that ask before they show something over the video.
 */
public class LoadingPlugin {
    public final PlayerContext playerContext;
    public volatile boolean loading;

    public LoadingPlugin(PlayerContext playerContext) {
        this.playerContext = playerContext;
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_loading_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onLoadingStart(Event event) {
        loading = true;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_loading_end", "kubus://player/notification/on_new_request",
            "kubus://player/notification/on_player_error", "kubus://player/notification/on_player_release"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onLoadingEnd(Event event) {
        loading = false;
    }

    @Subscribe(eventType = {"kubus://player/notification/request_loading_showing",
            "kubus://player/notification/pip_request_is_show_loading"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void isLoading(Event event) {
        playerContext.getEventBus().response(event, loading);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        playerContext.getEventBus().unregister(this);
    }
}
