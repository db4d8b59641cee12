package app.player.live.room.playback.ui.plugins.hbr;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import app.plugin.config.PluginConfig;
import app.plugin3.BasePlugin2;
import player.live.control.LivePlayerUtils;

/**
 * The live room's high-bitrate audio state ("hbr_audio_plugin"): whenever a stream really starts
 * or the adaptive bitrate finished switching, it checks whether the playing quality is the HBR one
 * and tells the player's bus when that changes (sticky, data: Boolean).
 */
public class HbrAudioPlugin extends BasePlugin2 {
    public static final String HBR_AUDIO_STATE = "kubus://player/notification/hbr_audio_state";

    /** Whether the stream playing now is the high-bitrate one. */
    public boolean hbrAudio;

    public HbrAudioPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        LivePlayerUtils.registerListener(playerContext, this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_abr_switch_finished"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onQualityKnown(Event event) {
        OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(mPlayerContext);
        boolean hbr = videoInfo != null && LivePlayerUtils.isHd3Hbr(videoInfo.currentQuality);
        if (hbr != hbrAudio) {
            hbrAudio = hbr;
            Event state = new Event(HBR_AUDIO_STATE);
            state.data = hbr;
            mPlayerContext.getEventBus().postSticky(state);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LivePlayerUtils.unregisterListener(mPlayerContext, this);
    }
}
