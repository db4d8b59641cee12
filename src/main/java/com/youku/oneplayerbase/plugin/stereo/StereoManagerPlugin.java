package com.youku.oneplayerbase.plugin.stereo;

import app.player2.Player;
import app.plugin.config.PluginConfig;
import lib.player.sdk.stream.StreamInfo;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.playerservice.data.SdkVideoInfo;

/**
 * Stereo (3D) video: a stream made for both eyes is rendered in binocular mode, every other stream
 * in the normal one; decided again for each stream that starts or replaces the playing one.
 */
public class StereoManagerPlugin extends AbsPlugin {

    public StereoManagerPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_quality_change_success"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onStreamStart(Event event) {
        Player player = mPlayerContext.getPlayer();
        if (player == null) {
            return;
        }
        SdkVideoInfo videoInfo = player.getVideoInfo();
        StreamInfo stream = videoInfo == null ? null : videoInfo.currentStream;
        player.setBinocularMode(stream != null && stream.stereoMode != 0);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
    }
}
