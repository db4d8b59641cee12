/*
 * Runs a countdown that jumps to the next video after a playback error. show() asks the session
 * for the next video when the page mode allows it, then starts a three-second timer. Its ticks are
 * posted one second apart on the auto-play view's handler; each tick decrements timeForPlayNext
 * and redraws the view, and at zero hide() runs and a JUMP_TO_VIDEO action is sent. timerCanceled,
 * timerPaused and timeForPlayNext are shared between the tick and the event handlers. Activity
 * pause freezes the countdown, resume restarts it, the real start of a video hides everything, and
 * an interests-tab refresh retries a show that found no next video.
 */
package player.error.autoplay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.core.service.lookup.TLogReporter;
import app.log3.Logger2;
import app.service.play.CurrentVideoInfo;

import com.youku.detail.constant.PageMode;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.playerror.autoplay.ErrorAutoPlayView;

public class AutoPlayController {

    public final PlayerContext playerContext;
    public final ErrorAutoPlayView autoPlayView;

    /**
     * Set by hide() and cleared by show(); a tick that sees it set stops without posting another.
     */
    public boolean timerCanceled = false;
    /**
     * Compared ignoring case with the next vid in show(); hide() resets it to null.
     */
    public String currentErrorVid = null;
    public boolean timerPaused = false;
    /**
     * Set when show() found no next video, so the next interests-tab refresh event calls show()
     * again.
     */
    public boolean ignoreShowWithNoVid = false;
    /**
     * Seconds left in the countdown; -1 when no countdown is running.
     */
    public int timeForPlayNext = -1;
    /**
     * Written by every show() call, null included, so a failed lookup clears the previous entry.
     */
    public CurrentVideoInfo nextVideoInfo;

