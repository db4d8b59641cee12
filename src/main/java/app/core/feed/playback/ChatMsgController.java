/*
 * Drives one feed preview player. canPlayOn resets and re-reads every play option from the
 * PlayConfig parameters and the item's own settings. On first use it creates the player context
 * and returns false, then runs again from the plugin callback. On a later call it builds a
 * PlayVideoInfo and hands it to the player, either directly or through a shared background
 * handler. Events from the player's event bus then drive visibility, mute, keep-screen,
 * statistics, replay and stop. Resume positions are kept per vid in a static map, and a
 * transitioning flag holds off stop and release while a shared-element transition keeps the player
 * alive.
 */
package app.core.feed.playback;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;

import anet.channel.status.NetworkStatusHelper;

import app.core.context.holder.AppContextHolder;
import app.core.debug.DebugFlags;
import app.core.arch.item.ComponentItem;
import app.log3.ConfigLookup;
import app.logging.core.Logger2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.base.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.base.api.prefs.LoginHelper;
import app.feed.util2.FeedUtils;
import app.core.setup.plugins.loader.PlayerPluginLoader;
import video.config.TransitionConfig;
import app.detail.switches.DetailIntentParser;
import feed.playback.controller.callback.PluginsCallback;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import feed.playback.controller.PlayStateListener;
import feed.playback.controller.PlayerEventListener;
import feed.playback.controller.VideoPlayer;
import app.core.home.preload.PreplayUrls;
import app.feed.player.util.FeedPlayerUtils;
import app.player.helpers.PlayerUtils2;
import app.player2.Player;
import app.player2.VideoParams;
import app.core.plugin.load.config.PluginLoadConfig;
import app.player.detail.utils.DetailPlayerUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.transition.config.OneTransitionConfig;
import com.youku.transition.player.OnePlayerManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance serves one preview slot at a time. Almost every public field is per-play state that
 * canPlayOn overwrites, so anything set between plays is lost on the next canPlayOn call.
 */
public class ChatMsgController implements VideoPlayer {
    /**
     * Tag passed to every log call in this class, including the nested runnables.
     */
    private static final String TAG = "OnePlayerPreviewNormalImpl";
    /**
     * Static, so every controller instance shares the same resume records. savePlaybackRecord
     * writes entries, the completion handler removes them, and canPlayOn reads them to pick the
     * start position. Keys are vids; values hold seconds.
     */
    public static final ConcurrentHashMap<String, PlaybackRecord> playbackRecords =
            new ConcurrentHashMap<>(10);
    /**
     * Static map from vid to its maxPlayDuration as text. An entry is added on real video start
     * when playOnce and a positive cap are set, and canPlayOn then refuses that vid while
     * maxPlayDuration is positive.
     */
    public static final HashMap<String, String> startPoints = new HashMap<>();
    /**
     * Static and created lazily by ensureHandler on its own HandlerThread, so all instances share
     * one thread. Play, stop and release runnables are posted here when usePlayerTask is on.
     */
    public static Handler handler = null;
    public Context hostContext;
    public Activity activity;
    /**
     * Null until onPluginsCreateFinish or ensurePlayer copies it from playerContext, so nearly
     * every method null-checks it before use.
     */
    public Player player;
    public PlayerContext playerContext;
    public String playerType;
    public PlayConfig playConfig;
    public PlayerEventListener playerListener;
    public PluginsCallback pluginsCallback = null;
    public ViewGroup playerContainer;
    /**
     * Raw parameter map from the PlayConfig. getParam and getBooleanParam fall back to their
     * defaults when it is null or the key is missing.
     */
    public HashMap<String, Object> playParams;
    /**
     * Passed unchanged into every PlayVideoInfo that canPlayOn builds.
     */
    public final HashMap<String, String> extraParams = new HashMap<>();
    public ComponentItem item;
    public String vid;
    /**
     * Set on completion and cleared by canPlayOn; while true, start and resume call replay instead
     * of start.
     */
    public boolean completed = false;
    /**
     * Copied from the PlayConfig; only when true does onKeyDown react to the volume keys.
     */
    public boolean canSetVolume = false;
    /**
     * Default "-1". Overridden first by the playtrigger parameter and then by a non-empty
     * playTrigger in the item's extraExtend. Reported in vv tracking and used to decide the click
     * statistic.
     */
    public String playTrigger = "-1";
    /**
     * When true, vv tracking reports playtrigger "100", a custom tag and the show id instead of
     * playTrigger.
     */
    public boolean sendCustomVv = false;
    /**
     * Decides whether reaching the end or the duration cap replays or stops; canPlayOn forces it
     * to false for live.
     */
    public boolean replayEnabled = true;
    public boolean supportPauseMode = false;
    /**
     * Set by pause and cleared by start, stop and release. resume only restarts the player while
     * it is true.
     */
    public boolean paused;
    /**
     * Captured from the TextureView in pause mode, then wrapped in a new Surface and posted as a
     * changeSurface event by resume or setTransitionReleasePlayer.
     */
    public SurfaceTexture surfaceTexture;
    public String cutMode = null;
    public boolean waterMark = false;
    public boolean keepVolume = false;
    public boolean mutePlay = true;
    /**
     * Cap in seconds: onCurrentPositionChange compares the position in milliseconds against this
     * value times 1000. Zero means no cap.
     */
    public int maxPlayDuration = 0;
    /**
     * Default 3, the same value the "auto" quality string maps to in canPlayOn.
     */
    public int qualityMode = 3;
    public boolean playOnce = false;
    public boolean fixBlackCorner = false;
    public String pauseMode;
    public String adReqId;
    /**
     * Millisecond timestamp used as the start point for every duration statPlay reports. It is
     * reset on canPlayOn, on a new request or replay, and before a replay on completion.
     */
    public long requestStartTime;
    public long realStartTime;
    /**
     * When non-empty, it overrides every other mute source in canPlayOn. applyMute then only
     * writes the page-wide mute flag for UI-originated changes.
     */
    public String forceMutePlay;
    public boolean useAlphaAnim = false;
    /**
     * Set only when a vv start carries playCode "200". statPlayDuration zeroes it after reporting,
     * so one vv is reported at most once.
     */
    public long playStartTime;
    /**
     * Milliseconds last seen by onCurrentPositionChange. It is reported as pos, and totalDuration
     * serves as a fallback when the player reports 0.
     */
    public long lastPosition;
    public long totalDuration;
    public BasicItemValue vvItemValue;
    /**
     * Taken from the noUsestopPlayIfPlayerContainerNotAvailable parameter. When true,
     * stopIfContainerUnavailable never stops playback.
     */
    public boolean noStopIfUnavailable = false;
    /**
     * Set by the transition_set_notstopflag event. While true, stopPlayback and release return
     * early so a transition can keep using the player.
     */
    public boolean transitioning = false;
    /**
     * True when playing for an activity re-enter transition. It enables the preplay path, blocks
     * container-based stops and is cleared by onFragmentResume.
     */
    public boolean activityReenter = false;

    /**
     * Listeners are not kept from this call; canPlayOn takes the listener from the playerListener
     * entry of the play parameters instead.
     */
    @Override
    public void addPlayerListener(PlayerEventListener listener) {

    }

