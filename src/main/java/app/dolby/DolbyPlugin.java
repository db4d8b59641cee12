/*
 * Drives the Dolby stream option in the player. It reacts to event-bus requests and notifications
 * by opening or closing the stream type 99 quality, driving the DolbyView tip, info panel and
 * loading text, and answering queries about whether Dolby can be clicked or a tip is showing. Each
 * open and close goes through setDolbyState, which stores the state and rebroadcasts it on the
 * bus. Playback events start and pause a wall-clock timer while the stream type is 99. At the end
 * of each video view, the accumulated time and open count go to the tracker and are then reset.
 */
package app.dolby;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.player.QualityService;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.QualityUtils;
import app.player.proxy.ActionLogger;
import app.plugin.config.PluginConfig;
import app.util3.PlayerPreferences;
import video.prefs.VideoPreferences;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class DolbyPlugin extends AbsPlugin implements BasePresenter, OnInflateListener {

    public static final String TAG = "a";

    /**
     * Owns the lazily inflated views; the plugin only tells it which numbered state to show via
     * postState.
     */
    public DolbyView dolbyView;
    /**
     * Looked up by service name in the constructor; onCloseDolby checks it for null before
     * switching quality.
     */
    public QualityService qualityManager;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cleared by openDolby and set again by onNewRequest or by a real start on a stream that is
     * not type 99, so repeated opens are blocked until a new request arrives.
     */
    public boolean dolbyClickable = true;
    /**
     * Number of openDolby calls in the current video view, reported and zeroed by onVVEnd.
     */
    public int dolbyCount = 0;
    /**
     * Start of the open timing interval in epoch milliseconds, or -1 when no interval is open.
     */
    public long dolbyStartTime = -1L;
    /**
     * Accumulates like dolbyTotalTimeNew but is never reset inside this class.
     */
    public long dolbyTotalTime = 0L;
    public int dolbyState = 0;
    public long tipStartTime = 0L;
    public long tipEndTime = 0L;
    /**
     * Per-video-view Dolby playing time in milliseconds, sent as play_db_duration and zeroed by
     * onVVEnd.
     */
    public long dolbyTotalTimeNew = 0L;
    public boolean animationPending = false;
    /**
     * Reported to is_dolby_animation_or_tip_showing requests; set on open and close, cleared on a
     * new request.
     */
    public boolean dolbyTipShowing = false;

    public DolbyPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // The view gets the plugin's placeholder from the plugin manager, so its layout goes where
        // the manager reserved space for this plugin.
        this.dolbyView = new DolbyView(playerContext.getActivity(), playerContext.getLayerManager(), pluginConfig.layerId, this.mPlayerContext.getPluginManager().getViewPlaceholder(this.mName));
        this.mAttachToParent = true;
        this.dolbyView.presenter = this;
        this.dolbyView.setOnInflateListener(this);
        this.qualityManager = (QualityService) playerContext.getServices("video_quality_manager");
        // Registered last, so every subscriber method below already sees the view and quality
        // service in place.
        playerContext.getEventBus().register(this);
    }

    /**
     * Stores the state in the field and in preferences, then posts it as Integer data on the
     * request bus so other components learn the new state. openDolby and onDlnaModeChange pass 2,
     * and onCloseDolby passes 1.
     */
    public final void setDolbyState(int state) {
        this.dolbyState = state;
        PlayerPreferences.putInt("dolbyState", state);
        Event event = new Event("kubus://player/request/dolby_state");
        event.data = Integer.valueOf(this.dolbyState);
        getPlayerContext().getEventBus().post(event);
    }

    // Quality 99 stands for Dolby
    public final boolean isVideoInDolby() {
        return getPlayerContext().getPlayer().getVideoInfo() != null
            && getPlayerContext().getPlayer().getVideoInfo().currentStreamType == 99;
    }

    /**
     * Persists the type 99 choice with auto-switch off, so later quality selection keeps it. It
     * counts the open for onVVEnd, blocks further clicks and moves the view to state 5 after
     * hiding any top tip.
     */
    public void openDolby() {
        VideoPreferences.setAutoSwitchQuality(false);
        VideoPreferences.setVideoQuality(99);
        this.dolbyCount++;
        this.dolbyClickable = false;
        this.dolbyTipShowing = true;
        setDolbyState(2);
        PlayerHelper.hideTopTip(this.mPlayerContext);
        this.dolbyView.postState(5);
    }

    /**
     * Adds the time since dolbyStartTime to both totals when an interval is open. For example, a
     * start of 1000 and a now of 4000 add 3000 ms to each. The start is always reset to -1, so a
     * second pause in a row adds nothing.
     */
    public final void pauseDolbyTime() {
        long dolbyStartTime = this.dolbyStartTime;
        if (dolbyStartTime != -1) {
            long totalTime = this.dolbyTotalTime;


            this.dolbyTotalTime = totalTime + (System.currentTimeMillis() - dolbyStartTime);
            long totalTimeNew = this.dolbyTotalTimeNew;
            this.dolbyTotalTimeNew = totalTimeNew + (System.currentTimeMillis() - this.dolbyStartTime);
            if (Logger2.debugEnabled) {
            	Logger2.logVerbose(TAG, "pauseDolbyTime mDolbyStartTime: " + this.dolbyStartTime);
            	Logger2.logVerbose(TAG, "pauseDolbyTime mDolbyTotalTime: " + this.dolbyTotalTime);
            	Logger2.logVerbose(TAG, "pauseDolbyTime mDolbyTotalTimeNew: " + this.dolbyTotalTimeNew);
            }
        }
        if (Logger2.debugEnabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("pauseDolbyTime dolbyOnThisTime:");
            sb.append(this.dolbyStartTime == -1 ? 0L : System.currentTimeMillis() - this.dolbyStartTime);
            Logger2.logErrorWithTag("DolbyDuration", sb.toString());
        }
        this.dolbyStartTime = -1L;
    }

    /**
     * Opens an interval only while the current stream type is 99; otherwise dolbyStartTime keeps
     * whatever value it had.
     */
    public final void startDolbyTime() {
        if (isVideoInDolby()) {
            this.dolbyStartTime = System.currentTimeMillis();
            if (Logger2.debugEnabled) {
            	Logger2.logVerbose(TAG, "startDolbyTime mDolbyStartTime: " + this.dolbyStartTime);
            }
        }
        if (Logger2.debugEnabled) {
            Logger2.logErrorWithTag("DolbyDuration", "startDolbyTime isVideoInDolby:" + isVideoInDolby() + " dolbyStartTime:" + this.dolbyStartTime);
        }
    }

    /**
     * Does nothing without video info. source_from is added only when non-empty, so an empty
     * string sends just vid and showid.
     */
    public void trackDolbyExplain(String spmSuffix, String eventName, String sourceFrom) {
        if (getPlayerContext().getPlayer().getVideoInfo() != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("vid", getPlayerContext().getPlayer().getVideoInfo().getVid());
            hashMap.put("showid", getPlayerContext().getPlayer().getVideoInfo().getShowId());
            if (!TextUtils.isEmpty(sourceFrom)) {
                hashMap.put("source_from", sourceFrom);
            }
            PlayerUtHelper.trackWithSpm(eventName, hashMap, spmSuffix);
        }
    }

    public void trackDolbyStat(String spmSuffix, String page, String sourceFrom) {
        if (getPlayerContext().getPlayer().getVideoInfo() != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("vid", getPlayerContext().getPlayer().getVideoInfo().getVid());
            hashMap.put("showid", getPlayerContext().getPlayer().getVideoInfo().getShowId());
            if (!TextUtils.isEmpty(sourceFrom)) {
                hashMap.put("source_from", sourceFrom);
            }
            PlayerUtHelper.trackEventWithSpm(2201, page, "", "", hashMap, spmSuffix);
        }
    }

    @Subscribe(eventType = {"kubus://player/request/can_dolby_click"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void canDolbyClick(Event event) {
        // Answers synchronously on the posting thread with the current click flag.
        getPlayerContext().getEventBus().response(event, Boolean.valueOf(this.dolbyClickable));
    }

    @Subscribe(eventType = {"kubus://player/request/is_dolby_animation_or_tip_showing"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void isDolbyOpenOrClose(Event event) {
        getPlayerContext().getEventBus().response(event, Boolean.valueOf(this.dolbyTipShowing));
    }

    @Subscribe(eventType = {"kubus://audio/request/response_lock_play_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onAudioModeChange(Event event) {
        if (Logger2.debugEnabled) {
        	Logger2.logVerbose(TAG, "ON_AUDIO_MODE_ENABLE");
        }
        // Expects event.data to be a Boolean; only a true value, meaning lock play was turned on,
        // closes the timing interval.
        if (event != null && ((Boolean) event.data).booleanValue()) {
            pauseDolbyTime();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onChangeOrientation(Event event) {
        Integer num = (Integer) event.data;
        if (num != null) {
            int intValue = num.intValue();
            // Only screen modes 0 and 2 hide a visible Dolby view; any other mode leaves it as it
            // is.
            if ((intValue == 0 || intValue == 2) && this.dolbyView.isShow()) {
                this.dolbyView.hide();
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/request/close_dolby"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onCloseDolby(Event event) {
        // The tip flag and view state change before the quality switch, so queries during the
        // switch already see a tip showing.
        this.dolbyTipShowing = true;
        this.dolbyView.postState(2);
        setDolbyState(1);
        if (this.qualityManager != null) {
            // Asks QualityUtils for a replacement quality for the current video in place of 99,
            // then stores it as the preferred quality with auto-switch off and applies it.
            int quality = QualityUtils.getFallbackQuality(getPlayerContext().getPlayer().getVideoInfo(), 99);
            VideoPreferences.setAutoSwitchQuality(false);
            VideoPreferences.setVideoQuality(quality);
            this.qualityManager.setQuality(quality);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onControlVisibilityChange(Event event) {
        boolean showTip = false;
        if (Logger2.debugEnabled) {
        	Logger2.logVerbose("DolbyPlugin", "onControlVisibilityChange");
        }
        // The tip is considered only when the controls become visible in full screen, the video
        // has a non-empty dolbyStreamType and ActionLogger reports enabled.
        if (event != null && ((Boolean) event.data).booleanValue() && ModeManager.isFullScreen(getPlayerContext())) {
            if (this.mPlayerContext.getPlayer().getVideoInfo() != null && !TextUtils.isEmpty(this.mPlayerContext.getPlayer().getVideoInfo().dolbyStreamType) && ActionLogger.isEnabled()) {
                String today = MiscUtils.formatNow(new SimpleDateFormat("yyyy_MM_dd"));
                // The date key is rewritten even when the count has reached three, so at most one
                // tip can appear per calendar day. On a new day with a stored count of 1, the
                // count becomes 2 and state 1 is posted. A second control show that day finds
                // sameDay true and shows nothing.
                boolean sameDay = today.equals(PlayerPreferences.getString("sameDayForDolby"));
                if (!sameDay) {
                    PlayerPreferences.putString("sameDayForDolby", today);
                }
                if (!sameDay) {
                    // The tip is shown at most three times in total
                    int shownCount = PlayerPreferences.getIntWithDefault("dolby", 0);
                    if (shownCount < 3) {
                        PlayerPreferences.putInt("dolby", shownCount + 1);
                        showTip = true;
                    }
                }
            }
            if (showTip) {
                this.dolbyView.postState(1);
            }
        }
    }

    /**
     * Also listens to quality-change and lock-play events, which have their own handlers here, so
     * the state is re-sent as 2 whenever playback lands on stream type 99 outside DLNA and audio
     * lock play.
     */
    @Subscribe(eventType = {"kubus://dlna/notification/on_dlna_mode_change", "kubus://dlna/notification/on_change_dlna_quality", "kubus://player/notification/on_quality_change_success", "kubus://audio/request/response_lock_play_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onDlnaModeChange(Event event) {
        if (getPlayerContext() != null && !ModeManager.isDlna(this.mPlayerContext) && !PlayerHelper.isAudioLockPlay(getPlayerContext()) && getPlayerContext().getPlayer().getVideoInfo() != null && getPlayerContext().getPlayer().getVideoInfo().currentStreamType == 99) {
            setDolbyState(2);
        }
    }

    @Override
    public void onInflate() {
        // Hands the inflated view to the plugin base as its holder view.
        this.mHolderView = this.dolbyView.getInflatedView();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request", "kubus://flow/notification/play_3g_tip_pending", "kubus://player/request/hide_dolby_animation_or_tip"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        this.dolbyClickable = true;
        this.dolbyTipShowing = false;
        // The hide is posted to the main handler, so it runs on a later pass of the main loop
        // rather than during this event dispatch.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (DolbyPlugin.this.dolbyView.isShow()) {
                    DolbyPlugin.this.dolbyView.hide();
                }
            }
        });
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_pause", "kubus://player/notification/on_player_release", "kubus://player/notification/on_player_destroy", "kubus://activity/notification/on_activity_pause", "kubus://player/notification/on_mid_ad_play_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerPause(Event event) {
        if (Logger2.debugEnabled) {
        	Logger2.logVerbose(TAG, "ON_PLAYER_RELEASE");
        }
        // The interval is closed only while the stream is still type 99.
        if (isVideoInDolby()) {
            pauseDolbyTime();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerStart(Event event) {
        if (Logger2.debugEnabled) {
        	Logger2.logVerbose(TAG, "ON_PLAYER_START");
        }
        startDolbyTime();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_quality_change_success"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onQualityChanged(Event event) {
        if (Logger2.debugEnabled) {
        	Logger2.logVerbose(TAG, "ON_VIDEO_QUALITY_CHANGE_SUCCESS");
        }
        // Start then conditional pause covers both directions. Switching to 99 opens a fresh
        // interval. Switching away leaves dolbyStartTime untouched, so the pause adds the time
        // since the interval opened on 99 and closes it.
        startDolbyTime();
        if (!isVideoInDolby()) {
            pauseDolbyTime();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        if (Logger2.debugEnabled) {
        	Logger2.logVerbose(TAG, "onRealVideoStart");
        }
        // With no video info neither branch acts. A non-99 stream re-enables clicking, and a type
        // 99 stream finishes any pending loading text and starts timing.
        if (getPlayerContext().getPlayer().getVideoInfo() == null || getPlayerContext().getPlayer().getVideoInfo().currentStreamType != 99) {
            if (!(getPlayerContext().getPlayer().getVideoInfo() == null || getPlayerContext().getPlayer().getVideoInfo().currentStreamType == 99)) {
                this.dolbyClickable = true;
            }
        } else {
            if (this.animationPending) {
                DolbyView view = this.dolbyView;
                TextView statusText = view.animText;
                if (statusText != null && view.loadingAnimView != null) {
                    // Show the text and fade it out
                    statusText.clearAnimation();
                    view.animText.setVisibility(View.VISIBLE);
                    view.loadingAnimView.setVisibility(View.GONE);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setDuration(200L);
                    // With fill-before off, the animation applies no transform before it starts;
                    // the text fades from full opacity over 200 ms.
                    alphaAnimation.setFillBefore(false);
                    alphaAnimation.setAnimationListener(new HideAnimTextListener(view));
                    view.animText.startAnimation(alphaAnimation);
                }
                this.animationPending = false;
                // When a tip start was recorded, both tip timestamps end at zero, leaving a clean
                // pair for the next tip.
                if (this.tipStartTime > 0) {
                    this.tipEndTime = System.currentTimeMillis();
                    this.tipStartTime = 0L;
                    this.tipEndTime = 0L;
                }
            }
            startDolbyTime();
        }
    }

    @Subscribe(eventType = {"kubus://player/request/open_dolby"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onShowDolby(Event event) {
        openDolby();
    }

    @Subscribe(eventType = {"kubus://player/request/show_dolby_info"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onShowDolbyInfo(Event event) {
        if (this.dolbyClickable) {
            if (getPlayerContext().getPlayer().isPlaying()) {
                MiscUtils.postEvent("kubus://advertisement/request/hide_pause_ad", this.mPlayerContext.getEventBus());
                // Pausing without an ad and hiding the controls wait 500 ms after the pause ad is
                // asked to hide.
                this.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MiscUtils.postEvent("kubus://advertisement/request/pause_no_ad", DolbyPlugin.this.mPlayerContext.getEventBus());
                        MiscUtils.postEvent("kubus://player/request/hide_control", DolbyPlugin.this.mPlayerContext.getEventBus());
                    }
                }, 500);
            }
            String sourceFrom = "";
            // This runs before source_from is read from the event, so the explain event always
            // gets the empty string and carries no source_from key.
            trackDolbyExplain("fullplayer.dobly_explain", "dobly_explain", sourceFrom);
            Object sourceData = event.data;
            if (sourceData != null) {
                // Non-null event data must be a Map; a missing source_from key yields null, which
                // the view receives as is.
                sourceFrom = (String) ((Map) sourceData).get("source_from");
            }
            PlayerContext playerContext = this.mPlayerContext;
            // The info flag is true only when video info exists and its dolbyStreamType is non-empty.
            if (playerContext == null || playerContext.getPlayer() == null || this.mPlayerContext.getPlayer().getVideoInfo() == null || TextUtils.isEmpty(this.mPlayerContext.getPlayer().getVideoInfo().dolbyStreamType)) {
                this.dolbyView.postStateWithInfo(3, false, sourceFrom);
            } else {
                this.dolbyView.postStateWithInfo(3, true, sourceFrom);
            }
            Object buttonData = event.data;
            // The info button is shown unless the event data carries an explicit btn_visible
            // Boolean.
            if (buttonData != null) {
                Boolean btnVisible = (Boolean) ((Map) buttonData).get("btn_visible");
                if (btnVisible != null) {
                    this.dolbyView.setInfoButtonVisible(btnVisible.booleanValue());
                } else {
                    this.dolbyView.setInfoButtonVisible(true);
                }
            } else {
                this.dolbyView.setInfoButtonVisible(true);
            }
        }
    }

    @Subscribe(eventType = {"kubus://analytics/notification/on_vv_end"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVEnd(Event event) {
        HashMap hashMap = new HashMap();
        // Both values are sent as strings, then zeroed so the next video view starts counting from
        // nothing; dolbyTotalTime is left as it is.
        hashMap.put("play_db_duration", String.valueOf(this.dolbyTotalTimeNew));
        StringBuilder sb = new StringBuilder();
        sb.append("onVVEnd mDolbyTotalTimeNew");
        sb.append(this.dolbyTotalTimeNew);
        if (Logger2.debugEnabled) {
        	Logger2.logVerbose(TAG, sb.toString());
        }
        hashMap.put("play_db_times", String.valueOf(this.dolbyCount));
        PlayerTrackerHelper.addTrackParams(getPlayerContext(), hashMap);
        this.dolbyTotalTimeNew = 0L;
        this.dolbyCount = 0;
    }

}
