package app.media.player.plugin.interests;

import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * Keeps the page's interests tab in step with playback: once a new video really starts, and when
 * the follow or like state changes from the player, the page is asked to refresh the tab.
 */
public class InterestsPlugin extends AbsPlugin {
    public static final String REFRESH = "kubus://interests/request/request_interests_tab_refresh";

    /** Set by a new request, so the tab refreshes once per video. */
    public boolean refreshPending = true;

    public InterestsPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        refreshPending = true;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        if (refreshPending) {
            refreshPending = false;
            mPlayerContext.getEventBus().post(new Event(REFRESH));
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/follow_and_like_data_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onFollowAndLikeChange(Event event) {
        mPlayerContext.getEventBus().post(new Event(REFRESH));
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
    }
}
