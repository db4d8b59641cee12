/*
 * Restarts playback that the app paused on its own rather than the user. On activity pause it
 * records whether to resume and whether a full reload is needed. It then pauses, flushes or stops
 * the player, unless audio lock, picture-in-picture or background play keeps it running. Resume
 * and window-focus callbacks both call resumeIfNeeded, which acts only when the activity is in
 * front, the window is focused and shouldResume is set, so whichever comes last restarts play.
 * Subscriptions keep flags that veto a resume, and chains intercepted while in the background are
 * held until resume.
 */
package player.autoresume;

import android.os.Build;
import android.os.Bundle;

import app.common.helpers.MiscUtils;
import app.media.framework.lifecycle.WindowFocusListener;
import app.util3.Logger2;
import app.player2.Interceptor;
import app.player2.InterceptorChain;
import app.player2.Player;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils3;
import app.player.feeds.PlayerStatsReporter;
import app.player.util3.PlayerUtils;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.player2.PlayerImpl;

import java.util.Map;

/**
 * 管理播放器自动重播非用户触发的暂停
 * 种类章节：
 * 1. activity 生命周期触发：onPause 和 onResume
 * 2. Freeflow 提示
 * 3. 外部设置是否自动恢复播放: 读 value 字段
 */

public class AutoResumeStrategy implements Interceptor, WindowFocusListener {
    public final Player player;
    public final PlayerContext context;
    /**
     * Holds only the latest chain intercepted while in the background. An earlier held chain is
     * replaced and never proceeds.
     */
    public InterceptorChain pendingChain;
    public boolean backgroundPending;
    public boolean freeFlowPending;
    public boolean alveniaVisible;
    /**
     * Starts false, so nothing resumes until the first focus gain.
     */
    public boolean windowFocused;
    public boolean shouldResume;
    public boolean needsReload;
    public boolean payPageShown = false;

    public AutoResumeStrategy(PlayerContext context) {
        this.context = context;
        this.player = context.getPlayer();
        context.getEventBus().register(this);
    }

    public final void resumeIfNeeded() {
        OPVideoInfo opVideoInfo = PlayerUtils3.getOpVideoInfo(context);
        // This block only ever sets shouldResume to true. A true value left by onActivityPause
        // stays even if these checks fail.
        if (opVideoInfo != null && FeatureSwitch.isEnabled() && !freeFlowPending && !alveniaVisible) {
            boolean isPreparedOrPlaying = opVideoInfo.isPreparedOrPlaying();
            boolean isStop = opVideoInfo.playState == OPVideoInfo.PlayState.STATE_STOPPED;
            // && binds tighter than ||, so being prepared or playing is enough on its own. A
            // stopped player also needs non-DLNA mode and no pay page shown.
            if (isPreparedOrPlaying || isStop && !ModeManager.isDlna(context) && !payPageShown) {
                shouldResume = true;
            }
        }

        if (!backgroundPending
                && windowFocused
                && shouldResume) {
            // needsReload, set when pause stopped the player, reloads the current video info
            // instead of calling start.
            if (needsReload) {
                Logger2.debug("AutoResumeStrategy", "continuePlay call playvideo()");
                player.setVideoInfo(player.getCurrentVideoInfo());
            } else {
                player.start();
            }
            // Clearing shouldResume turns the later of the resume and focus callbacks into a
            // no-op.
            payPageShown = false;
            shouldResume = false;
        }
    }

    public final boolean isInPipMode() {
        // Picture-in-picture can only be queried from API 26, so older devices always report
        // false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getActivity().isInPictureInPictureMode();
    }


