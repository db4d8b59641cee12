package app.media.player.plugin.bingewatching;

import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the follow ("binge watching") state of the playing show: a result from a player-side
 * entry ({"showId", "binge_watching"}) is kept and passed on as the sticky binge-watching result,
 * so the page's anthology and the more panels, also those made later, show the same state. A new
 * show drops it.
 */
public class BingeWatchingPlugin extends AbsPlugin {
    public static final String RESULT = "kubus://player/request/request_binge_watching_result";

    public String showId;
    public boolean bingeWatching;

    public BingeWatchingPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/request/player_request_binge_watching_result"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerResult(Event event) {
        if (!(event.data instanceof Map)) {
            return;
        }
        Map<?, ?> data = (Map<?, ?>) event.data;
        Object state = data.get("binge_watching");
        if (!(state instanceof Boolean)) {
            return;
        }
        showId = data.get("showId") == null ? null : String.valueOf(data.get("showId"));
        bingeWatching = (Boolean) state;
        Event result = new Event(RESULT);
        HashMap<String, Object> map = new HashMap<>();
        map.put("showId", showId);
        map.put("binge_watching", bingeWatching);
        result.data = map;
        mPlayerContext.getEventBus().postSticky(result);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_release"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRelease(Event event) {
        showId = null;
        bingeWatching = false;
        mPlayerContext.getEventBus().removeStickyEvent(RESULT);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
    }
}
