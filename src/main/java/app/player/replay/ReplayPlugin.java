/*
 * Handles replay requests from the event bus. It rewrites the current play info's start position
 * and no-ad flag, marks it unprepared and passes it back to the player through setVideoInfo.
 */
package app.player.replay;

import app.common.helpers.MiscUtils;
import app.player2.Player;
import app.core.service.api.config.DebugConfig;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.Map;

public class ReplayPlugin extends AbsPlugin {
    public Player player;

    public ReplayPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        player = playerContext.getPlayer();
        mAttachToParent = true;
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = "kubus://player/request/request_player_replay", priority = 1, threadMode = ThreadMode.POSTING)
    public void replayForUPS(Event event) {
        // The player may have been null at construction, so it is fetched again from the context
        // on first use.
        if (this.player == null) {
            this.player = mPlayerContext.getPlayer();
        }

        if (DebugConfig.isDebug()) {
            MiscUtils.appendAndLog(MiscUtils.newBuilder("replayForUPS:"), this.player.getPlayVideoInfo().vid, "ReplayPlugin");
        }
        // event.data is cast unchecked to a map, so any other payload type fails here.
        Map<String, Object> params = (Map<String, Object>) event.data;
        Integer currentTimeMS = 0;
        // A missing or negative time becomes 0. For example, -500 gives 0 and 30000 stays 30000.
        if (params.get("time") == null || (currentTimeMS = (Integer) params.get("time")) < 0) {
            currentTimeMS = 0;
        }
        // A missing is_no_ad key means ads are allowed.
        Boolean isNoAd = false;
        if (params.get("is_no_ad") == null) {
            isNoAd = false;
        } else {
            isNoAd = (Boolean) params.get("is_no_ad");
        }

        this.player.getPlayVideoInfo().startPosition = currentTimeMS;
        this.player.getPlayVideoInfo().noAd = isNoAd;
        // Clearing "prepared" before setVideoInfo makes the player treat the reused info as not
        // yet prepared.
        this.player.getPlayVideoInfo().putBoolean("prepared", false);
        this.player.setVideoInfo(this.player.getPlayVideoInfo());
    }
}
