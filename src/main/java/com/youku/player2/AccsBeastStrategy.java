package com.youku.player2;

import app.player2.Player;

import com.youku.arch.beast.apas.Apas;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.data.SdkVideoInfo;

/**
 * Lets the remote strategy service (APAS) know what the player plays: the id of each video that
 * starts goes with the service's next requests, so the strategies it sends down fit that video.
 */
public class AccsBeastStrategy {
    public static final String KEY_VID = "playerVid";

    public final PlayerContext playerContext;

    public AccsBeastStrategy(PlayerContext playerContext) {
        this.playerContext = playerContext;
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        Player player = playerContext.getPlayer();
        SdkVideoInfo videoInfo = player == null ? null : player.getVideoInfo();
        if (videoInfo != null && videoInfo.getVid() != null) {
            Apas.getInstance().setRequestExtraInfo(KEY_VID, videoInfo.getVid());
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        playerContext.getEventBus().unregister(this);
    }
}
