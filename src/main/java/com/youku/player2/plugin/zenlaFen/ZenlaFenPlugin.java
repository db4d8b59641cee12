/*
 * Runs a sleep timer for the player that turns the screen off after 30 or 60 minutes or when the
 * current video ends. The stored mode and delay mode live in player preferences, and the remaining
 * countdown lives in the static countDownTime. Player, ad, gesture and activity events arrive
 * through the event bus; they stop, resume or clear the countdown and keep the option panel in
 * step. Ten seconds before the screen goes off, a clickable tip appears, and a tap on it adds ten
 * minutes. The screen-off path pauses playback and posts notifications that other listeners use to
 * dim or restore the screen.
 */
package com.youku.player2.plugin.zenlaFen;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import app.util3.PlayerPreferences;
import app.util3.config.ConfigUtil;
import app.plugin3.BasePlugin2;
import app.elvevo.ElveVoView;
import app.elvevo.ElveVoHost;
import app.zenlafen.ZenlaFenView;
import app.player.util3.PlayerUtils;
import app.player.helpers.PlayerHelper;
import app.player2.Player;
import app.log3.Logger2;
import app.plugin.config.PluginConfig;
import app.format.PlanetUtils;
import app.room.service.ToastHelper;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.player2.arch.common.adapter.CommonHalfPageAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZenlaFenPlugin extends BasePlugin2 implements BasePresenter {

    private static final String TAG = "zenlaFenPlugin";

    /**
     * One-shot guard for showDelayTip: startCountDown and mode 1 set it, and the first
     * showDelayTip clears it, so the tip appears once per countdown or once per video end.
     */
    public boolean needShowDelayTip = false;
    /**
     * Set only by mode 1; onCurrentPositionUpdate checks it and clears it once playback nears the
     * tail or the end.
     */
    public boolean waitingForTail = false;
    /**
     * Stays true for the four seconds after the tip is tapped, so isZenlaFenTipShowing still
     * answers true while the confirmation is on screen.
     */
    public boolean delayTipShowing = false;
    /**
     * True while the delay tip can be tapped; hideDelayTipRunnable clears it after ten seconds,
     * and after that the click listener ignores taps.
     */
    public boolean delayTipActive = false;
    /**
     * Set by turnOffScreen and cleared by keepScreenOn, which acts only while this is true.
     */
    public boolean screenTurnedOff = false;
    public boolean adPlaying = false;
    public CountDownTimer countDownTimer;
    public static final String[] zenlaFenOptions;
    public boolean inBackground;

    /**
     * Remaining countdown in milliseconds, updated on each tick; 0 means no countdown is pending.
     * stopTimer and turnOffScreen zero it, but stopCountDownTimer and onRelease keep it so a later
     * resume can restart from it.
     */
    public static long countDownTime;
    public Player player;
    public final ZenlaFenView elveVoContainer;
    /**
     * Every delayed tip runnable goes through this handler, so hideDelayTip and resetZenlaFen can
     * drop them all with removeCallbacksAndMessages(null).
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public View.OnClickListener delayTipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Accepts a tap only when a mode is set, at most 10 s remain and the tip is still
            // active; in mode 1 countDownTime is 0, so the time check always passes there.
            if (PlayerPreferences.getIntWithDefault("time_closure_mode", 0) != 0 && ZenlaFenPlugin.countDownTime <= 10000L && delayTipActive) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose(TAG, "响应点击 延迟10min钟息屏");
                }
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose(TAG, " cleanDelayTime");
                }
                // a non-zero delay mode keeps the end-of-play screen-off from firing
                PlayerPreferences.putInt("time_closure_delay_mode", 4);
                // Starts a fresh 600000 ms countdown, which again sets needShowDelayTip, so the
                // tip can come back ten seconds before the new end.
                startCountDown(10 * 60 * 1000L);
                String spm = getSpm("fullplayer", "ycgb");
                trackModeClick(spm, "ycgb");
                // Must run before the two postDelayed calls below, because hideDelayTip removes
                // every pending callback on mainHandler, including the pending
                // hideDelayTipRunnable.
                hideDelayTip();
                delayTipShowing = true;
                postTipShowEvent(true);
                // The confirmation toast shows after 1 s and the top tip is cleared after 4 s;
                // clearTipRunnable also drops delayTipShowing.
                mainHandler.postDelayed(delayToastRunnable, 1000L);
                mainHandler.postDelayed(clearTipRunnable, 4000L);
            }

        }
    };

    public Runnable hideDelayTipRunnable = new Runnable() {
        @Override
        public void run() {
            delayTipActive = false;
            PlayerHelper.hideTopTip(mPlayerContext);

        }
    };

    public Runnable delayToastRunnable = new Runnable() {
        @Override
        public void run() {
            PlayerHelper.showPluginTip(mPlayerContext, "time_closure_plugin", "已为您延后10分钟息屏", 3000, false, null);
        }
    };
    public Runnable clearTipRunnable = new Runnable() {
        @Override
        public void run() {
            delayTipShowing = false;
            PlayerHelper.hideTopTip(mPlayerContext);
        }
    };

    /**
     * Sends a click event with the spm, the current video and show ids, and the user id, with an
     * empty string when no user id is available.
     */
    public void trackModeClick(String spm, String spmKey) {
        HashMap<String, String> params = new HashMap<>();
        params.put("spm", spm);
        params.put("vid", safeGetVid());
        String youkuUid = PlanetUtils.getYoukuUid();
        if (youkuUid == null) {
            youkuUid = "";
        }
        params.put("uid", youkuUid);
        params.put("showid", safeGetSid());

        trackClick(spmKey, params);
    }

    static {
        // The index of each entry is the stored time_closure_mode value: 0 off, 1 end of current
        // video, 2 the 30-minute countdown, 3 the 60-minute countdown, matching the cases in
        // onZenlaFenModeChange.
        zenlaFenOptions = new String[]{
                "不开启",
                "播完当前",
                "30:00",
                "60:00"};
    }


    public ZenlaFenPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        player = playerContext.getPlayer();
        // Option panel built from the half-page layout in this plugin's layer; refreshOptionList
        // fills its adapter.
        elveVoContainer = new ZenlaFenView(playerContext.getContext(),
                playerContext.getLayerManager(),
                mLayerId,
                R.layout.full_screen_half_page_container,
                playerContext.getPluginManager().getViewPlaceholder(mName));
        mAttachToParent = true;
        // Registration is what makes the @Subscribe methods below receive events.
        this.mPlayerContext.getEventBus().register(this);
        elveVoContainer.setPresenter(this);
        mAttachToParent = true;
    }

    @Subscribe(eventType = "kubus://audio/request/response_lock_play_change", threadMode = ThreadMode.POSTING, priority = 1)
    public void onAudioModeChange(Event event) {
        // The data is a Boolean audio lock-play flag; the panel is hidden when that mode turns
        // off.
        boolean isAudioPlay = (Boolean) event.data;
        if (!isAudioPlay && elveVoContainer != null) {
            elveVoContainer.hide();
        }

    }

    /**
     * Undoes turnOffScreen once the user interacts: screen-on is allowed again, the screen-on
     * notification is posted, and the flag is cleared so repeated touches do nothing more.
     */
    public void keepScreenOn() {
        if (screenTurnedOff) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, "onUserInteraction setScreenOnWhilePlaying(true)");
            }
            if (player != null) {
                player.setScreenOnWhilePlaying(true);
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose(TAG, "onUserInteraction mPlayer.getCurrentState()" + player.getCurrentState());
                }
            }

            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, "postOnScreenOn mPlayerContext:" + mPlayerContext);
            }
            Event mPlayEvent = new Event("kubus://zenlaFen/notification/time_closure_screen_on");
            mPlayerContext.getEventBus().post(mPlayEvent);
            screenTurnedOff = false;
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", threadMode = ThreadMode.POSTING, priority = 1)
    @Override
    public void onNewRequest(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, " ON_NEW_REQUEST  mCountDownTime" + countDownTime);
        }
        clearModeIfNoCountDown();
    }

    /**
     * Clears both stored modes only when no countdown is pending. Mode 1 never sets countDownTime,
     * so a new request, a video-info success or onStart also clears end-of-current mode.
     */
    public final void clearModeIfNoCountDown() {
        if (countDownTime == 0) {
            cleanDelayTime();
            cleanTimeMode();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", threadMode = ThreadMode.MAIN, priority = 1)
    public void onCurrentPositionUpdate(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, " ON_CURRENT_POSITION_CHANGE");
        }
        Map<String, Integer> data = (Map<String, Integer>) event.data;
        if (data == null) {
            return;
        }
        // Position in milliseconds, compared against tail and duration values in the same unit.
        int currentPosition = data.get("currentPosition");
        if (waitingForTail) {
            // Fires 10 s before the tail start when the feature flag is on and a non-zero tail
            // exists, or 10 s before the end in any case. For example, with a tail at 1200000 it
            // fires at 1190000; with no tail and a 2400000 duration it fires at 2390000.
            if ((ConfigUtil.isFeatureEnabled()
                    && player.getVideoInfo() != null
                    && player.getVideoInfo().hasTail()
                    && player.getVideoInfo().getTailTime() != 0
                    && currentPosition >= player.getVideoInfo().getTailTime() - 10000L)
                    || currentPosition >= player.getDuration() - 10000L) {
                int zenlaFenMode = PlayerPreferences.getIntWithDefault("time_closure_mode", 0);
                int zenlaFenDelayMode = PlayerPreferences.getIntWithDefault("time_closure_delay_mode", 0);
                if (Logger2.debugEnabled) {
                    if (player != null && player.getVideoInfo() != null) {
                        Logger2.logVerbose(TAG, "ON_CURRENT_POSITION_CHANGE  hasTail :" + player.getVideoInfo().hasTail());
                        Logger2.logVerbose(TAG, "ON_CURRENT_POSITION_CHANGE  mPlayer.getVideoInfo().getTailTime() :" + player.getVideoInfo().getTailTime());

                    }
                    Logger2.logVerbose(TAG, "ON_CURRENT_POSITION_CHANGE  currentPosition :" + currentPosition);
                    Logger2.logVerbose(TAG, "ON_CURRENT_POSITION_CHANGE  zenlaFenMode :" + zenlaFenMode);
                    Logger2.logVerbose(TAG, "ON_CURRENT_POSITION_CHANGE  zenlaFenDelayMode :" + zenlaFenDelayMode);
                }
                // A non-zero delay mode means the user already postponed, so no tip is shown then.
                if (zenlaFenMode == 1 && zenlaFenDelayMode == 0) {
                    showDelayTip();
                }
                // Cleared even when no tip was shown, so the check runs once per arming by mode 1.
                waitingForTail = false;
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start",
            "kubus://player/notification/on_pre_vipad_play_start", "kubus://player/notification/on_mid_ad_play_start",
            "kubus://player/notification/on_post_vipad_play_start"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onAdStart(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, " ON_AD_PLAY_START");
        }
        // Cancels the timer but keeps countDownTime, so resumeCountdownAfterAd can restart from
        // the remaining time when the ad ends.
        stopCountDownTimer();
        if (!adPlaying)
            adPlaying = true;
    }

    @Subscribe(eventType = "kubus://player/notification/on_post_vipad_play_end", threadMode = ThreadMode.POSTING, priority = 1)
    public void onAdEnd(Event event) {
        resumeCountdownAfterAd();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_start", threadMode = ThreadMode.POSTING, priority = 1)
    public void onPlayerStart(Event event) {
        // Posted to the main handler so the timer is created on the main thread, which also runs
        // its tick and finish callbacks.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                resumeCountdownAfterAd();
            }
        });
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", threadMode = ThreadMode.POSTING, priority = 1)
    public void onRealVideoStart(Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                resumeCountdownAfterAd();
            }
        });
    }

    /**
     * Restarts from the saved remaining time if one is pending, then marks ad playback as over.
     * For example, if an ad starts with 900000 ms left, the new timer runs for 900000 ms.
     */
    public final void resumeCountdownAfterAd() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, " ON_AD_PLAY_END");
        }
        if (countDownTime != 0) {
            startCountDown(countDownTime);
        }
        if (adPlaying)
            adPlaying = false;
    }


    /**
     * Unlike stopTimer, this keeps countDownTime and also clears the delay tip and every pending
     * main-handler callback.
     */
    public void stopCountDownTimer() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, " clearTimer");
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        resetZenlaFen();
    }

    /**
     * Zeroes the old countdown first, then builds a timer that ticks each second. Each tick
     * publishes and stores the remaining time, and the finish callback turns the screen off.
     */
    public void startCountDown(long cutDownTime) {
        stopTimer();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, " startTimer");
        }
        needShowDelayTip = true;
        countDownTimer = new CountDownTimer(cutDownTime, 1000) {
            @Override
            public void onTick(long l) {
                postCountDownTimeOnTink(l);
                countDownTime = l;
                // This can be called on up to ten ticks, but needShowDelayTip lets only the first
                // call show the tip.
                if (l <= 10000L)
                    showDelayTip();
            }

            @Override
            public void onFinish() {
                postCountDownTimeOnFinish();
                turnOffScreen();
            }
        };
        // The timer starts when the player or current video info is missing, or when the video is
        // not flagged isPreplay; otherwise it is built but not started.
        if (player == null || player.getCurrentVideoInfo() == null ? true : !player.getCurrentVideoInfo().getBoolean("isPreplay", false))
            countDownTimer.start();
    }

    /**
     * Cancels without touching the tip, and zeroes countDownTime so nothing resumes later.
     */
    public void stopTimer() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, " stopTimer");
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTime = 0;
    }

    /**
     * Screen-off path, reached when the countdown finishes or when the video completes in mode 1.
     */
    public void turnOffScreen() {
        // While an ad shows, the screen stays on: the timer is only stopped, and countDownTime
        // keeps the last tick's non-zero value, so an ad-end or start event runs the short
        // remainder and comes back here.
        if (PlayerUtils.requestBooleanByName(mPlayerContext, "kubus://advertisement/request/is_ad_showing")
                || PlayerUtils.requestBooleanByName(mPlayerContext, "kubus://advertisement/request/is_mid_ad_showing") || adPlaying) {
            stopCountDownTimer();
            return;
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "screenClose");
        }
        // Both modes are reset, so the timer is one-shot and the user has to pick a mode again.
        cleanDelayTime();
        cleanTimeMode();
        countDownTime = 0;
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "screenClose setScreenOnWhilePlaying(false)");
        }
        if (player != null) {
            player.setScreenOnWhilePlaying(false);
        }
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null && player != null) {
            // Local-player mode pauses the player directly when it is playing; every other case
            // posts a pause request that skips the pause ad.
            if (ModeManager.isInLocalPlayerMode(mPlayerContext) && player.isPlaying()) {
                player.pause();
            } else {
                mPlayerContext.getEventBus().post(new Event("kubus://advertisement/request/pause_no_ad"));
            }
        }
        // During audio lock play in the background, only the foreground-service notification is
        // hidden; the screen-off notification and tip hiding are skipped.
        if (PlayerHelper.isAudioLockPlay(mPlayerContext) && inBackground) {
            if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
                Event event = new Event("kubus://player/notification/hide_foreground_service_notification");
                mPlayerContext.getEventBus().post(event);
            }

        } else {
            postOnScreenOff();
            hideDelayTip();
        }
        // Set on both branches, so the next touch or resume goes through keepScreenOn.
        screenTurnedOff = true;
    }


    private void postOnScreenOff() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "postOnScreenOff");
        }
        Event mPlayEvent = new Event("kubus://zenlaFen/notification/time_closure_screen_off");
        mPlayerContext.getEventBus().post(mPlayEvent);
    }

    /**
     * Publishes the remaining milliseconds under the key value on every tick.
     */
    private void postCountDownTimeOnTink(long l) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, " postCountDownTimeOnTink");
        }
        Event mPlayEvent = new Event("kubus://zenlaFen/notification/on_countdown_timer_on_tink");
        HashMap<String, Long> data = new HashMap<>();
        data.put("value", l);
        mPlayEvent.data = data;
        mPlayerContext.getEventBus().post(mPlayEvent);
    }

    private void postCountDownTimeOnFinish() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "postCountDownTimeOnFinish");
        }
        Event mPlayEvent = new Event("kubus://zenlaFen/notification/on_countdown_timer_on_finish");
        mPlayerContext.getEventBus().post(mPlayEvent);
    }


    /**
     * Handles a mode picked in the option panel. Each case first clears the delay mode, so an
     * earlier ten-minute postponement no longer blocks the end-of-current tip or the screen-off.
     */
    @Subscribe(eventType = "kubus://zenlaFen/request/request_change_time_closure_mode", threadMode = ThreadMode.MAIN, priority = 1)
    public void onZenlaFenModeChange(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, " onZenlaFenModeChange");
        }

        if (event.data == null) {
            return;
        }
        // Expects a HashMap whose "value" matches an index of zenlaFenOptions. Values other
        // than 0 to 3 are ignored.
        Integer eventValue = ((HashMap<String, Integer>) event.data).get("value");
        if (eventValue == null) {
            return;
        }

        switch (eventValue) {
            // Turns the feature off: stops the timer and zeroes the remaining time; nothing is
            // armed.
            case 0://不开启
                cleanDelayTime();
                stopTimer();
                if (ModeManager.isFullScreen(getPlayerContext())) {
                    String spm = getSpm("fullplayer", "dsgb_close");
                    trackModeClick(spm, "dsgb_close");
                }
                break;
            // No timer runs here. The screen goes off from onPlayerCompletion, and the tip comes
            // from onCurrentPositionUpdate, which waitingForTail arms.
            case 1://播完当前
                cleanDelayTime();
                stopTimer();
                needShowDelayTip = true;
                waitingForTail = true;
                if (ModeManager.isFullScreen(getPlayerContext())) {
                    String spm = getSpm("fullplayer", "dsgb_bwdq");
                    trackModeClick(spm, "dsgb_bwdq");
                }
                showTimeCloseToast(R.string.info_time_close_current_play);
                break;
            // 1800000 ms is 30 × 60 × 1000.
            case 2://30分钟
                cleanDelayTime();
                startCountDown(1800000L);
                if (ModeManager.isFullScreen(getPlayerContext())) {
                    String spm = getSpm("fullplayer", "dsgb_30min");
                    trackModeClick(spm, "dsgb_30min");
                }
                showTimeCloseToast(R.string.info_time_close_30_min);
                break;
            // 3600000 ms is 60 × 60 × 1000.
            case 3://60分钟
                cleanDelayTime();
                startCountDown(3600000L);
                if (ModeManager.isFullScreen(getPlayerContext())) {
                    String spm = getSpm("fullplayer", "dsgb_60min");
                    trackModeClick(spm, "dsgb_60min");
                }
                showTimeCloseToast(R.string.info_time_close_60_min);
                break;
        }

    }

    /**
     * Small screen gets a system toast with the plain string; other modes get a three-second top
     * tip with the string parsed as HTML.
     */
    public final void showTimeCloseToast(int resId) {
        if (ModeManager.isSmallScreen(mPlayerContext)) {
            ToastHelper.showToast(mContext, mContext.getResources().getString(resId));
        } else {
            PlayerHelper.showTopTipFull(mPlayerContext, "time_closure_plugin",
                    Html.fromHtml(mContext.getResources().getString(resId)), 68, -1, 3000, false, null);
        }
    }

    /**
     * Hides the tip and clears both tip flags' effects, then drops every pending main-handler
     * callback, including posted countdown restarts and delayed tip runnables.
     */
    public final void resetZenlaFen() {
        hideDelayTip();
        delayTipShowing = false;
        mainHandler.removeCallbacksAndMessages(null);
        PlayerHelper.hideTopTip(mPlayerContext);
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Also removes all pending main-handler callbacks, not only the hide runnable, so a delayed
     * toast or tip-clear posted earlier is cancelled too.
     */
    public void hideDelayTip() {
        delayTipActive = false;
        mainHandler.removeCallbacksAndMessages(null);
        PlayerHelper.hideTopTip(mPlayerContext);

    }

    public void cleanTimeMode() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, " cleanTimeMode");
        }
        PlayerPreferences.putInt("time_closure_mode", 0);//不开启
    }

    public void cleanDelayTime() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, " cleanDelayTime");
        }
        PlayerPreferences.putInt("time_closure_delay_mode", 0);
    }

    /**
     * Runs at priority 3 on the main thread; only mode 1 with no delay acts here, so a tapped
     * delay (delay mode 4) lets the video end without a screen-off.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_completion", threadMode = ThreadMode.MAIN, priority = 3)
    public void onPlayerCompletion(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, " ON_PLAYER_COMPLETION");
        }
        int zenlaFenMode = PlayerPreferences.getIntWithDefault("time_closure_mode", 0);
        int zenlaFenDelayMode = PlayerPreferences.getIntWithDefault("time_closure_delay_mode", 0);
        if (zenlaFenMode == 1 && zenlaFenDelayMode == 0) {
            turnOffScreen();
        }

    }

    /**
     * Marks the tip tappable, records an exposure, then shows a ten-second clickable top tip on
     * the main thread with delayTipClickListener. hideDelayTipRunnable is scheduled for the same
     * ten seconds to end the tap window.
     */
    public void showDelayTip() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "showDelayTip needShowDelayTip" + needShowDelayTip);
        }
        if (needShowDelayTip) {
            delayTipActive = true;
            needShowDelayTip = false;
            trackSpmExposure(getSpm("fullplayer", "ycgb"), null);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    postTipShowEvent(delayTipActive);
                    PlayerHelper.showTopTipFull(mPlayerContext,
                            "time_closure_plugin",
                            "即将自动息屏，点击屏幕任意处可推迟10分钟",
                            19,
                            -1,
                            10000,
                            true,
                            delayTipClickListener);
                }
            });
            mainHandler.postDelayed(hideDelayTipRunnable, 10000L);

        }
    }

    /**
     * Posted as sticky, so a subscriber that registers later still gets the last visibility value.
     */
    public void postTipShowEvent(boolean visible) {
        Event mPlayEvent = new Event("kubus://zenlaFen/notification/time_closure_tip_show");
        HashMap<String, Object> data1 = new HashMap<>();
        data1.put("visible", visible);
        mPlayEvent.data = data1;
        mPlayerContext.getEventBus().postSticky(mPlayEvent);
    }

    @Subscribe(eventType = "kubus://zenlaFen/request/is_showing_time_closure_tip", threadMode = ThreadMode.POSTING, priority = 1)
    public void isZenlaFenTipShowing(Event event) {
        // True from the tip's appearance until four seconds after a tap, covering both the active
        // tip and the confirmation.
        mPlayerContext.getEventBus().response(event, delayTipActive || delayTipShowing);
    }

    @Subscribe(eventType = "kubus://zenlaFen/request/is_time_closure_screen_closed", threadMode = ThreadMode.POSTING, priority = 1)
    public void isZenlaFenScreenClosed(Event event) {
        mPlayerContext.getEventBus().response(event, screenTurnedOff);
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_resume", threadMode = ThreadMode.POSTING, priority = 1)
    public void onActivityResume(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, " ON_ACTIVITY_RESUME mCutDownTime" + countDownTime);
        }
        // Cleared before keepScreenOn and the restart, so a later turnOffScreen takes the normal
        // screen-off branch.
        inBackground = false;
        keepScreenOn();
        // A pause stops the timer but keeps the remaining time, so the countdown resumes from it;
        // with nothing pending, every mode except end-of-current is cleared.
        if (countDownTime != 0) {
            startCountDown(countDownTime);
        } else if (PlayerPreferences.getIntWithDefault("time_closure_mode", 0) != 1) {
            cleanDelayTime();
            cleanTimeMode();
        }
    }


    @Subscribe(eventType = {"kubus://player/notification/on_player_release", "kubus://activity/notification/on_activity_destroy"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onRelease(Event event) {
        // Cancels the timer and all posted work but keeps countDownTime.
        mainHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Subscribe(eventType = "kubus://zenlaFen/request/time_closure_ani_end", threadMode = ThreadMode.MAIN, priority = 1)
    public void onClosureAnimateEnd(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "[onClosureAnimateEnd]");
        }
        if (event == null || player == null) {
            return;
        }
        // The data is a Boolean visibility flag; the screen is restored only when it is true and
        // the player is playing.
        Boolean isVisible = (Boolean) event.data;
        if (isVisible == null) {
            return;
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "[onClosureAnimateEnd] isVisible : " + isVisible + ", isPlayging : " + player.isPlaying());
        }
        if (isVisible && player.isPlaying()) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, "[onClosureAnimateEnd] ");
            }
            keepScreenOn();
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_back_press", threadMode = ThreadMode.POSTING, priority = 240)
    public void onBackPressed(Event event) {
        // Runs at priority 240; the bus event is released, and the controls are shown again, only
        // when the panel was open.
        if (elveVoContainer.isShow()) {
            elveVoContainer.hide();
            getPlayerContext().getEventBus().post(new Event("kubus://player/request/show_control"));
            mPlayerContext.getEventBus().release(event);
        }
    }

    /**
     * Any touch on the player or on the black screen-off background brings the screen back.
     */
    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_ontouch", "kubus://zenlaFen/notification/time_closure_background_black_gesture"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onTouch(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, " onTouch event.type" + event.type);
        }
        keepScreenOn();
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_pause", threadMode = ThreadMode.POSTING, priority = 1)
    public void onActivityPause(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, " ON_ACTIVITY_PAUSE");
        }
        // Set first, so the check below reduces to audio lock play: in that case the countdown
        // keeps running and only the tips are reset, and otherwise the timer stops with its
        // remaining time kept.
        inBackground = true;
        if (PlayerHelper.isAudioLockPlay(mPlayerContext) && inBackground) {
            resetZenlaFen();
        } else {
            stopCountDownTimer();
        }
    }

    @Subscribe(eventType = "kubus://gesture/notification/on_gesture_single_tap", threadMode = ThreadMode.POSTING, priority = 1)
    public void onGestureSingleTap(Event event) {
        if (elveVoContainer.isShow()) {
            elveVoContainer.hide();
        }
    }

    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_single_tap",
            "kubus://gesture/notification/on_gesture_double_tap", "kubus://gesture/notification/on_gesture_scroll_start",
            "kubus://gesture/notification/request/on_touch_flip_next", "kubus://gesture/notification/request/on_touch_flip_pre"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onGetCloseGesture(Event event) {
        if (elveVoContainer != null && elveVoContainer.isShow())
            elveVoContainer.hide();
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", threadMode = ThreadMode.POSTING, priority = 1)
    @Override
    public void onScreenModeChange(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "======onScreenModeChange======");
        }
        // The data is the new screen mode; the panel is hidden when the value is 0.
        Integer o = (Integer) event.data;
        if (o != null && o == 0 && elveVoContainer.isShow()) {
            elveVoContainer.hide();
        }
    }

    /**
     * Sticky, so the last video-info success is delivered even if it was posted before this plugin
     * registered.
     */
    @Subscribe(eventType = "kubus://player/notification/on_get_youku_video_info_success", threadMode = ThreadMode.POSTING, priority = 1, sticky = true)
    public void onGetYoukuVideoInfoSuccess(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, " ON_GET_YOUKU_VIDEO_INFO_SUCCESS  mCountDownTime" + countDownTime);
        }
        clearModeIfNoCountDown();
    }

    @Subscribe(eventType = "kubus://function/notification/time_colsure_view_show", threadMode = ThreadMode.MAIN, priority = 3)
    public void onShowZenlaFen(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "onShowZenlaFen");
        }
        // The panel is only for non-small screens; in small screen this event does nothing.
        if (ModeManager.isSmallScreen(mPlayerContext)) {
            return;
        }
        refreshOptionList();
        elveVoContainer.show();
        // One exposure is recorded for each of the four options on every opening.
        trackSpmExposure(getSpm("fullplayer", "dsgb_close"), null);
        trackSpmExposure(getSpm("fullplayer", "dsgb_bwdq"), null);
        trackSpmExposure(getSpm("fullplayer", "dsgb_30min"), null);
        trackSpmExposure(getSpm("fullplayer", "dsgb_60min"), null);
    }


    /**
     * Fills in spm, video id, user id and show id, writing into the caller's map when one is
     * given, and sends the exposure.
     */
    public void trackSpmExposure(String spm, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("spm", spm);
        params.put("vid", safeGetVid());
        String youkuUid = PlanetUtils.getYoukuUid();
        if (youkuUid == null) {
            youkuUid = "";
        }
        params.put("uid", youkuUid);
        params.put("showid", safeGetSid());
        trackExposure(params);

    }


    /**
     * Copies the non-empty options into a new list and marks the stored mode as selected. index
     * counts every entry, empty ones too, so it stays equal to the position in zenlaFenOptions.
     * For example, stored mode 2 matches "30:00" and sets selectedIndex to 2.
     */
    public void refreshOptionList() {
        ArrayList<String> options = new ArrayList<>();
        int defaultOption = PlayerPreferences.getIntWithDefault("time_closure_mode", 0);
        if (zenlaFenOptions.length != 0) {
            int index = 0;
            for (String option : zenlaFenOptions) {
                if (!TextUtils.isEmpty(option)) {
                    options.add(option);
                    if (zenlaFenOptions[defaultOption].equals(option)) {
                        // mark the currently selected mode in the list
                        if (elveVoContainer.isInflated()) {
                            ElveVoView elveVoView = (ElveVoView) elveVoContainer.modePresenter;
                            if (elveVoView != null) {
                                CommonHalfPageAdapter adapter = elveVoView.adapter;
                                if (adapter != null) {
                                    adapter.selectedIndex = index;
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                index++;
            }
        }

        // pendingData keeps the list on the view, and the adapter gets the same list directly when
        // it exists; none of this happens before the panel is inflated.
        if (elveVoContainer.isInflated()) {
            ElveVoView elveVoView = (ElveVoView) elveVoContainer.modePresenter;
            if (elveVoView != null) {
                elveVoView.pendingData = options;
                CommonHalfPageAdapter adapter = elveVoView.adapter;
                if (adapter != null) {
                    adapter.data = options;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        int currentState = player.getCurrentState();
        // Player states 1, 2 and any value of 4 or more trigger the clear; states 0 and 3 do not.
        boolean isPrepared = currentState >= 2 && currentState != 3;
        boolean hasError = player.getCurrentState() == 1;
        if (isPrepared || hasError) {
            clearModeIfNoCountDown();
        }
    }

    @Override
    public Activity getActivity() {
        if (mPlayerContext != null) {
            return mPlayerContext.getActivity();
        }
        return null;
    }

    /**
     * Source-only retention: the annotation has no members and is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeCloseMode {
    }
}