    @Override
    public boolean onKeyDown(KeyEvent keyEvent) {
        if (canSetVolume) {
            int keyCode = keyEvent.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                final View view =
                        DetailIntentParser.getPlayerContainerGroup(playerContext);
                if (view != null) {
                    view.removeCallbacks(volumeKeyRunnable);
                    view.postDelayed(volumeKeyRunnable, 50);
                }
            }
        }
        return false;
    }

    /**
     * Mutes when the music stream volume has reached 0 and unmutes otherwise. It shows the UI tip
     * but does not count as a UI control, so it does not write the stored mute_play_status value.
     */
    public final Runnable volumeKeyRunnable = new Runnable() {
        @Override
        public void run() {
            final AudioManager audioManager = DetailIntentParser.getAudioManager();
            int curVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose(TAG, MiscUtils.formatLog("onKeyDown curVol:", curVol));
            }
            applyMute(curVol <= 0, playerContext, true, false);
        }
    };

    /**
     * Applies a mute state to the context's player and broadcasts it. It returns early when there
     * is no context or player. With keepVolume it also writes the page-wide isMutePlay flag, which
     * canPlayOn reads for the next item on the same page. UI-originated changes additionally store
     * mute_play_status when isLocalMuteEnabled, and isMuteNow prefers that stored value later.
     */
    public final void applyMute(boolean mute, PlayerContext playerContext, boolean shouldUITip,
                           boolean isFromUIControl) {
        if (playerContext == null || playerContext.getPlayer() == null) {
            return;
        }
        if (keepVolume) {
            if (item.getPageContext() != null && item.getPageContext().getConcurrentMap() != null) {
                // forceMutePlay pins the mute state, so only a user action through the UI may
                // update the page flag and mutePlay while it is set.
                if (TextUtils.isEmpty(forceMutePlay) || isFromUIControl) {
                    item.getPageContext().getConcurrentMap().put("isMutePlay", mute ? "1" : "0");
                    this.mutePlay = mute;
                }
            }
        }
        if (isFromUIControl && isLocalMuteEnabled()) {
            LoginHelper.putConfigValue("home_feed_config", "mute_play_status",
                    mute ? "1" : "0");
        }
        // enableVoice takes 0 for muted and 1 for sound, the inverse of the mute boolean.
        playerContext.getPlayer().enableVoice(mute ? 0 : 1);
        if (playerContext.getEventBus() != null) {
            // Posted sticky on the event bus, so subscribers that register later still receive the
            // current mute state.
            playerContext.getEventBus().postSticky(new Event("kubus://mute_status_change",
                    String.valueOf(mute ? 0 : 1)));
            playerContext.getEventBus().postSticky
                    (new Event("kubus://voice_status_changed",
                            mute ? "kubus://voice_status_mute" : "kubus://voice_status_enable"));
        }
        // The listener takes priority; without one, the item gets a message whose value is "0"
        // when muted and "1" when sound is on.
        if (shouldUITip) {
            if (playerListener != null) {
                this.playerListener.onVoiceStatusChange(!mute);
            } else if (item != null) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("kubus://playstate/notify_voice_status_changed", mute ? "0" : "1");
                item.onMessage("kubus://playstate/notify_voice_status_changed", map);
            }
        }
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 until a player exists rather than failing.
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        return 1;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return playerContainer;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        // Requires both the player and its context, and treats player state 10 as not prepared,
        // the same state canPlayOn checks to decide whether to re-initialise.
        return player != null && playerContext != null
                && player.getCurrentState() != 10;
    }

    /**
     * Only live content honours the argument. For any other playerType the screen is released
     * regardless of keep, and errors are swallowed.
     */
    public final void updateKeepScreen(boolean keep) {
        try {
            if (isLiveType(playerType)) { //live
                LoginHelper.setKeepScreenOn(keep);
            } else {
                LoginHelper.setKeepScreenOn(false);
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the alpha of the video view's parent. canPlayOn sets 0.01 to hide the view until
     * playback really starts, and error or start events set 1.0. Nothing changes unless the string
     * returned for one_preview_transparent_play_view equals "1"; a lookup exception counts as "1".
     */
    public final void setVideoViewAlpha(final float alpha) {
        try {
            String isTransparenPlay = null;
            try {
                isTransparenPlay = OrangeConfigImpl.a.
                        a("channel_config", "one_preview_transparent_play_view",
                                "1");
            } catch (Throwable e) {
                if (DebugConfig.isDebugEnabled()) {
                    e.printStackTrace();
                }
                isTransparenPlay = "1";
            }
            if ("1".equals(isTransparenPlay)) {
                if (playerContext != null && playerContext.getVideoView() != null
                        && playerContext.getVideoView().getParent() instanceof View) {
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.logVerbose(TAG, "setVideoViewAlpha alpha:" + alpha);
                    }
                    // The fade runs from 0 rather than from the current alpha and lasts 500 ms. It
                    // is used only when fully showing the view with useAlphaAnim set; any other
                    // value is applied immediately.
                    if (alpha == 1.0f && useAlphaAnim) {
                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                        valueAnimator.setDuration(500);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                float a = (float) valueAnimator.getAnimatedValue();
                                ((View) (playerContext.getVideoView().getParent())).setAlpha(a);
                            }
                        });
                        valueAnimator.start();
                    } else {
                        ((View) (playerContext.getVideoView().getParent())).setAlpha(alpha);
                    }
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a sampled preview_play_stat custom event for the item. Nothing is sent when the item
     * has no report extend. Page name falls back to page_homeselect. A negative duration, such as
     * the -1 sent on a new request, is left out of the map but still passed as the text argument
     * "-1".
     */
    public final void statPlay(ComponentItem item, String arg2, String extra, long duration) {
        if (item != null) {
            try {
                ReportExtend reportExtend =
                        DebugModule.getItemOrDefaultReportExtend(item);
                HashMap<String, String> map = new HashMap();
                if (reportExtend != null) {
                    map.put("spm", reportExtend.spmAB + "." + reportExtend.spmC + "." + reportExtend.spmD);
                    map.put("scm", reportExtend.scm);
                    if (duration >= 0) {
                        map.put("duration", duration + "");
                    }
                    map.put("vid", vid);
                    map.put("isLive", isLiveType(playerType) ? "1" : "0");
                    map.put("type", arg2);
                    map.put("extra", extra);
                    ServiceFacade.utSamplingCustomEvent(!TextUtils.isEmpty(reportExtend.pageName) ?
                                    reportExtend.pageName : "page_homeselect", 19999,
                            "preview_play_stat", arg2, duration + "", map);
                }
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose(TAG, "statPlay  arg1:preview_real_play_stat arg2:" + arg2 + " arg3:" + duration + " extra:" + extra + " args:" + map);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the posting thread. It first reports the watch duration for the vid carried in the
     * event data, then ends the vv with the same parameters onVVStart builds: the custom-vv
     * trigger and show id, or playTrigger, plus live fields.
     */
    @Subscribe(eventType = "kubus://analytics/notification/on_vv_end", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVEnd(Event event) {
        // vv结束打点
        try {
            if (event != null && event.data != null && event.data instanceof Map) {
                if (((Map) event.data).get("vid") != null) {
                    statPlayDuration(((Map) event.data).get("vid").toString());
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        HashMap<String, String> utPlayParamMap = new HashMap<String, String>();
        if (sendCustomVv) {
            utPlayParamMap.put("playtrigger", "100");
            utPlayParamMap.put("custom_vv_tag", "ogcbig");
            BasicItemValue itemValue = PlayConfigHelper.getBasicItemValue(item);
            if (itemValue != null && itemValue.preview != null) {
                utPlayParamMap.put("showid", itemValue.preview.showId);
            } else {
                utPlayParamMap.put("showid", null);
            }
        } else {
            utPlayParamMap.put("playtrigger", playTrigger);
        }
        fillLiveParams(utPlayParamMap);
        PlayerTrackerHelper.onVvEnd(playerContext, utPlayParamMap);
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, "onVVEnd " + this + " playerType:" + playerType + " mIItem:" + item + " utPlayParamMap:" + utPlayParamMap);
        }
    }

    /**
     * Clears playStartTime first, so only a start whose playCode is "200" arms statPlayDuration.
     * The item value captured here is what later reports use, even if item changes before the vv
     * ends.
     */
    @Subscribe(eventType = "kubus://analytics/notification/on_vv_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVStart(Event event) {
        // vv开始打点
        playStartTime = 0;
        if (event != null && event.data != null && event.data instanceof Map) {
            Object mid = ((Map) event.data).get("playCode");
            if (mid != null && "200".equals(mid.toString())) {
                playStartTime = System.currentTimeMillis();
                if (item != null && item.getProperty() != null && item.getProperty() instanceof BasicItemValue) {
                    vvItemValue = ((BasicItemValue) item.getProperty());
                }
            }
        }
        HashMap<String, String> utPlayParamMap = new HashMap<String, String>();
        if (sendCustomVv) {
            utPlayParamMap.put("playtrigger", "100");
            utPlayParamMap.put("custom_vv_tag", "ogcbig");
            BasicItemValue itemValue = PlayConfigHelper.getBasicItemValue(item);
            if (itemValue != null && itemValue.preview != null) {
                utPlayParamMap.put("showid", itemValue.preview.showId);
            } else {
                utPlayParamMap.put("showid", null);
            }
        } else {
            utPlayParamMap.put("playtrigger", playTrigger);
        }
        fillLiveParams(utPlayParamMap);
        PlayerTrackerHelper.onVvStart(playerContext, utPlayParamMap);
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, "onVVStart " + this + " playerType:" + playerType + " mIItem:" + item + " utPlayParamMap:" + utPlayParamMap);
        }
    }

    /**
     * Adds nothing unless playerType is live. For live it adds fixed live fields, then the page
     * name, the item's screenId and the vid as liveid, each only when non-empty and only when an
     * item is set.
     */
    public final void fillLiveParams(HashMap<String, String> utPlayParamMap) {
        if (isLiveType(this.playerType)) {
            utPlayParamMap.put("live_type", "1");
            utPlayParamMap.put("view",
                    "默认");
            utPlayParamMap.put("video_format",
                    "2");
            utPlayParamMap.put("biz_type", "4");
            if (item != null) {
                ReportExtend reportExtend =
                        DebugModule.getItemOrDefaultReportExtend(item);
                if (reportExtend != null) {
                    if (!TextUtils.isEmpty(reportExtend.pageName)) {
                        utPlayParamMap.put("liveroomLocation",
                                reportExtend.pageName);
                    }
                }
                if (item.getProperty() != null && this.item.getProperty() instanceof BasicItemValue) {
                    String screenId = getExtraExtendString((BasicItemValue) item.getProperty(),
                            "screenId");
                    if (!TextUtils.isEmpty(screenId)) {
                        utPlayParamMap.put("screen_id", screenId);
                    }
                }
                if (!TextUtils.isEmpty(vid)) {
                    utPlayParamMap.put("liveid", vid);
                }
            }
        }
    }

    /**
     * Every live-versus-on-demand branch in this class goes through this check, which is true only
     * for the playerType string "3".
     */
    public final boolean isLiveType(String playerType) {
        return String.valueOf(3)
                .equals(playerType);
    }

    /**
     * Reports a feed_preview_ts event once per vv and needs the item value and start time armed by
     * onVVStart. ts is wall-clock time since the vv start; for example, a start at 10,000 ms and
     * an end at 25,500 ms gives 15500. duration comes from the player, or from totalDuration when
     * the player reports 0. pos is the last position seen. vid is the event's vid and pvid is this
     * controller's vid. Any exception, including a missing report extend, is swallowed.
     */
    public final void statPlayDuration(String vid1) {
        try {
            if (vvItemValue == null) {
                return;
            }
            if (!isSendVvEnabled()) {
                return;
            }
            if (playStartTime > 0) {
                long ts = System.currentTimeMillis() - playStartTime;
                // Zeroed before reporting, so a second end event for the same vv finds
                // playStartTime at 0 and reports nothing.
                playStartTime = 0;
                long duration = 0;
                if (player != null) {
                    duration = player.getDuration();
                }
                if (duration == 0) {
                    duration = totalDuration;
                }
                ReportExtend reportExtend = DebugModule.getItemReportExtend(vvItemValue);
                HashMap<String, String> map = new HashMap();
                map.put("spm", reportExtend.spm);
                map.put("scm", reportExtend.scm);
                map.put("duration", duration + "");
                map.put("pos", lastPosition + "");
                map.put("ts", ts + "");
                map.put("vid", vid1);
                map.put("pvid", vid);
                String apikey = getExtraExtendString(vvItemValue, "apkey");
                if (vvItemValue.extraExtend == null) {
                    vvItemValue.extraExtend = new HashMap<String, Serializable>();
                }
                String trace = reportExtend.trackInfo;
                ServiceFacade.utSamplingCustomEvent(reportExtend.pageName,
                        19999, "feed_preview_ts", trace, apikey, map);
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose(TAG, "statPlayDuration " +
                            "vid:" + vid1 + " arg2" + trace + " " + "arg3" + apikey + " hashMap:" + map);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean canPlayOn(Context context, PlayConfig config) {
        if (DeviceUtils.isUnsupportedDevice()) {
            return false;
        }
        // Set before any early return, so request timing counts from this call even when playback
        // starts later through the init callback.
        requestStartTime = System.currentTimeMillis();
        ensureHandler();
        // Every per-play option is reset to its default before the new config is read, so nothing
        // carries over from the previous item even when this call returns false.
        canSetVolume = false;
        playTrigger = "-1";
        replayEnabled = true; //default
        this.cutMode = null;
        keepVolume = false;
        mutePlay = true;
        playerListener = null;
        maxPlayDuration = 0;
        qualityMode = 3;
        playOnce = false;
        fixBlackCorner = false;
        adReqId = null;
        useAlphaAnim = false;
        noStopIfUnavailable = false;
        completed = false;
        if (context != null && config != null && config.getPlayParams() != null
                && config.getPlayerContainer() != null) {
            this.playConfig = config;
            playerContainer = config.getPlayerContainer();
            canSetVolume = config.canSetVolume();
            playParams = config.getPlayParams();
            // The item must be a ComponentItem and playerType must be non-empty; both checks
            // happen before any field is taken from the map.
            if (playParams.get("iItem") == null
                    || !(playParams.get("iItem") instanceof ComponentItem)) {
                return false;
            }
            if (playParams.get("playerType") == null || TextUtils.isEmpty(playParams.get("playerType")
                    .toString())) {
                return false;
            }
            this.playerType = playParams.get("playerType")
                    .toString();
            item = (ComponentItem) playParams.get("iItem");
            if (playParams.get("playerListener") != null
                    && playParams.get("playerListener") instanceof PlayerEventListener) {
                this.playerListener = (PlayerEventListener) playParams.get("playerListener");
            }
            this.playTrigger = getParam("playtrigger", "-1");
            activityReenter = getBooleanParam("onActivityReenter", false);
            useAlphaAnim = "1".equals(getParam("useAlphaAnim", ""));
            noStopIfUnavailable = "1".equals(getParam("noUsestopPlayIfPlayerContainerNotAvailable", null));
            cutMode = getParam("cutMode", null);
            // A non-empty cut mode on the item overrides the cutMode parameter.
            if (!TextUtils.isEmpty(PlayConfigHelper.getCutMode(item))) {
                cutMode = PlayConfigHelper.getCutMode(item);
            }
            // Live never replays. For on-demand content the replayMode parameter defaults to "1",
            // and a non-empty replayMode in the item config wins over it.
            boolean replayMode = false;
            if (!isLiveType(playerType)) {
                replayMode = "1".equals(getParam("replayMode", "1"));
                if (item != null) {
                    String itemReplayMode = PlayConfigHelper.getItemConfig(item, "replayMode");
                    if (!TextUtils.isEmpty(itemReplayMode)) {
                        replayMode = "1".equals(itemReplayMode);
                    }
                }
            }
            this.replayEnabled = replayMode;
            boolean keepVolumeMode = "1".equals(getParam("keepVolumeMode", ""));
            if (item != null) {
                String itemKeepVolumeMode = PlayConfigHelper.getItemConfig(item, "keepVolumeMode");
                if (!TextUtils.isEmpty(itemKeepVolumeMode)) {
                    keepVolumeMode = "1".equals(itemKeepVolumeMode);
                }
            }
            this.keepVolume = keepVolumeMode;
            // Mute is resolved in order of increasing priority. First the isMutePlay parameter
            // through the helper, then isTopMutePlay for top autoplay items, then the page-wide
            // flag when keepVolume is on, and last forceMutePlay. For example, isMutePlay "1" with
            // a page flag of "0" gives sound, unless forceMutePlay is "1".
            this.mutePlay = PlayConfigHelper.isMutePlay(item, "1".equals(getParam("isMutePlay", "1")));
            if (PlayConfigHelper.isTopAutoPlay(item)) {
                // The isTopMutePlay default follows the mute state already resolved, so without
                // that parameter a top autoplay item keeps it. An item-level isTopMutePlay still
                // overrides.
                boolean topMutePlay = "1".equals(getParam("isTopMutePlay",
                        mutePlay ? "1" : ""));
                if (item != null) {
                    String itemTopMutePlay = PlayConfigHelper.getItemConfig(item, "isTopMutePlay");
                    if (!TextUtils.isEmpty(itemTopMutePlay)) {
                        topMutePlay = "1".equals(itemTopMutePlay);
                    }
                }
                this.mutePlay = topMutePlay;
            }
            if (keepVolume && item.getPageContext() != null && item.getPageContext().getConcurrentMap() != null
                    && item.getPageContext().getConcurrentMap().get("isMutePlay") != null) {
                mutePlay = "1".equals(item.getPageContext().getConcurrentMap().get("isMutePlay"));
            }
            this.forceMutePlay = getParam("forceMutePlay", null);
            if (!TextUtils.isEmpty(forceMutePlay)) {
                mutePlay = "1".equals(forceMutePlay);
            }
            this.fixBlackCorner = "1".equals(getParam("fixBlackCorner", ""));
            adReqId = getParam("ad_reqid", "");
            this.pauseMode = PlayConfigHelper.getPauseMode(config);
            supportPauseMode = getBooleanParam("supportPauseMode", false);
            paused = false;
            BasicItemValue itemValue = PlayConfigHelper.getBasicItemValue(item);
            if (itemValue == null) {
                return false;
            }
            String playerType = this.playerType;
            boolean useMaoHornMutex;
            // The useMaoHornMutex config defaults to "1", and a lookup exception also counts as
            // enabled. Playback is refused only when that config and LoginHelper.isMaoHornMutex
            // are both true; an exception in the second check leaves playback allowed.
            try {
                useMaoHornMutex = "1".equals(RemoteConfig.
                        getConfigString("channel_config", "useMaoHornMutex", "1"));
            } catch (Throwable throwable) {
                if (DebugConfig.isDebugEnabled()) {
                    throwable.printStackTrace();
                }
                useMaoHornMutex = true;
            }
            boolean ishornPlaying = false;
            try {
                boolean isMaoHornMutex = LoginHelper.isMaoHornMutex();
                boolean isLiveType = isLiveType(playerType);
                ishornPlaying = useMaoHornMutex && isMaoHornMutex;
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose(TAG, "useMaoHornMutex:" + useMaoHornMutex
                            + " isMaoHornMutex:" + isMaoHornMutex
                            + " isHornPlaying:" + ishornPlaying
                            + " isLiveType:" + isLiveType);
                }
            } catch (Throwable throwable) {
                if (DebugConfig.isDebugEnabled()) {
                    throwable.printStackTrace();
                }
            }
            if (ishornPlaying) {
                return false;
            }
            this.maxPlayDuration = getMaxPlayDuration(itemValue);
            // For live, a non-empty livePlayOnce decides, and play-once is on when it is absent.
            // For on-demand content, play-once is on only when playOnce is "1".
            boolean playOnce = isLiveType(playerType) ?
                    !TextUtils.isEmpty(getExtendString(itemValue, "livePlayOnce")) ?
                            "1".equals(getExtendString(itemValue, "livePlayOnce")) : true :
                    "1".equals(getExtendString(itemValue, "playOnce"));
            this.playOnce = playOnce;
            // Quality strings map as sd 2, hd 1, hd2 0, hd3 4, auto 3 and 4k 6. Any other
            // non-empty string leaves the default of 3.
            String quality = getExtendString(itemValue, "quality");
            if (!TextUtils.isEmpty(quality)) {
                try {
                    if ("sd".equals(quality)) {
                        qualityMode = 2;
                    } else if ("hd".equals(quality)) {
                        qualityMode = 1;
                    } else if ("hd2".equals(quality)) {
                        qualityMode = 0;
                    } else if ("hd3".equals(quality)) {
                        qualityMode = 4;
                    } else if ("auto".equals(quality)) {
                        qualityMode = 3;
                    } else if ("4k".equals(quality)) {
                        qualityMode = 6;
                    }
                } catch (Throwable e) {
                    if (DebugConfig.isDebugEnabled()) {
                        e.printStackTrace();
                    }
                }
            }
            String playTrigger = getExtraExtendString(itemValue,
                    "playTrigger");
            if (!TextUtils.isEmpty(playTrigger)) {
                this.playTrigger = playTrigger;
            }
            // Custom vv reporting needs both the global switch and sendCustomVV "1" on the item.
            this.sendCustomVv = isCustomVvEnabled() &&
                    "1".equals(getExtraExtendString(itemValue,
                            "sendCustomVV"));
            // Live content plays by room id instead of the preview vid, and every later use of
            // vid, including the play-once check and resume records, uses that id.
            String vid = PlayConfigHelper.getPreviewVidFromValue(itemValue);
            boolean isLiveType = isLiveType(playerType);
            if (isLiveType) {
                vid = PlayConfigHelper.getPreviewRoomId(itemValue);
            }
            if (isLiveType && LoginHelper.isLiveBlocked()) {
                return false;
            }
            // A vid recorded in startPoints on an earlier real start is refused whenever this item
            // has a positive duration cap.
            if (maxPlayDuration > 0 && vid != null && startPoints.get(vid) != null) {
                return false;
            }
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose(TAG, MiscUtils.newBuilderWithString("itemValue.preview.vid: ", vid, " mIItem:").append(item).append(" title:").append(itemValue.title).append(" isLiveType:").append(isLiveType).toString());
            }
            if (TextUtils.isEmpty(vid)) { //vid为空直接退出
                return false;
            }
            playerContainer.setTag(R.id.feed_item_data, item);
            // The existing player is reused only when the container group, player and context
            // exist and the player is not in state 10; otherwise a new context is built.
            boolean hasPlayerInit = DetailIntentParser.getPlayerContainerGroup
                    (playerContext) != null && player != null && playerContext != null
                    && player.getCurrentState() != 10;
            if (!hasPlayerInit) {
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose(TAG, "playVideo oneplayer not init hasPlayerInit, init again...");
                }
                try {
                    // The callback re-enters canPlayOn once plugins are created, and by then
                    // onPluginsCreateFinish has set player, so this branch is skipped. If
                    // initPlayer throws, execution falls through to ensurePlayer below.
                    this.initPlayer(context, new PluginsCallback() {
                        @Override
                        public void callback() {
                            if (DebugConfig.isDebugEnabled()) {
                                Logger2.logVerbose(TAG, "callback");
                            }
                            canPlayOn(context, config);
                        }
                    });
                    return false;
                } catch (Throwable e) {
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.logErrorWithTag(TAG, MiscUtils.formatException(e, MiscUtils.newBuilder("playVideo initPlayer exception:")));
                    }
                    if (DebugConfig.isDebugEnabled()) {
                        e.printStackTrace();
                    }
                }
            } else {
                final ComponentItem finalItem = item;
                final String finalActionType = this.playTrigger;
                if (finalItem != null) {
                    try {
                        // Trigger "2", trigger "100" in any case, or custom vv sends a click
                        // statistic with the _preview spm suffix and eff_click N; statistic errors
                        // never block playback.
                        if ("2".equals(finalActionType) || "100".equalsIgnoreCase(finalActionType) || sendCustomVv) {
                            ReportExtend reportExtend =
                                    DebugModule.getItemOrDefaultReportExtend(finalItem);
                            HashMap<String, String> utMap = new HashMap<String, String>();
                            utMap.put("spm", reportExtend.spmAB + "." + reportExtend.spmC + "." + reportExtend.spmD + "_preview");
                            utMap.put("scm", reportExtend.scm);
                            utMap.put("track_info", reportExtend.trackInfo);
                            utMap.put("utparam", reportExtend.utParam);
                            utMap.put("eff_click", "N");
                            ServiceFacade.utControlClick(reportExtend.pageName, reportExtend.spmD + "", utMap);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (DebugConfig.isDebugEnabled()) {
                    boolean enabled = DebugFlags.enabled;
                }
            }
            if (ensurePlayer() == null) {
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logErrorWithTag(TAG, "playVideo init player error");
                }
                return false;
            }
            if (player != null) {
                // The player starts muted, and the resolved mute state is applied by applyMute
                // when the real video start or new request event arrives.
                player.setMute(true);
            }
            //play
            boolean useHardware = FeedPlayerUtils.isWifiNetwork();
            DetailIntentParser.setPlayerKeepScreenOn(true, playerContext);
            this.vid = vid;
            final int hotpoint;
            // An Integer hotpoint parameter wins outright. Otherwise the saved record is used when
            // resume is not disabled, is positive, and lies more than 10 s before a positive
            // duration. The result is then forced into the range from startPoint up to the
            // duration cap. For example, a record of 95 of 100 is 95 >= 90, so it becomes 0; with
            // startPoint 5 and a cap of 30, 0 is below 5 and play starts at 5.
            Object hotpointObj = playParams.get("hotpoint");
            if (hotpointObj instanceof Integer) {
                hotpoint = (int) hotpointObj;
            } else {
                boolean disableAutoResumePlay = "1".equals(playParams.get("disableAutoResumePlay"));
                int position = 0;
                try {
                    final PlaybackRecord record = playbackRecords.get(this.vid);
                    if (record != null && !disableAutoResumePlay) {
                        position = record.position;
                        if (position > 0 && record.duration > 0) {
                            if (position >= record.duration - 10) {
                                position = 0;
                            }
                        } else {
                            position = 0;
                        }
                    }
                    Map<String, String> extend = itemValue.extend;
                    if (extend != null) {
                        int start = DebugModule.parseIntOrZero(extend.get("startPoint"));
                        int stop = getMaxPlayDuration(itemValue);
                        if (stop > start) {
                            if (position < start || position >= stop) {
                                position = start;
                            }
                        }
                    }
                } catch (Throwable e) {
                    if (DebugConfig.isDebugEnabled()) {
                        e.printStackTrace();
                    }
                }
                hotpoint = position;
            }
            PlayVideoInfo videoInfo = PlayConfigHelper.buildPlayVideoInfo(item, vid, null, null, null,
                    hotpoint, useHardware, true, extraParams, null, "2", "222", qualityMode);
            // Live requests carry the room id as liveId, play type 4 and a fixed ccode on top of
            // the common fields.
            if (isLiveType(playerType)) {
                videoInfo.liveId = this.vid;
                videoInfo.playType = 4;
                videoInfo.ccode = "live01010301";
            }
            videoInfo.putExtra("skipCellularInterrupt", true);
            // The watermark parameter counts only when the item value has no bid. A non-empty
            // waterMark in the item's extraExtend overrides both, and the new request handler then
            // enables or disables the watermark plugin from the result.
            this.waterMark = false;
            boolean isSearchFrom = item != null && item.getProperty() != null
                    && item.getProperty() instanceof BasicItemValue &&
                    ((BasicItemValue) item.getProperty()).bid != null;
            if (!isSearchFrom) {
                if (playParams != null && playParams.get("waterMark") != null) {
                    waterMark = "1".equals(playParams.get("waterMark").toString());
                }
            }
            String watermark = getExtraExtendString(itemValue, "waterMark");
            if (!TextUtils.isEmpty(watermark)) {
                waterMark = "1".equals(watermark);
            }
            videoInfo.waterMark = (this.waterMark);
            // Items with a major vid get the barrage go-show parameters, the same condition under
            // which the new request handler enables the danmaku_holder plugin.
            if (itemValue.preview != null && !TextUtils.isEmpty(itemValue.preview.majorVid)) {
                videoInfo.params.put("YKBarrageGoShowMode", "1");
                String majorVid = itemValue.preview.majorVid;
                if (majorVid != null) {
                    videoInfo.params.put("YKBarrageGoShowVid", majorVid);
                } else {
                    videoInfo.params.remove("YKBarrageGoShowVid");
                }
                String startCurrentPosition = String.valueOf(itemValue.preview.barrageStartTime);
                if (startCurrentPosition != null) {
                    videoInfo.params.put("YKBarrageGoShowStartCurrentPosition", startCurrentPosition);
                } else {
                    videoInfo.params.remove("YKBarrageGoShowStartCurrentPosition");
                }
            }
            if (!TextUtils.isEmpty(adReqId)) {
                String requestId = adReqId;
                if (requestId != null) {
                    videoInfo.params.put("ad_reqid", requestId);
                } else {
                    videoInfo.params.remove("ad_reqid");
                }
            }
            // Alpha video asks for a transparent player background; every other request resets it
            // to black, so a previous alpha item does not leave it transparent.
            if (playParams != null && playParams.get("alphaVideo") != null
                    && !TextUtils.isEmpty(playParams.get("alphaVideo").toString())) {
                if ("1".equals(playParams.get("alphaVideo").toString())) {
                    videoInfo.params.put("alphaVideo", "1");
                    if (playerContext != null) {
                        Event bgEvent = new Event("kubus://player/request/request/set_player_view_background_color");
                        bgEvent.data = Color.TRANSPARENT;
                        playerContext.getEventBus().post(bgEvent);
                    }
                }
            } else {
                if (playerContext != null) {
                    Event bgEvent = new Event("kubus://player/request/request/set_player_view_background_color");
                    bgEvent.data = Color.BLACK;
                    playerContext.getEventBus().post(bgEvent);
                }
            }
            // The view is nearly invisible until on_real_video_start or player info 1024 restores
            // full alpha; failures also restore it.
            setVideoViewAlpha(0.01f);
            try {
                // With frame transition enabled, this context becomes the shared preview context.
                // Under different-vid transitions the preview hotPoint is stored only when
                // positive and the service is enabled, otherwise -1, and pause reads that extra to
                // decide whether to keep playing.
                if (playParams != null && playParams.get("enableFrameTransition") != null && DebugModule.parseBoolOrDefault(playParams.get("enableFrameTransition").toString(), false)) {
                    OnePlayerManager.getInstance().previewContext = playerContext;
                    if (OneTransitionConfig.getInstance().isDiffVidTrans()) {
                        int hotPoint = 0;
                        if (null != itemValue.preview && itemValue.preview.hotPoint > 0) {
                            hotPoint = itemValue.preview.hotPoint;
                        }
                        if (hotPoint > 0 && DetailPlayerUtils.isServiceEnabled()) {
                            playerContext.getExtras().putInt("hotPoint", hotPoint);
                        } else {
                            playerContext.getExtras().putInt("hotPoint", -1);
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            applyPreplay(videoInfo, vid);

            // Width, height and view index default to -1 when absent; the player view is not
            // reattached while in full screen.
            if (playerContainer != null && !DetailIntentParser.isFullScreenMode(playerContext)) {
                DetailIntentParser.attachPlayerViewWithSize(playerContainer, playerContext, playParams.get("playerWidth") != null ?
                        DebugModule.parseIntOrZero(playParams.get("playerWidth").toString()) : -1, playParams.get("playerHeight") != null ?
                        DebugModule.parseIntOrZero(playParams.get("playerHeight").toString()) : -1, playParams.get("playerViewIndex") != null ?
                        DebugModule.parseIntOrZero(playParams.get("playerViewIndex").toString()) : -1);
            }
            if (playerContext != null && playerContext.getExtras() != null) {
                String pageName = FeedUtils.getItemPageName(item);
                if (!TextUtils.isEmpty(pageName)) {
                    playerContext.getExtras().putString("pageName", pageName);
                }
                if (item != null) {
                    playerContext.getExtras().putString("itemType", item.getType() + "");
                }
                // Items with short-video page transitions get a rounded outline clip when
                // cropHomePagePlayer is on, and transition flags in the extras. Other items lose
                // any clip left from a previous item.
                if ("true".equalsIgnoreCase(getExtraExtendString(itemValue, "enableSvPageTransition"))) {
                    TransitionConfig cfg = OneTransitionConfig.getInstance();
                    if (cfg.getBoolean(cfg.getNamespace(), "cropHomePagePlayer", "1")) {
                        if (playerContext != null && playerContext.getVideoView() != null) {
                            playerContext.getVideoView().setClipToOutline(true);
                            playerContext.getVideoView().setOutlineProvider(new RoundOutlineProvider(this));
                        }
                    }
                    playerContext.getExtras().putBoolean("enableTransition", true);
                    playerContext.getExtras().putBoolean("enableTransitionAnimator", true);
                    if ("true".equalsIgnoreCase(getExtraExtendString(itemValue, "enableSvPageTransitionBack"))) {
                        playerContext.getExtras().putBoolean("enableTransitionBack", true);
                    }
                } else {
                    TransitionConfig cfg = OneTransitionConfig.getInstance();
                    if (cfg.getBoolean(cfg.getNamespace(), "cropHomePagePlayer", "1")) {
                        if (playerContext != null && playerContext.getVideoView() != null) {
                            if (playerContext.getVideoView().getClipToOutline()) {
                                playerContext.getVideoView().setClipToOutline(false);
                            }
                        }
                    }
                }
            }
            if (player != null) {
                // Cut mode and background are applied before the request and again on real start.
                // A vid beginning with http is played as a direct URL.
                applyCutMode(cutMode);
                applyBackground();
                if (videoInfo.vid.startsWith("http")) {
                    videoInfo.url = videoInfo.vid;
                    videoInfo.urlMode = true;
                    boolean enabled = DebugFlags.enabled;
                }
                // In task mode, setVideoInfo runs on the shared handler thread after getPlayDelay
                // milliseconds, posted at once when the delay is 0 or less. True is returned
                // before the request actually reaches the player.
                if (usePlayerTask()) {
                    PlayVideoRunnable playVideoRunnable = new PlayVideoRunnable(player, videoInfo);
                    ensureHandler();
                    int delay = getPlayDelay();
                    if (delay <= 0) {
                        handler.post(playVideoRunnable);
                    } else {
                        handler.postDelayed(playVideoRunnable, delay);
                    }
                    return true;
                }
                player.setVideoInfo(videoInfo);
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose(TAG, "playVideo success");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing unless activityReenter is set. It swaps in the preplay URL and marks the
     * request as preplay. It names the video view PlayerView for the shared-element transition and
     * registers on the page bus so onFragmentResume fires. It then resizes the view and starts the
     * postponed enter transition at the next pre-draw. Any failure is swallowed, leaving the
     * normal request.
     */
    public final void applyPreplay(PlayVideoInfo videoInfo, String vid) {
        if (activityReenter) {
            try {
                videoInfo.vid = PreplayUrls.getPreplayUrl(vid);
                videoInfo.params.put("short_video_is_preplay", "1");
                videoInfo.params.put("short_video_is_preplay_report_12002", "1");
                ViewCompat.setTransitionName(playerContext.getVideoView(), "PlayerView");
                if (item != null && item.getPageContext() != null &&
                        item.getPageContext().getEventBus() != null) {
                    item.getPageContext().getEventBus().register(this);
                }
                Object transitionWidth = playParams.get("transitionWidth");
                Object transitionHeight = playParams.get("transitionHeight");
                if (transitionWidth instanceof Integer && transitionHeight instanceof Integer) {
                    int width = (Integer) transitionWidth;
                    int height = (Integer) transitionHeight;
                    if (width > 0 && height > 0) {
                        Event sizeEvent = new Event("kubus://player/request/refresh_video_view_size");
                        HashMap<String, Object> size = new HashMap<>();
                        size.put("width", width);
                        size.put("height", height);
                        sizeEvent.data = size;
                        playerContext.getEventBus().post(sizeEvent);
                    }
                }
                playerContext.getVideoView().getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener removes itself first, so the postponed enter
                                // transition is started only once.
                                playerContext.getVideoView().getViewTreeObserver()
                                        .removeOnPreDrawListener(this);
                                playerContext.getActivity().startPostponedEnterTransition();
                                return true;
                            }
                        });

                playerContext.getActivity().setExitSharedElementCallback(
                        new SharedElementCallback() {
                            @Override
                            public void onMapSharedElements(List<String> names,
                                                            Map<String, View> sharedElements) {
                                super.onMapSharedElements(names, sharedElements);
                                // The field is read when the callback runs, so once
                                // onFragmentResume clears activityReenter, the activity's exit
                                // mapping is left as the framework built it.
                                if (activityReenter) {
                                    names.clear();
                                    sharedElements.clear();
                                    names.add("PlayerView");
                                    sharedElements.put("PlayerView",
                                            playerContext.getVideoView());
                                }
                            }
                        });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * True when the string returned for preview_normal_player_custom_vv equals "1"; a lookup
     * exception counts as enabled.
     */
    public final boolean isCustomVvEnabled() {
        boolean isCustomCvEnabled = true;
        try {
            isCustomCvEnabled = "1".equals(OrangeConfigImpl.a.a("channel_config", "preview_normal_player_custom_vv", "1"));
        } catch (Throwable e) {
            isCustomCvEnabled = true;
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, MiscUtils.formatBoolLog("isOrangeSupportCustomVV : ", isCustomCvEnabled));
        }
        return isCustomCvEnabled;
    }

    /**
     * Creates the shared static handler on first call; every later call, from any instance, reuses
     * it.
     */
    public void ensureHandler() {
        if (handler == null) {
            HandlerThread handlerThread = MiscUtils.createHandlerThread("OnePlayerPreviewNormalImplThread");
            handler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * fitCenter maps to 0, fitXY to 1, and anything else, including null, to 4. The event is
     * sticky, so plugins that subscribe later still apply the current mode.
     */
    public final void applyCutMode(String cutMode) {
        if (DebugConfig.isDebugEnabled()) {
            MiscUtils.newBuilder("setCutMode playerContext:").append(playerContext).append("cutMode:").append(cutMode).toString();
            boolean enabled = DebugFlags.enabled;
        }
        if (playerContext != null && playerContext.getEventBus() != null) {
            Event cutModeEvent = new Event("kubus://player/notification/notify_change_video_cut_mode");
            HashMap<String, Object> data = new HashMap<>(1);
            if ("fitCenter".equals(cutMode)) {
                data.put("value", 0);
            } else if ("fitXY".equals(cutMode)) {
                data.put("value", 1);
            } else {
                data.put("value", 4);
            }
            cutModeEvent.data = data;
            playerContext.getEventBus().postSticky(cutModeEvent);
        }
    }

    /**
     * Only the seven listed item types can use the stored mute preference. The local_mute_play
     * string must equal "1" (a lookup exception counts as enabled), and the search_default_page
     * page is excluded even then.
     */
    public final boolean isLocalMuteEnabled() {
        if (item != null
                && (item.getType() == 12075
                || item.getType() == 12076 || item.getType() == 12094 || item.getType() == 12095 || item.getType() == 12078
                || item.getType() == 12086 || item.getType() == 12093)) {
            boolean isLocalMuteEnabled = true;
            try {
                String localMuteEnabled = OrangeConfigImpl.a.a("channel_config", "local_mute_play", "1");
                isLocalMuteEnabled = "1".equals(localMuteEnabled);
            } catch (Throwable e) {
                isLocalMuteEnabled = true;
                if (DebugConfig.isDebugEnabled()) {
                    e.printStackTrace();
                }
            }
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose(TAG, MiscUtils.formatBoolLog("isLocalMuteOrange : ", isLocalMuteEnabled));
            }
            if (isLocalMuteEnabled
                    && !(item != null && item.getPageContext() != null && "search_default_page".equals(item.getPageContext().getPageName()))) {
                //默认true，除非显示关闭
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the other switches here, a lookup exception disables task mode, which makes play,
     * stop and release run directly on the calling thread.
     */
    public final boolean usePlayerTask() {
        boolean isUsePlayerTask = false;
        try {
            String usePlayerTask = OrangeConfigImpl.a.
                    a("channel_config", "use_player_task", "1");
            isUsePlayerTask = "1".equals(usePlayerTask);
        } catch (Throwable e) {
            isUsePlayerTask = false;
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, MiscUtils.formatBoolLog("zchong_debug usePlayerTask : ", isUsePlayerTask));
        }
        return isUsePlayerTask;
    }

    /**
     * Default 20 ms. Callers post immediately when the parsed value is 0 or less.
     */
    public final int getPlayDelay() {
        int playDelay = 20;
        try {
            String delayMs = OrangeConfigImpl.a.
                    a("channel_config", "one_preview_delay", "20");
            playDelay = DebugModule.parseIntOrZero(delayMs);
        } catch (Throwable e) {
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return playDelay;
    }


    /**
     * Builds a new player context and starts plugin loading; the player becomes available only
     * when on_plugins_create_finish arrives. Alpha video requests bitrate 2. playerSource is "25"
     * for live, otherwise the configured source with a default of "10". The plugin list comes from
     * the onefeed_player_preview_core_plugins raw resource of the host package.
     */
    public final void initPlayer(Context context, PluginsCallback callback) {
        long initPlayerStartTime = System.currentTimeMillis();
        pluginsCallback = callback;
        hostContext = context;
        activity = DetailIntentParser.unwrapActivity(context);
        VideoParams videoParams;
        // Video parameters come from the application context when there is one, otherwise from the
        // global app context holder.
        if (context.getApplicationContext() != null) {
            videoParams = PlayerUtils2.getVideoParams(context.getApplicationContext());
        } else {
            videoParams = PlayerUtils2.getVideoParams(AppContextHolder.appContext);
        }
        if (playParams != null && playParams.get("alphaVideo") != null
                && !TextUtils.isEmpty(playParams.get("alphaVideo").toString())
                && "1".equals(playParams.get("alphaVideo").toString())) {
            videoParams.bitrate = 2;
        }
        videoParams.quality = 1;
        Bundle params = videoParams.extras;
        String playerSource = "25";
        if (!isLiveType(playerType)) {
            String playerSourceStr = "10";
            try {
                playerSourceStr = OrangeConfigImpl.a.a("channel_config", "preview_normal_player_source",
                        "10");
            } catch (Throwable e) {
                if (DebugConfig.isDebugEnabled()) {
                    e.printStackTrace();
                }
            }
            playerSource = playerSourceStr;
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose(TAG, MiscUtils.formatSourceLog("zchong_debug getPlayerSource : ", playerSource));
            }
        }
        params.putString("playerSource", playerSource);

        playerContext = new PlayerContext(activity, videoParams);
        PlayerPluginLoader.prepare(playerContext);
        playerContext.getExtras().putString("analytics_vv_plugin_config", "preview");
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, ">>>registerBus()");
        }
        // Registration is checked first so one object never receives each event twice on the same
        // bus.
        if (playerContext != null && !playerContext.getEventBus().isRegistered(this)) {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose(TAG, ">>>registerBus() register");
            }
            playerContext.getEventBus().register(this);
        }
        if (playerContext != null && isCustomVvEnabled()) {
            playerContext.put("vv_use_custom_vv", true);
        }
        playerContext.setDefaultCreator(new TrackSwitch());
        playerContext.setPluginCreators(new HashMap<>());
        playerContext.setPluginConfigUri(Uri.parse(MiscUtils.newBuilder("android.resource://")
                .append(hostContext.getPackageName()).append("/raw/onefeed_player_preview_core_plugins").toString()));
        boolean asyncLoadPlugin = PluginLoadConfig.isAsyncLoad();
        // Loading may be asynchronous, so the callback stored in pluginsCallback can run after
        // this method returns.
        playerContext.loadPlugins(asyncLoadPlugin);
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, MiscUtils.newBuilder("initPlayerAndCallBackLoadPluginsFinish initPlayer run times:")
                    .append(System.currentTimeMillis() - initPlayerStartTime).append(" AsyncLoadPlayerPlugin:").append(asyncLoadPlugin)
                    .toString());
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_plugins_create_finish", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPluginsCreateFinish(Event event) {
        // 监听插件初始化完成的通知
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, MiscUtils.newBuilder("onPluginsCreateFinish eventType: ").append(event.type).append(" data: ").append(event.data).toString());
        }
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, MiscUtils.newBuilder("onPluginsCreateFinish mPlayer: ").append(playerContext != null ? playerContext.getPlayer() : null).append(" feedPlayView:").append(playerContainer).toString());
        }
        if (playerContext != null) {
            player = playerContext.getPlayer();
        }
        if (pluginsCallback != null) {
            pluginsCallback.callback();
        }
        trackPlayerStart();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_completion",
            "kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_error",
            "kubus://player/notification/on_player_error",
            "kubus://player/notification/on_get_video_info_failed",
            "kubus://player/notification/on_get_video_info_success",
            "kubus://player/notification/on_loading_start",
            "kubus://player/notification/on_loading_end",
            "kubus://player/notification/on_player_release",
            "kubus://player/notification/on_player_pause",
            "kubus://player/notification/on_player_start",
            "kubus://player/notification/on_new_request",
            "kubus://player/notification/on_player_destroy",
            "kubus://player/notification/on_player_replay"},
            priority = 1, threadMode = ThreadMode.MAIN)
    public void Subscriber(Event event) {
        if (event != null && !TextUtils.isEmpty(event.type)) {
            try {
                // On release, vv tracking ends (when vv sending is enabled) and the object leaves
                // the player bus, so no further player events reach it from that context.
                if ("kubus://player/notification/on_player_release".equals(event.type)) {
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.logVerbose(TAG, "ON_PLAYER_RELEASE " + this + " playerType:" + playerType + " mIItem:" + item);
                    }
                    if (isSendVvEnabled()) {
                        PlayerTrackerHelper.endTracking(playerContext, null);
                    }
                    unregisterBus();
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebugEnabled()) {
                    e.printStackTrace();
                }
            }
            if (event.type == "kubus://player/notification/on_error") {
                statPlay(item, "fail", "error_params", System.currentTimeMillis() - requestStartTime);
            }
            if (event.type == "kubus://player/notification/on_player_error") {
                statPlay(item, "fail", "error", System.currentTimeMillis() - requestStartTime);
            }
            if (event.type == "kubus://player/notification/on_player_destroy") {
                statPlay(item, "fail", "destroy", System.currentTimeMillis() - requestStartTime);
            }
            switch (event.type) {
                case "kubus://player/notification/on_get_video_info_success": {
                    statPlay(item, "info_success", "info_success", System.currentTimeMillis() - requestStartTime);
                    trackPlayerStart();
                    break;
                }
                // Failing to fetch video info shows the view again, reports the failure and stops
                // playback without marking it complete.
                case "kubus://player/notification/on_get_video_info_failed": {
                    setVideoViewAlpha(1.0f);
                    statPlay(item, "fail", "info_fail", System.currentTimeMillis() - requestStartTime);
                    trackPlayerStart();
                    stopPlayback(false);
                    break;
                }
                // First real frame: restores the view, applies the resolved mute state with a UI
                // tip, reports the start time and keeps the screen on for live.
                case "kubus://player/notification/on_real_video_start": {
                    setVideoViewAlpha(1.0f);
                    applyMute(isMuteNow(), playerContext, true, false);
                    // 记录视频播放时间
                    realStartTime = System.currentTimeMillis();
                    if (DebugConfig.isDebugEnabled()) {
                        //区间时间间隔
                        Logger2.logVerbose(TAG, MiscUtils.newBuilder("start play run times: ").append(realStartTime - requestStartTime).append("ms").toString());
                    }
                    statPlay(item, "success", "real_start", realStartTime - requestStartTime);
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.logVerbose(TAG, "ON_PLAYER_REAL_VIDEO_START " + this + " playerType:" + playerType + " mIItem:" + item);
                    }
                    updateKeepScreen(true);
                    // Playback is stopped if, by the first frame, the container no longer shows
                    // this item; the start notifications below are then never sent.
                    if (stopIfContainerUnavailable(playerContainer)) { //重新检查container的状态
                        return;
                    }
                    applyCutMode(cutMode);
                    applyBackground();
                    if (playerContainer instanceof PlayStateListener) {
                        ((PlayStateListener) playerContainer).onPlayStart();
                    }
                    if (playerListener != null) {
                        playerListener.onPlayStart();
                    } else if (item != null) {
                        item.onMessage("kubus://playstate/notify_play_start", new HashMap<String, Object>());
                    }
                    // Play-once items with a duration cap are recorded so canPlayOn will not start
                    // the same vid again.
                    if (maxPlayDuration > 0 && vid != null && playOnce) {
                        startPoints.put(vid, String.valueOf(maxPlayDuration));
                    }
                    break;
                }
                // A new request or replay restarts the timing and hides the view until the next
                // real start. It toggles the watermark and danmaku plugins for this item,
                // reattaches the view and reapplies mute without a tip.
                case "kubus://player/notification/on_new_request":
                case "kubus://player/notification/on_player_replay": {
                    requestStartTime = System.currentTimeMillis();
                    setVideoViewAlpha(0.01f);
                    statPlay(item, "start", "request", -1);
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.logVerbose(TAG, "ON_NEW_REQUEST " + this + " playerType:" + playerType + " mIItem:" + item);
                    }
                    try {
                        if (playerContext != null && playerContext.getPluginManager() != null) {
                            if (waterMark) {
                                try {
                                    playerContext.getPluginManager().enablePlugin("player_water_mark", 18);
                                } catch (Throwable e) {
                                    if (DebugConfig.isDebugEnabled()) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    playerContext.getPluginManager().disablePlugin("player_water_mark", 40);
                                } catch (Throwable e) {
                                    if (DebugConfig.isDebugEnabled()) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if (item != null && item.getProperty() != null
                                    && item.getProperty() instanceof BasicItemValue
                                    && ((BasicItemValue) item.getProperty()).preview != null
                                    && !TextUtils.isEmpty(((BasicItemValue) item.getProperty()).preview.majorVid)) {
                                playerContext.getPluginManager().enablePlugin("danmaku_holder", 18);
                            } else {
                                playerContext.getPluginManager().disablePlugin("danmaku_holder", 40);
                            }
                        }
                    } catch (Throwable e) {
                        if (DebugConfig.isDebugEnabled()) {
                            e.printStackTrace();
                        }
                    }

                    if (!DetailIntentParser.isFullScreenMode(playerContext)) {
                        DetailIntentParser.attachPlayerViewWithSize(playerContainer, playerContext, playParams.get("playerWidth") != null ?
                                DebugModule.parseIntOrZero(playParams.get("playerWidth").toString()) : -1, playParams.get("playerHeight") != null ?
                                DebugModule.parseIntOrZero(playParams.get("playerHeight").toString()) : -1, playParams.get("playerViewIndex") != null ?
                                DebugModule.parseIntOrZero(playParams.get("playerViewIndex").toString()) : -1);
                    }
                    applyMute(isMuteNow(), playerContext, false, false);
                    break;
                }
                case "kubus://player/notification/on_player_completion": {
                    // The resume record is dropped on completion so the next play of this vid
                    // starts from the beginning or startPoint.
                    if (vid != null) {
                        try {
                            if (playbackRecords != null) {
                                playbackRecords.remove(vid);
                            }
                        } catch (Throwable throwable) {
                            if (DebugConfig.isDebugEnabled()) {
                                throwable.printStackTrace();
                            }
                        }
                    }
                    completed = true;
                    // Replay happens only when replayEnabled and NetworkStatusHelper.e() are both
                    // true. Live then ends instead, and on-demand content replays only from player
                    // state 11 or 17; otherwise the end is reported as complete.
                    if (replayEnabled && NetworkStatusHelper.e()) {
                        if (isLiveType(playerType)) {
                            updateKeepScreen(false);
                            notifyPlayEnd(true);
                        } else if (player != null) {
                            if (player.getCurrentState() == 11 || player.getCurrentState() == 17) {
                                requestStartTime = System.currentTimeMillis();
                                player.replay();
                            }
                        }
                    } else {
                        notifyPlayEnd(true);
                    }
                    break;
                }
                case "kubus://player/notification/on_error":
                case "kubus://player/notification/on_player_destroy":
                // Errors and destroy show the view again and report the end as not complete; the
                // player itself is not stopped here.
                case "kubus://player/notification/on_player_error": {
                    setVideoViewAlpha(1.0f);
                    notifyPlayEnd(false);
                    break;
                }
                default: {
                    break;
                }
            }
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose(TAG, "message " + event + " " + event.type + " " + event.target + " " + event.data + " " + ((BasicItemValue) item.getProperty()).title);
            }
        }
    }

    /**
     * Only player info code 1024 matters: it restores full alpha. Events without a what entry are
     * ignored.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_info", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerInfo(Event event) {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, "onPlayerInfo event:" + event + "data:" + (event != null ? event.data : null));
        }
        if (event != null && event.data != null) {
            Map info = (HashMap) event.data;
            if (info.get("what") == null) {
                return;
            }
            if (((Integer) info.get("what")).intValue() == 1024) {
                setVideoViewAlpha(1.0f);
            }
        }
    }

    /**
     * Only logs the prepared notification.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_prepared"}, priority = 3, threadMode = ThreadMode.POSTING)
    public void onPlayerPrepared(Event event) {
        // 监听内核的通知
        if (event != null && !TextUtils.isEmpty(event.type) && DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, "message " + event + " " + event.type + " " + event.target + " " + event.data);
        }
    }

    /**
     * Returns the default when the map is null or the key is missing or maps to null; otherwise
     * the value's text is parsed with the same default.
     */
    public final boolean getBooleanParam(String key, boolean defaultValue) {
        if (playParams == null) {
            return defaultValue;
        }
        if (!playParams.containsKey(key)) {
            return defaultValue;
        }
        Object value = playParams.get(key);
        if (value == null) {
            return defaultValue;
        }
        return DebugModule.parseBoolOrDefault(value.toString(), defaultValue);
    }

    /**
     * Any value type is turned into text, so an Integer 1 reads as "1", the form the "1".equals
     * checks in canPlayOn expect.
     */
    public final String getParam(String key, String defaultValue) {
        if (playParams == null) {
            return defaultValue;
        }
        if (!playParams.containsKey(key)) {
            return defaultValue;
        }
        Object value = playParams.get(key);
        if (value == null) {
            return defaultValue;
        }
        return value.toString();
    }

    /**
     * Read per item with a default of "1". It gates duration reporting and tracking end on stop
     * and release.
     */
    public final boolean isSendVvEnabled() {
        return "1".equals(ConfigLookup.getConfigStringOrDefault(item,
                "isFeedPreviewSendVv", "1"));
    }

    /**
     * Refreshes the player tracker after plugins are ready and after each video info result;
     * errors are swallowed.
     */
    public final void trackPlayerStart() {
        try {
            if (playerContext != null) {
                PlayerTrackerHelper.refreshTracker(playerContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Releases the player it captured at construction, on the shared handler thread. In debug
     * builds failures are printed and rethrown; otherwise they are dropped.
     */
    public class ReleasePlayerRunnable implements Runnable {
        public Player player;

        public ReleasePlayerRunnable(Player player) {
            this.player = player;
        }

        @Override
        public void run() {
            if (player != null) {
                try {
                    long startTime = System.currentTimeMillis();
                    player.release();
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.logVerbose(TAG, "ReleasePlayerRunnable release run times:" + (System.currentTimeMillis() - startTime));
                    }
                } catch (Throwable e) {
                    if (DebugConfig.isDebugEnabled()) {
                        e.printStackTrace();
                        throw e;
                    }
                }
            }
        }
    }

    /**
     * Stops the captured player on the handler thread; failures are swallowed in every build.
     */
    public static class StopPlayerRunnable implements Runnable {
        public Player player;

        public StopPlayerRunnable(Player player) {
            this.player = player;
        }

        @Override
        public void run() {
            if (player != null) {
                try {
                    long startTime = System.currentTimeMillis();
                    player.stop();
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.logVerbose(TAG, "StopPlayerRunnable stop run times:" + (System.currentTimeMillis() - startTime));
                    }
                } catch (Throwable e) {
                    if (DebugConfig.isDebugEnabled()) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Holds the player and request from when it was queued, so later changes to this controller's
     * fields do not alter a request already posted.
     */
    public static class PlayVideoRunnable implements Runnable {
        public Player player;
        public PlayVideoInfo videoInfo;

        public PlayVideoRunnable(Player player, PlayVideoInfo videoInfo) {
            this.player = player;
            this.videoInfo = videoInfo;
        }

        @Override
        public void run() {
            if (player != null) {
                try {
                    long startTime = System.currentTimeMillis();
                    player.setVideoInfo(videoInfo);
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.logVerbose(TAG, "PlayVideoRunnable play run times:" + (System.currentTimeMillis() - startTime));
                    }
                } catch (Throwable e) {
                    if (DebugConfig.isDebugEnabled()) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Playback is kept only when the video view is a TextureView, the page fragment is visible,
     * the item is visible, and the nearest view holding a PlayConfig tag refers to this exact item
     * instance. In every other case playback stops. Returns whether it stopped, and never stops
     * while noStopIfUnavailable or activityReenter is set.
     */
    public final boolean stopIfContainerUnavailable(ViewGroup containerView) {
        if (noStopIfUnavailable) {
            return false;
        }
        if (activityReenter) {
            //回退转场期间不销毁
            return false;
        }
        long start = System.currentTimeMillis();
        boolean stopped = true;
        if (playerContext != null && playerContext.getVideoView() != null && playerContext.getVideoView() instanceof TextureView) {
            if (item != null && item.getPageContext() != null
                    && item.getPageContext().getFragment() != null
                    && item.getPageContext().getFragment().getUserVisibleHint()
                    && MiscUtils.isItemVisible(item)) {
                View playConfigView = findPlayConfigView(containerView);
                if (playConfigView != null
                        && playConfigView.getTag(R.id.play_config) != null
                        && playConfigView.getTag(R.id.play_config) instanceof PlayConfig
                        && ((PlayConfig) playConfigView.getTag(R.id.play_config)).getPlayParams() != null
                        && ((PlayConfig) playConfigView.getTag(R.id.play_config)).getPlayParams().get("iItem") == item) {
                    stopped = false;
                }
            }
        }
        if (stopped) {
            stopPlayback(false);
        }
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("stopPlayIfPlayerContainerNotAvailable", MiscUtils.newBuilderWithFlag("stopPlayIfPlayerContainerNotAvailable : ",
                    stopped, " run times: ").append(System.currentTimeMillis() - start).toString());
        }
        return stopped;
    }

    /**
     * Walks up from the container to the first view tagged with a PlayConfig. If a parent is a
     * plain View rather than a ViewGroup, that parent is returned unchecked, and the caller's tag
     * check then fails.
     */
    public final View findPlayConfigView(ViewGroup containerView) {
        if (containerView == null) {
            return null;
        } else if (containerView.getTag(R.id.play_config) != null && containerView.getTag(R.id.play_config) instanceof PlayConfig) {
            return containerView;
        } else if (containerView.getParent() instanceof ViewGroup) {
            return findPlayConfigView((ViewGroup) containerView.getParent());
        } else if (containerView.getParent() instanceof View) {
            return (View) containerView.getParent();
        }
        return null;
    }

    @Override
    public PlayConfig getPlayConfig() {
        return this.playConfig;
    }

    /**
     * Cancels the pending player info request, then pauses only when the player is in state 6;
     * errors are swallowed.
     */
    public final void stopPlayer() {
        try {
            long start = System.currentTimeMillis();
            int state = -1;
            if (player != null) {
                if (player.getPlayerInfo() != null) {
                    player.getPlayerInfo().cancel();
                }
                state = player.getCurrentState();
                if (state != 11
                        && state != 10
                        && state == 6) {
                    player.pause();
                }
            }
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose(TAG, "stopPlayer before stop state:" + state + " run times:" + (System.currentTimeMillis() - start));
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Public mute requests count as UI actions, so they show the tip and may store the mute
     * preference.
     */
    @Override
    public void mute(boolean mute) {
        applyMute(mute, playerContext, true, true);
    }

    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void onCurrentPositionChange(final Event event) {

        if (player == null) {
            return;
        }
        if (stopIfContainerUnavailable(playerContainer)) {
            return;
        }
        final int currentPosition = player.getCurrentPosition();
        final int totalDuration = player.getDuration();
        if (currentPosition != lastPosition || this.totalDuration != totalDuration) {
            lastPosition = currentPosition;
            this.totalDuration = totalDuration;
            if (playerListener != null) {
                playerListener.onPositionChanged(currentPosition, totalDuration);
            } else if (item != null) {
                HashMap<String, Object> map = new HashMap<>();
                MiscUtils.putPositionInfo(totalDuration, map, "duration", currentPosition, "currentPos");
                item.onMessage("kubus://playstate/notify_current_position_change", map);
            }
        }
        if (maxPlayDuration > 0 && currentPosition >= maxPlayDuration * 1000) {
            if (playerContext != null && playerContext.getActivity() != null) {
                playerContext.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (replayEnabled) {
                                player.replay();
                            } else {
                                stopPlayback(true);
                            }
                        } catch (Throwable throwable) {
                            if (DebugConfig.isDebugEnabled()) {
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

    public void stopPlayback(boolean playComplete) {
        // paused is cleared even when a transition blocks the rest. The record is saved before the
        // player stops so its current position is still available. The stop runs directly, or on
        // the handler in task mode. The view is then detached and the container emptied before the
        // end is reported.
        paused = false;
        if (transitioning) {
            return;
        }
        if (player != null) {
            savePlaybackRecord();
            updateKeepScreen(false);
            stopPlayer();
            if (isSendVvEnabled()) {
                PlayerTrackerHelper.endTracking(playerContext, null);
            }
            if (usePlayerTask()) {
                StopPlayerRunnable stopPlayerRunnable = new StopPlayerRunnable(ensurePlayer());
                ensureHandler();
                int delay = getPlayDelay();
                if (delay <= 0) {
                    handler.post(stopPlayerRunnable);
                } else {
                    handler.postDelayed(stopPlayerRunnable, delay);
                }
            } else {
                player.stop();
            }
        }
        try {
            clearPlayerView();
        } catch (Throwable throwable) {
            if (DebugConfig.isDebugEnabled()) {
                throwable.printStackTrace();
            }
        }
        try {
            if (playConfig != null && playConfig.getPlayerContainer() != null) {
                playConfig.getPlayerContainer().removeAllViews();
            }
        } catch (Throwable throwable) {
            if (DebugConfig.isDebugEnabled()) {
                throwable.printStackTrace();
            }
        }
        notifyPlayEnd(playComplete);
    }

    /**
     * Removes the player container group from its parent and hides both it and the video view;
     * nothing happens when the context has no container group.
     */
    public final void clearPlayerView() {
        View containerView = DetailIntentParser.getPlayerContainerGroup(playerContext);
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, "clearPlayerView containerView:" + containerView);
        }
        if (containerView == null) {
            return;
        }
        if (containerView.getParent() != null) {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose(TAG, "clearPlayerView containerView:" + containerView + " containerView.getParent():" + containerView.getParent());
            }
            try {
                ((ViewGroup) containerView.getParent()).removeView(containerView);
            } catch (Exception e) {
            }
        }
        View videoView = null;
        if (playerContext != null) {
            videoView = playerContext.getVideoView();
        }
        DebugModule.hideView(containerView);
        DebugModule.hideView(videoView);
    }

    /**
     * The container hears the end first if it is a PlayStateListener. A listener gets onComplete
     * regardless of playComplete; without one, the item message carries complete "1" only for
     * completed plays.
     */
    public final void notifyPlayEnd(boolean playComplete) {
        if (playerContainer instanceof PlayStateListener) {
            ((PlayStateListener) playerContainer).onPlayEnd();
        }
        if (playerListener != null) {
            playerListener.onComplete();
        } else if (item != null) {
            HashMap<String, Object> map = new HashMap<>();
            if (playComplete) {
                map.put("complete", "1");
            }
            item.onMessage("kubus://playstate/notify_stop_and_release", map);
        }
    }

    /**
     * Acts only when fixBlackCorner is on. It uses the ykn_primary_background colour, or white
     * without a host context, and paints player_view_1 inside the container, or else the parent of
     * the player view.
     */
    public final void applyBackground() {
        boolean handled = false;
        if (fixBlackCorner) {
            int backgroudColor = Color.WHITE;
            if (hostContext != null) {
                backgroudColor = hostContext.getResources().getColor(R.color.ykn_primary_background);
            }
            if (playerContainer != null) {
                View playerGroup = playerContainer.findViewById(R.id.player_view_1);
                if (playerGroup != null) {
                    playerGroup.setBackgroundColor(backgroudColor);
                    handled = true;
                }
            }
            if (!handled) {
                if (player != null && player.getPlayerView() != null && player.getPlayerView().getParent() != null) {
                    ((View) player.getPlayerView().getParent()).setBackgroundColor(backgroudColor);
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_resume"})
    public void onFragmentResume(Event event) {
        try {
            if (activityReenter) {
                if (playerContext != null && playerContext.getEventBus() != null) {
                    Event startEvent = new Event("kubus://player/notification/on_player_start");
                    playerContext.getEventBus().post(startEvent);
                }
                activityReenter = false;
                if (item != null && item.getPageContext() != null && item.getPageContext().getEventBus() != null && item.getPageContext().getEventBus().isRegistered(this)) {
                    item.getPageContext().getEventBus().unregister(this);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Applies only to on-demand content with a vid. Milliseconds are divided down to whole
     * seconds, so 95,800 ms is stored as 95, and an existing record object is updated in place.
     */
    public final void savePlaybackRecord() {
        try {
            if (!TextUtils.isEmpty(vid) && !isLiveType(playerType)) {
                PlaybackRecord record = playbackRecords.get(vid);
                if (record == null) {
                    record = new PlaybackRecord();
                }
                record.position = player.getCurrentPosition() / 1000;
                record.duration = player.getDuration() / 1000;
                playbackRecords.put(vid, record);
            }
        } catch (Throwable throwable) {
            if (DebugConfig.isDebugEnabled()) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Lazily fills player from the context; returns null when neither exists.
     */
    public final Player ensurePlayer() {
        if (player == null && playerContext != null) {
            player = playerContext.getPlayer();
        }
        return player;
    }

    /**
     * Null when the value or its extend map is missing, or the key is absent.
     */
    public final String getExtendString(BasicItemValue value, String key) {
        String ret = null;
        if (value != null && value.extend != null) {
            ret = value.extend.get(key);
        }
        return ret;
    }

    /**
     * Any stored object is returned as its text, so non-string flags compare correctly with "1" or
     * "true"; null when absent.
     */
    public final String getExtraExtendString(BasicItemValue value, String key) {
        String ret = null;
        if (value != null && value.extraExtend != null
                && value.extraExtend.get(key) != null) {
            Object obj = value.extraExtend.get(key);
            if (obj != null) {
                ret = obj.toString();
            }
        }
        return ret;
    }

    /**
     * Live defaults to a 15-second cap and on-demand content to 0, meaning no cap. A non-empty
     * liveMaxPlayDuration or maxPlayDuration replaces the default with its parsed value.
     */
    public final int getMaxPlayDuration(BasicItemValue value) {
        int maxPlayDuration;
        if (isLiveType(playerType)) {
            maxPlayDuration = 15;
            String maxPlayDurationStr = getExtendString(value, "liveMaxPlayDuration");
            if (!TextUtils.isEmpty(maxPlayDurationStr)) {
                maxPlayDuration = DebugModule.parseIntOrZero(maxPlayDurationStr);
            }
        } else {
            maxPlayDuration = 0;
            String maxPlayDurationStr = getExtendString(value, "maxPlayDuration");
            if (!TextUtils.isEmpty(maxPlayDurationStr)) {
                maxPlayDuration = DebugModule.parseIntOrZero(maxPlayDurationStr);
            }
        }
        return maxPlayDuration;
    }

    /**
     * The stored mute_play_status overrides mutePlay only when local mute is enabled for this item
     * and the key exists; values other than "1" or "0" leave mutePlay in place.
     */
    public boolean isMuteNow() {
        boolean muteNow = mutePlay;
        if (isLocalMuteEnabled() && LoginHelper.hasConfigKey("home_feed_config", "mute_play_status")) {
            String muteStatus = LoginHelper.getConfigValue("home_feed_config", "mute_play_status", "");
            if ("1".equals(muteStatus)) {
                muteNow = true;
            } else if ("0".equals(muteStatus)) {
                muteNow = false;
            }
        }
        return muteNow;
    }

    @Override
    public void pause() {
        if (player != null) {
            try {
                boolean diffVidTrans = OneTransitionConfig.getInstance().isDiffVidTrans();
                if (!(diffVidTrans && canUsePauseMode() && transitioning && playerContext != null
                        && playerContext.getExtras() != null && playerContext.getExtras().getInt("hotPoint", -1) > 0)) {
                    player.pause();
                }
                paused = true;
                if (canUsePauseMode()) {
                    if (playerContext != null && playerContext.getVideoView() instanceof TextureView) {
                        surfaceTexture = ((TextureView) playerContext.getVideoView())
                                .getSurfaceTexture();
                    }
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebugEnabled()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Needs the supportPauseMode parameter, a non-empty pause mode from the config and the
     * helper's global support check.
     */
    public final boolean canUsePauseMode() {
        return supportPauseMode && !TextUtils.isEmpty(pauseMode)
                && PlayConfigHelper.isPauseModeSupported();
    }

    @Override
    public void resume() {
        if (OneTransitionConfig.getInstance().isDiffVidTrans() && transitioning) {
            transitioning = false;
            if (playerContext != null && playerContext.getEventBus() != null && surfaceTexture != null) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("surface", new Surface(surfaceTexture));
                Event changeSurfaceEvent = new Event("changeSurface");
                changeSurfaceEvent.data = data;
                playerContext.getEventBus().post(changeSurfaceEvent);
            }
        }
        if (player != null && canUsePauseMode() && paused) {
            try {
                //不销毁，只启动
                if (null != playParams && null != playParams.get("enableFrameTransition")
                        && DebugModule.parseBoolOrDefault(playParams.get("enableFrameTransition").toString(), false)) {
                    OnePlayerManager.getInstance().previewContext = playerContext;
                }
                if (completed) {
                    player.replay();
                } else {
                    player.start();
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebugEnabled()) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void seekTo(int arg) {
        if (player != null) {
            player.seekTo(arg);
        }
    }

    @Override
    public void start() {
        paused = false;
        if (player != null) {
            try {
                if (completed) {
                    player.replay();
                } else {
                    player.start();
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebugEnabled()) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void stop() {
        stopPlayback(false);
    }

    @Override
    public void release() {
        paused = false;
        if (transitioning) {
            return;
        }
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, MiscUtils.newBuilder("releasePlayer ").append(item != null &&
                    item.getProperty() != null && item.getProperty() instanceof BasicItemValue ?
                    (((BasicItemValue) item.getProperty()).title + " " + ((BasicItemValue) item.getProperty()).type)
                    : null).toString());
        }
        updateKeepScreen(false);
        savePlaybackRecord();
        stopPlayer();
        if (usePlayerTask() && !isLiveType(playerType)) {
            notifyPlayEnd(false);
            try {
                clearPlayerView();
            } catch (Exception e) {
            }
            if (playerContext != null && playerContext.getActivityCallbackManager() != null) {
                playerContext.getActivityCallbackManager().onDestroy();
            }
            ReleasePlayerRunnable releasePlayerRunnable = new ReleasePlayerRunnable(ensurePlayer());
            ensureHandler();
            int delay = getPlayDelay();
            if (delay <= 0) {
                handler.post(releasePlayerRunnable);
            } else {
                handler.postDelayed(releasePlayerRunnable, delay);
            }
        } else {
            if (ensurePlayer() != null) {
                ensurePlayer().release();
            }
            notifyPlayEnd(false);
            try {
                clearPlayerView();
            } catch (Exception e) {
            }
            if (playerContext != null && playerContext.getActivityCallbackManager() != null) {
                playerContext.getActivityCallbackManager().onDestroy();
            }
        }
    }

    @Subscribe(eventType = "transition_set_notstopflag")
    public void setNotStopFlag(Event event) {
        transitioning = true;
    }

    @Subscribe(eventType = "transition_release_player")
    public void setTransitionReleasePlayer(Event event) {
        transitioning = false;
        if (canUsePauseMode() && surfaceTexture != null) { //pausemode
            //暂停
            if (OneTransitionConfig.getInstance().isDiffVidTrans() && !paused) {
                player.pause();
                paused = true;
            }
            HashMap<String, Object> data = new HashMap<>();
            data.put("surface", new Surface(surfaceTexture));
            Event changeSurfaceEvent = new Event("changeSurface");
            changeSurfaceEvent.data = data;
            if (OnePlayerManager.getInstance().previewContext != null && OnePlayerManager.getInstance().previewContext.getEventBus() != null) {
                OnePlayerManager.getInstance().previewContext.getEventBus().post(changeSurfaceEvent);
            }
        } else {
            release();
        }
    }

    /**
     * Removes this object from the player bus if it is registered; the page bus registration is
     * handled by onFragmentResume.
     */
    public final void unregisterBus() {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, ">>>unregisterBus()");
        }
        if (playerContext != null && playerContext.getEventBus().isRegistered(this)) {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose(TAG, ">>>registerBus() unregister");
            }
            playerContext.getEventBus().unregister(this);
        }
    }

    // Last played position and duration of a vid, in seconds
    public static class PlaybackRecord {
        /**
         * Whole seconds from integer division. canPlayOn resumes only when position is positive
         * and more than 10 below a positive duration.
         */
        public int position;
        public int duration;
    }


}