    /**
     * 是否在lock的状态下
     */
    public final boolean isPlaybackLocked() {
        boolean lockPlay = false;
        Event stickyEvent = this.context.getEventBus().getStickyEvent("kubus://audio/request/response_lock_play_change");
        // The sticky data must be a Boolean, since a null value fails when unboxed.
        if (stickyEvent != null && (Boolean) stickyEvent.data) {
            lockPlay = true;
        }

        boolean audioOnly = false;
        if (this.player != null && this.player.getVideoInfo() != null && this.player.getVideoInfo().isAudioOnly()) {
            audioOnly = true;
        }

        boolean isLocalAndAudioOnly = false;
        if (ModeManager.isInLocalPlayerMode(this.context) && PlayerHelper.isAudioMode(this.context)) {
            isLocalAndAudioOnly = true;
        }
        // Any one of lock-play, an audio-only video or local audio mode counts as locked.
        return lockPlay || audioOnly || isLocalAndAudioOnly;
    }

    @Override
    public void intercept(InterceptorChain chain) {
        // While in the background, the chain is parked instead of proceeding; onActivityResume
        // proceeds it.
        if (backgroundPending) {
            pendingChain = chain;
        } else {
            chain.proceed();
        }
    }

    @Subscribe(eventType = {
            "kubus://function/notification/player_svip_alvenia_container_show",
            "kubus://function/notification/player_svip_alvenia_container_hide",
            "kubus://function/notification/player_tidbits_alvenia_container_show",
            "kubus://function/notification/player_tidbits_alvenia_container_hide",
            "kubus://function/notification/player_alvenia_container_show",
            "kubus://function/notification/player_alvenia_container_hide",


    }, threadMode = ThreadMode.POSTING, priority = 1)
    public void onActivePageStateChange(Event event) {
        switch (event.type) {
            case "kubus://function/notification/player_svip_alvenia_container_show":
            case "kubus://function/notification/player_tidbits_alvenia_container_show":
            case "kubus://function/notification/player_alvenia_container_show":
                // One flag covers all three page kinds, so hiding any of them clears it even while
                // another is still shown.
                alveniaVisible = true;
                break;
            case "kubus://function/notification/player_svip_alvenia_container_hide":
            case "kubus://function/notification/player_tidbits_alvenia_container_hide":
            case "kubus://function/notification/player_alvenia_container_hide":
                alveniaVisible = false;
                break;
        }
    }


