/*
 * Owns the player's audio-focus state: it subscribes to activity and player events on the
 * context's event bus, requests focus when playback or an ad starts, and abandons focus when the
 * player is destroyed. Its public flags are shared with AudioFocusListener, which updates them on
 * focus changes and reads pausedByActivity to decide whether to resume. The focus request object
 * is created lazily and dropped again by stopAudioFocus, so the next start builds a fresh one.
 */
package app.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import app.core.player.audio.AudioFocusRequest;
import app.core.player.audio.RequestFocusTask;
import app.player2.Player;
import video.prefs.VideoPreferences;
import app.base.util.Logger;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

public class AudioFocusManager {

    public PlayerContext playerContext;
    public Player player;
    public Context context;
    public Handler handler;

    /**
     * Set by a transient focus loss and cleared on resume or on each new focus request; the
     * listener resumes playback only while it is true.
     */
    public boolean focusLost = false;
    /**
     * Guards against repeated requests when several start events arrive; cleared by a permanent
     * loss or by stopAudioFocus.
     */
    public boolean hasAudioFocus = false;

    public boolean pausedByActivity = false;
    public AudioFocusRequest audioFocusRequest;

    public AudioFocusManager(PlayerContext playerContext) {
        this.playerContext = playerContext;
        this.player = playerContext.getPlayer();
        this.context = playerContext.getContext();
        handler = new Handler(Looper.getMainLooper());
        this.playerContext.getEventBus().register(this);
    }

    /**
     * Tells event subscribers whether playback is paused by a focus loss: true after a transient
     * loss, false when focus returns and play resumes. The flag travels under "value" in a map.
     */
    public static void postResumePlayChange(AudioFocusManager manager, boolean manualFocusLost) {
        Event event = new Event("kubus://player/request/request_player_resume_play_change");
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("value", manualFocusLost);
        event.data = eventData;
        manager.playerContext.getEventBus().post(event);
    }

    public void stopAudioFocus() {
        boolean log = Logger.enabled;
        AdapterForTLog.loge("YKPlayer-MelroVik", "PlayerAudioFocusManager stopAudioFocus");
        // With video quality 9 the method returns before abandoning focus, matching the start
        // path, which never requests focus for quality 9.
        if (VideoPreferences.getVideoQuality() == 9) {
            return;
        }
        if (audioFocusRequest != null && context != null) {
            boolean abandonLog = Logger.enabled;
            AudioManager audioManager = audioFocusRequest.audioManager;
            if (audioManager != null) {
                audioManager.abandonAudioFocus(audioFocusRequest.listener);
            }
            this.audioFocusRequest = null;
            hasAudioFocus = false;
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_pause", priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityPause(Event event) {
        pausedByActivity = true;
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_resume", priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityResume(Event event) {
        pausedByActivity = false;
    }


    @Subscribe(eventType = {
            "kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_player_start",
            "kubus://player/notification/on_player_destroy",
            "kubus://player/notification/on_ad_play_start"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onPlayerEvent(Event event) {
        switch (event.type) {
            case "kubus://player/notification/on_player_destroy": {
                stopAudioFocus();
                break;
            }
            case "kubus://player/notification/on_real_video_start":
            case "kubus://player/notification/on_ad_play_start":
            case "kubus://player/notification/on_player_start": {
                // Focus is not requested for play type 4, for a video whose extras carry a
                // non-empty "showThumbUrl", or when video quality is 9.
                if (player.getPlayVideoInfo() != null && player.getPlayVideoInfo().playType == 4) {
                    break;
                }
                boolean log = Logger.enabled;
                AdapterForTLog.loge("YKPlayer-MelroVik", "PlayerAudioFocusManager requestAudioFocus");
                if (player.getPlayVideoInfo() != null && !android.text.TextUtils.isEmpty(player.getPlayVideoInfo().extras.get("showThumbUrl"))) {
                    break;
                }
                if (VideoPreferences.getVideoQuality() == 9) {
                    break;
                }

                if(audioFocusRequest == null){
                    audioFocusRequest = new AudioFocusRequest(new AudioFocusListener(this));
                }
                // The flags are set right after the request is issued or queued, without waiting
                // for its outcome, so duplicate start events skip the request.
                if (context != null && !hasAudioFocus) {
                    // The focus request has to run on the main thread
                    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                        audioFocusRequest.requestFocus(context);
                    } else {
                        audioFocusRequest.handler.postAtFrontOfQueue(new RequestFocusTask(audioFocusRequest, context));
                    }
                    focusLost = false;
                    hasAudioFocus = true;
                }
                break;
            }
            default:
                break;
        }
    }

}
