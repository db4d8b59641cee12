package app.media.player.plugin.trial;

import android.text.TextUtils;

import app.player2.Player;
import app.plugin.config.PluginConfig;
import lib.player.ups.model.TimeInfo;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.Map;

/**
 * Trial play of paid videos: when the video's play info grants only a trial (a number of
 * seconds), playback is stopped once the trial time is used up. Tip plug-ins ask whether the video
 * is a trial so they keep out of the pay tip's way.
 */
public class TrialPlugin extends AbsPlugin {
    /** The trial's length in ms for the current video; 0 while it is not a trial. */
    public long trialMillis;
    public boolean trialStopped;

    public TrialPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        trialMillis = 0;
        trialStopped = false;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        trialMillis = readTrialMillis();
    }

    /** The trial length the play info gives, in ms; 0 without a trial. */
    public long readTrialMillis() {
        Player player = mPlayerContext.getPlayer();
        SdkVideoInfo videoInfo = player == null ? null : player.getVideoInfo();
        TimeInfo trial = videoInfo == null ? null : videoInfo.getTrialInfo();
        if (trial == null || TextUtils.isEmpty(trial.time)) {
            return 0;
        }
        try {
            return (long) (Double.parseDouble(trial.time) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_current_position_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPositionChange(Event event) {
        if (trialMillis <= 0 || trialStopped || !(event.data instanceof Map)) {
            return;
        }
        Object position = ((Map<?, ?>) event.data).get("currentPosition");
        if (position instanceof Integer && (Integer) position >= trialMillis) {
            trialStopped = true;
            mPlayerContext.getEventBus().post(new Event("kubus://palyer/trial_video_play_stopped"));
        }
    }

    @Subscribe(eventType = {"kubus://player/request/is_trial_pay_tip_video"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void isTrialVideo(Event event) {
        mPlayerContext.getEventBus().response(event, trialMillis > 0);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
    }
}
