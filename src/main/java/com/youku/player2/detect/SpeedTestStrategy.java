package com.youku.player2.detect;

import android.os.SystemClock;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;

import java.util.HashMap;

/**
 * The loading speed test (remote switch speed_test/loading_test_switch): how long each loading of a
 * video lasts, added up with their count and reported with the video's VV end.
 */
public class SpeedTestStrategy {
    public final PlayerContext playerContext;
    public long loadingStart;
    public int loadingCount;
    public long loadingTotalMs;

    public SpeedTestStrategy(PlayerContext playerContext) {
        this.playerContext = playerContext;
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        loadingStart = 0;
        loadingCount = 0;
        loadingTotalMs = 0;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_loading_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onLoadingStart(Event event) {
        loadingStart = SystemClock.elapsedRealtime();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_loading_end"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onLoadingEnd(Event event) {
        if (loadingStart <= 0) {
            return;
        }
        loadingCount++;
        loadingTotalMs += SystemClock.elapsedRealtime() - loadingStart;
        loadingStart = 0;
        HashMap<String, String> args = new HashMap<>();
        args.put("loadingTestCount", String.valueOf(loadingCount));
        args.put("loadingTestTotalMs", String.valueOf(loadingTotalMs));
        PlayerTrackerHelper.updateVVEndArgs(playerContext, args);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        playerContext.getEventBus().unregister(this);
    }
}
