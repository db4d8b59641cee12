/*
 * Decides when to show the free-flow toast during playback, driven by bus notifications it
 * registers for in its constructor. Each quality change and each real-video or ad start
 * recomputes, from the current video info, whether toasts may show. A start event then tries one
 * toast, gated by a global switch, a once-per-request flag, a 2-second debounce, the app toast
 * setting, free-flow URL use and an optional cap of three. Player destruction re-enables toasts
 * globally.
 */
package app.detail.plugin.freeflow;

import android.os.SystemClock;

import app.freeflow.debug.FreeFlowDebug;
import app.freeflow.switches.FreeFlowSwitch;
import app.task.util.AppUtils2;
import app.core.player.data.VideoUrlInfo;
import app.plugin.config.PluginConfig;

import app.multiscreen.hotvideo.MultiScreenUtils;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.phone.freeflow.YKFreeFlowResult;
import com.youku.phone.freeflow.YoukuFreeFlowApi;

public class FreeFlowToastPlugin extends AbsPlugin {

    /**
     * Counts toasts shown while FreeFlowDebug.limitToastCount is on; it is never reset, so the cap
     * spans the plugin's lifetime.
     */
    public int toastCount = 0;
    /**
     * Uptime in milliseconds of the last attempt that passed the debounce; starting at 0 lets the
     * first attempt through.
     */
    public long lastToastTime = 0L;

    // 每次新请求只尝试一次免流toast
    public boolean toastShowing = false;

    public FreeFlowToastPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        mAttachToParent = true;
        mPlayerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", threadMode = ThreadMode.POSTING, priority = 1)
    public void onPlayerDestory(Event event) {
        // Restores the global toast permission that updateToastState may have turned off, so it
        // does not carry past this player.
        YoukuFreeFlowApi.setToastShowAble(true);
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", threadMode = ThreadMode.POSTING, priority = 1)
    public void resetToastState(Event event) {
        toastShowing = false;
    }

    @Subscribe(eventType = "kubus://player/notification/on_quality_change_success", threadMode = ThreadMode.POSTING, priority = 1)
    public void onQualityChange(Event event) {
        updateToastState();
    }

    /**
     * Failures while reading video info are swallowed; with no info the global permission keeps
     * its previous value.
     */
    public final void updateToastState() {
        VideoUrlInfo videoUrlInfo = null;
        try {
            videoUrlInfo = MultiScreenUtils.getYoukuVideoInfo(getPlayerContext());
        } catch (Throwable e) {
        }
        if (videoUrlInfo == null) {
            return;
        }

        try {
            boolean canToast = !videoUrlInfo.videoInfo.isFreeFlowToastDisabled();
            YoukuFreeFlowApi.setToastShowAble(canToast);
        } catch (Throwable e) {
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start", "kubus://player/notification/on_ad_play_start"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void tryShowFreeFlowToastBeforePlaying(Event event) {
        updateToastState();
        if (!FreeFlowSwitch.enabled) {
            return;
        }
        if (toastShowing) {
            return;
        }
        // Set before the debounce and other checks, so an attempt rejected by any of them still
        // uses up this request's single try.
        toastShowing = true;

        try {
            long now = SystemClock.uptimeMillis();
            long debounce = 2_000L;
            // Example: after an attempt recorded at 10000 ms, one at 11500 ms returns because 1500
            // is under 2000.
            if (now - lastToastTime < debounce) {
                return;
            }
            // Recorded before the toast-setting and free-flow checks, so a rejected attempt still
            // restarts the debounce window.
            lastToastTime = now;

            if (!AppUtils2.isToastEnabled()) {
                return;
            }
            YKFreeFlowResult freeFlowResult = YoukuFreeFlowApi.getFreeFlowResult("onDemand");
            // Only when the result needs URL transformation does the video matter: the toast is
            // skipped if no info is available or a free-flow URL was already used.
            if (freeFlowResult != null && freeFlowResult.isNeedTransformUrl()) {
                VideoUrlInfo videoUrlInfo = MultiScreenUtils.getYoukuVideoInfo(getPlayerContext());
                if (videoUrlInfo == null) {
                    return;
                }
                if (videoUrlInfo.videoInfo.freeFlowUrlUsed) {
                    return;
                }
            }

            if (FreeFlowDebug.limitToastCount) {
                // Example: with the limit on, attempts at counts 0, 1 and 2 show and raise the
                // count to 3; every later attempt returns here.
                if (toastCount >= 3) {
                    return;
                }
                toastCount++;
            }
            YoukuFreeFlowApi.toast();
        } catch (Exception e) {
        }
    }
}