    @Subscribe(eventType = "kubus://activity/notification/on_activity_pause", threadMode = ThreadMode.POSTING, priority = 1)
    public void onActivityPause(Event event) {

        // Playback is halted only when it is not locked and not in picture-in-picture. The
        // background-play setting cancels the halt outside picture-in-picture.
        boolean isStateforPlay = !isPlaybackLocked() && !isInPipMode();
        //是否开启了后台播放的设置
        if (PlayerUtils.requestBooleanByName(context, "kubus://player/response/is_open_background_play") && !isInPipMode()) {
            isStateforPlay = false;
        }
        // backgroundPending mirrors whether this pause actually halts playback. Until
        // onActivityResume, it holds off resumeIfNeeded and parks intercepted chains.
        backgroundPending = isStateforPlay;
        OPVideoInfo opVideoInfo = PlayerUtils3.getOpVideoInfo(context);

        if (opVideoInfo != null && FeatureSwitch.isEnabled()) {
            // shouldResume is set before the early return, so it stays set even when the pause
            // below is skipped.
            shouldResume = opVideoInfo.isPlaying;
            boolean switchSwitch = opVideoInfo.skipBackgroundPause;
            if (!isStateforPlay || switchSwitch) {
                return;
            }
            // A playing video is paused and later restarted with start; anything else is stopped
            // and later reloaded.
            if (shouldResume) {
                needsReload = false;
                MiscUtils.postEvent("kubus://player/request/pause", context.getEventBus());
            } else {
                needsReload = true;
                player.stop();
            }
            return;
        } else {
            // Example: state 5 sets shouldResume, keeps needsReload false, records the backstage
            // stat, then flushes and posts background_pause. State 4 gets the same flags but is
            // stopped instead of flushed.
            int currentState = player.getCurrentState();
            if (currentState == 8
                    || currentState == 5
                    || currentState == 6
                    || currentState == 4
                    || currentState == 7
                    || currentState == 15) {
                shouldResume = true;
            }

            // State 1 is the only state that asks for a reload on resume.
            if (currentState == 1) {
                shouldResume = true;
                needsReload = true;
                Logger2.debug("AutoResumeStrategy", "onPause STATE_VIDEO_INFO_GETTING");
            } else {
                needsReload = false;
            }

            // State 9 cancels the resume and, like a blocked pause, returns below without touching
            // the player.
            if (currentState == 9) {
                shouldResume = false;
            }

            // States 6 and 9 report an end record before any early return.
            if (currentState == 6 || currentState == 9) {
                if (player instanceof PlayerImpl) {
                    PlayerStatsReporter statsManager = ((PlayerImpl) player).historyManager;
                    if (statsManager != null) {
                        statsManager.report(player.getMediaInfo().getTrackingInfo(), 1, "end");
                    }
                }
            }

            if (!isStateforPlay || currentState == 9) {
                return;
            }
            // The backstage stat is recorded only when the player is actually being flushed or
            // stopped.
            player.getPlayerStats().onEvent("backstage", new Bundle());

            if (currentState == 5 || currentState == 6 || currentState == 7 || currentState == 15 || currentState == 8) {
                player.flush();
                MiscUtils.postEvent("kubus://player/notification/background_pause", context.getEventBus());
            } else {
                player.stop();
            }
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_resume", threadMode = ThreadMode.POSTING, priority = 1)
    public void onActivityResume(Event event) {
        // Cleared first so that resumeIfNeeded and new intercepts are no longer held back.
        backgroundPending = false;
        /* ActivityPause 入口，被 pending了 */
        InterceptorChain interceptorChain = pendingChain;
        // A held chain takes priority: it proceeds, and the normal resume path is skipped this
        // time.
        if (interceptorChain != null) {
            interceptorChain.proceed();
            pendingChain = null;
            return;
        }

        //是否在后台播放
        if (!isPlaybackLocked()) {
            if (player.getCurrentState() == 12) {
                MiscUtils.postEvent("kubus://player/notification/background_resume", context.getEventBus());
            }
            resumeIfNeeded();
        } else {
            // Under lock, the pause did not halt playback, so any queued resume is dropped.
            shouldResume = false;
        }
    }

    @Subscribe(eventType = {"kubus://flow/notification/play_3g_tip_pending", "kubus://flow/request/play_3g_tip_continue_play"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onFreeFlowEvent(Event event) {
        switch (event.type) {
            case "kubus://flow/notification/play_3g_tip_pending":
                // A pending 3G tip stops resumeIfNeeded from setting shouldResume until
                // continue-play clears it.
                freeFlowPending = true;
                break;
            case "kubus://flow/request/play_3g_tip_continue_play":
                freeFlowPending = false;
                break;
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy")
    public void onPlayerDestroy(Event event) {
        // Undoes the constructor's registration so the bus stops calling this object.
        context.getEventBus().unregister(this);
    }

    @Subscribe(eventType = "kubus://player/notification/pay_page_render_succeed", threadMode = ThreadMode.MAIN, priority = 1)
    public void onShowPayPageRender(Event event) {
        // Blocks the stopped-state resume path until a successful resume clears it.
        payPageShown = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        windowFocused = hasFocus;
        // Losing focus only records it; regaining focus retries the resume.
        if (hasFocus) {
            resumeIfNeeded();
        }
    }

    @Subscribe(eventType = "kubus://player/request/request_player_resume_play_change")
    public void setNeedResume(Event event) {
        Map<String, Object> data = (Map<String, Object>) event.data;
        if (data != null) {
            Boolean value = (Boolean) data.get("value");
            // A missing or null value turns resume off, while a null map leaves shouldResume
            // unchanged.
            shouldResume = value != null && value;
        }
    }
}
