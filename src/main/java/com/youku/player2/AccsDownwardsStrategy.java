package com.youku.player2;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;

import java.util.HashMap;

/**
 * The stall count the downward (minimal set) strategy is judged by: the player's stalls during a
 * video are counted and reported with the video's VV end.
 */
public class AccsDownwardsStrategy {
    public final PlayerContext playerContext;
    public int stallCount;

    public AccsDownwardsStrategy(PlayerContext playerContext) {
        this.playerContext = playerContext;
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        stallCount = 0;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_loading_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onLoadingStart(Event event) {
        stallCount++;
        HashMap<String, String> args = new HashMap<>();
        args.put("downwardsStallCount", String.valueOf(stallCount));
        PlayerTrackerHelper.updateVVEndArgs(playerContext, args);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        playerContext.getEventBus().unregister(this);
    }
}
