package com.youku.oneplayerbase.plugin.postprocessing;

import app.player2.Player;
import app.plugin.config.PluginConfig;
import lib.player.sdk.stream.StreamInfo;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.HashMap;

/**
 * The video post processing (SDR to HDR) of HLS SDR streams, on while the remote switch allows:
 * for every video that starts, whether it applies goes into the VV start report.
 */
public class PostProcessingPlugin {
    public final PlayerContext playerContext;
    public final PluginConfig pluginConfig;

    public PostProcessingPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        this.playerContext = playerContext;
        this.pluginConfig = pluginConfig;
        playerContext.getEventBus().register(this);
    }

    /** The playing stream is an HLS SDR profile that post processing works on, and it is on. */
    public boolean appliesToCurrentStream() {
        Player player = playerContext.getPlayer();
        SdkVideoInfo videoInfo = player == null ? null : player.getVideoInfo();
        StreamInfo stream = videoInfo == null ? null : videoInfo.currentStream;
        return stream != null && PostProcessingConfigManager2.hlsSdrProfiles.contains(stream.streamTypeName)
                && PostProcessingConfigManager2.isPostProcessingEnable();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        HashMap<String, String> args = new HashMap<>();
        args.put("postProcessing", appliesToCurrentStream() ? "1" : "0");
        PlayerTrackerHelper.updateVVStartArgs(playerContext, args);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        playerContext.getEventBus().unregister(this);
    }
}