    /**
     * 下一集，计时进度处理
     */
    public Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            onOneSecond();
        }
    };

    public AutoPlayController(PlayerContext playerContext, ErrorAutoPlayView autoPlayView) {
        this.playerContext = playerContext;
        this.autoPlayView = autoPlayView;
        // Registers only if the bus exists and this instance is not registered yet; with a null
        // context the controller receives no events.
        EventBus eventBus = playerContext == null ? null : playerContext.getEventBus();
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    private void onOneSecond() {
        if (Logger2.debugEnabled) {
            Logger2.logDebug("ErrorAutoPlay", "onOneSecond, mTimeCanceled:" + timerCanceled + "  mTimePaused:" + timerPaused + "  mTimeForPlayNext:" + timeForPlayNext);
        }

        // A canceled timer resets the count and posts no further tick.
        if (timerCanceled) {
            timeForPlayNext = -1;
        } else if (!timerPaused) {
            // Trace from show(): 3, then ticks give 2, 1 and 0, so the jump happens about three
            // seconds after show().
            timeForPlayNext--;
            updateViewContent();
            if (timeForPlayNext <= 0) {
                // hide() runs before the jump, which cancels the timer and unregisters from the
                // bus.
                hide();
                TLogReporter.getLogReportService().reportTLog("播放链路", "ErrorAutoPlay", "playNextVideo");
                if (playerContext != null && playerContext.getActivity() != null) {
                    if (nextVideoInfo != null) {
                        String vid = nextVideoInfo.getVid();
                        // A null or empty vid falls back to the show id; with neither, no action
                        // is sent.
                        if (TextUtils.isEmpty(vid)) vid = nextVideoInfo.getShowId();
                        TLogReporter.getLogReportService().reportTLog("播放链路", "ErrorAutoPlay", "playNextVideo, title:" + nextVideoInfo.getTitle() + "  vid:" + vid);
                        if (!TextUtils.isEmpty(vid)) {
                            ActionBean actionBean = new ActionBean();
                            actionBean.setType("JUMP_TO_VIDEO");
                            actionBean.setValue(vid);
                            TLogReporter.getActionService(playerContext.getActivity()).doAction(actionBean);
                        }
                    }
                }
            } else {
                scheduleTick();
            }
        }
    }

    public final void scheduleTick() {

        // View.getHandler() is null while the view is not attached to a window; then no tick is
        // posted and the countdown does not advance.
        Handler handler = autoPlayView == null ? null : autoPlayView.getHandler();
        if (handler != null) {
            // Removing first keeps at most one tick pending, so a second call, such as a resume
            // during a running countdown, does not speed up the count.
            handler.removeCallbacks(autoPlayRunnable);
            handler.postDelayed(autoPlayRunnable, 1000);
        }
    }

    public void hide() {
        if (Logger2.debugEnabled) Logger2.logError("ErrorAutoPlay", "----hide");
        currentErrorVid = null;
        ignoreShowWithNoVid = false;
        TLogReporter.getLogReportService().reportTLog("播放链路", "ErrorAutoPlay", "cancelTimer");
        timerCanceled = true;
        timeForPlayNext = -1;
        if (autoPlayView != null) {
            autoPlayView.setVisibility(View.GONE);
            // Clearing the view's countdown and title before refreshView leaves no stale content
            // for the next show.
            autoPlayView.countdown = -1;
            autoPlayView.title = "";
            autoPlayView.refreshView();
        }

        // After this, the instance gets no more pause, resume, video-start or refresh events; only
        // the constructor registers, so a later show() on it runs without them.
        final EventBus eventBus = playerContext == null ? null : playerContext.getEventBus();
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    public void show() {
        TLogReporter.getLogReportService().reportTLog("播放链路", "ErrorAutoPlay", "show");
        if (autoPlayView == null) {
            TLogReporter.getLogReportService().reportTLog("播放链路", "ErrorAutoPlay", "show,mErrorAutoPlayView == null");
            return;
        }

        CurrentVideoInfo playContinuouslyItem = null;
        Activity activity = playerContext == null ? null : playerContext.getActivity();
        if (activity != null) {
            PageMode pageMode = TLogReporter.getPlayModeService(activity).getCurrentPlayMode();
            // ordinal() ties this check to PageMode's declaration order, so reordering that enum
            // changes which modes qualify; other modes leave nextVideoInfo null and reach the
            // ignore path.
            int ordinal = pageMode.ordinal();
            // only these page modes look up a next video
            if (ordinal == 0 || ordinal == 1 || ordinal == 2 || ordinal == 8) {
                playContinuouslyItem = TLogReporter.getSession(activity).getNextVideoInfo("INVALID_VID", "");
            } else {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("ErrorAutoPlay", "getFirstPlayContinuouslyItem,  ignore PageMode:" + pageMode);
                }
            }
        }

        nextVideoInfo = playContinuouslyItem;

        if (nextVideoInfo == null) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ErrorAutoPlay", "playContinuouslyItem==null");
            }
            // Remembers the miss so onCmsGlobalInfoUpdate can retry show() later.
            ignoreShowWithNoVid = true;
            TLogReporter.getLogReportService().reportTLog("播放链路", "ErrorAutoPlay", "show：playContinuouslyItem == null。 mIgnoreShowWithNoVid：" + ignoreShowWithNoVid);
            return;
        }

        ignoreShowWithNoVid = false;
        String nextVid = nextVideoInfo == null ? null : nextVideoInfo.getVid();
        // Only a null vid falls back to the show id here; an empty vid reaches the emptiness check
        // below and no countdown starts.
        if (nextVid == null) {
            String showId = nextVideoInfo == null ? null : nextVideoInfo.getShowId();
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ErrorAutoPlay", "vid is null, try to show showId:" + showId + "  mCurrErrorVid:" + currentErrorVid);
            }
            nextVid = showId;
        }

        // No countdown starts for an empty id, or for one that matches currentErrorVid ignoring
        // case.
        if (TextUtils.isEmpty(nextVid) || nextVid.equalsIgnoreCase(currentErrorVid)) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ErrorAutoPlay", "ingnore show with vid check：nextVid:" + nextVid + "  mCurrErrorVid:" + currentErrorVid);
            }
            TLogReporter.getLogReportService().reportTLog("播放链路", "ErrorAutoPlay", "ignore show with vid check：nextVid:" + nextVid + "  mCurrErrorVid:" + currentErrorVid);
            return;
        }

        TLogReporter.getLogReportService().reportTLog("播放链路", "ErrorAutoPlay", "startTimer");
        timerCanceled = false;
        timerPaused = false;
        // Three seconds: the view shows 3 at once, then ticks show 2 and 1, and the tick that
        // reaches 0 triggers the jump.
        timeForPlayNext = 3;
        if (autoPlayView != null) autoPlayView.setTime(timeForPlayNext);
        scheduleTick();
        updateViewContent();
        // updateViewContent calls hide() when the title is empty, which sets timerCanceled, so the
        // view becomes visible only when its content was filled.
        if (!timerCanceled) autoPlayView.setVisibility(View.VISIBLE);
    }

    public final void updateViewContent() {

        // View updates must run on the main thread; off it the method returns without hiding and
        // leaves the timer state as it is.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            TLogReporter.getLogReportService().reportTLog("播放链路", "ErrorAutoPlay", "updateViewContent,not in main  thread");
            return;
        }

        if (autoPlayView == null) {
            TLogReporter.getLogReportService().reportTLog("播放链路", "ErrorAutoPlay", "updateViewContent,mErrorAutoPlayView == null");
            hide();
            return;
        }

        String title = nextVideoInfo == null ? null : nextVideoInfo.getTitle();
        // An empty title counts as a bad next-video entry and cancels the whole countdown through
        // hide().
        if (TextUtils.isEmpty(title)) {
            TLogReporter.getLogReportService().reportTLog("播放链路", "ErrorAutoPlay", "updateViewContent,wrong playContinuouslyItem");
            hide();
            return;
        }

        TLogReporter.getLogReportService().reportTLog("播放链路", "ErrorAutoPlay", "updateViewContent,mTimeForPlayNext:" + timeForPlayNext + " title: " + title);

        autoPlayView.countdown = timeForPlayNext;
        autoPlayView.title = title;
        autoPlayView.refreshView();

        PlayerContext playerContext = this.playerContext;
        boolean isFullScreen = ModeManager.isFullScreen(playerContext);
        autoPlayView.setLongText(isFullScreen);
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        if (Logger2.debugEnabled) Logger2.logVerbose("ErrorAutoPlay", "ON_PLAYER_REAL_VIDEO_START");
        // A video that really starts playing ends any countdown and unregisters the controller.
        hide();
    }


    @Subscribe(eventType = "kubus://activity/notification/on_activity_pause", priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivityPause(Event event) {
        if (Logger2.debugEnabled) Logger2.logVerbose("ErrorAutoPlay", "ON_ACTIVITY_PAUSE");
        TLogReporter.getLogReportService().reportTLog("播放链路", "ErrorAutoPlay", "pauseTimer");
        // Only the flag is set; the tick already posted still fires, does nothing, and is not
        // posted again.
        timerPaused = true;
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_resume", priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivityResume(Event event) {
        if (Logger2.debugEnabled) Logger2.logVerbose("ErrorAutoPlay", "ON_ACTIVITY_RESUME");
        TLogReporter.getLogReportService().reportTLog("播放链路", "ErrorAutoPlay", "resumeTimer");
        timerPaused = false;
        // Reschedules only a running countdown, which waits a full second before the next
        // decrement.
        if (!timerCanceled && timeForPlayNext > 0) {
            scheduleTick();
        }
    }

    @Subscribe(eventType = "kubus://interests/request/request_interests_tab_refresh", priority = 1, threadMode = ThreadMode.MAIN)
    public void onCmsGlobalInfoUpdate(Event event) {
        if (Logger2.debugEnabled)
            Logger2.logVerbose("ErrorAutoPlay", "onCmsGlobalInfoUpdate,mIgnoreWhenCantFindNextVideo:" + ignoreShowWithNoVid);
        if (ignoreShowWithNoVid) {
            // The flag is cleared before show(), which sets it again if the next video is still
            // missing.
            ignoreShowWithNoVid = false;
            show();
        }
    }

}
