/*
 * Watches player event-bus notifications and puts InterruptGuideView on screen when browse mode
 * restricts playback. The interrupt text appears when a video completes before its end and when
 * video info fails with either of two error codes. The browse-guide notification shows the guide
 * text and pauses the player. The plugin owns the guide view, answers whether the interrupt is
 * showing, hides the view on back press, and records real playback start so the view can tint its
 * background. Exposure and click tracking share one page name and spm prefix, with source "2" for
 * the interrupt path and "3" for the browse-guide path.
 */
package player.interrupt;

import app.common.helpers.MiscUtils;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.plugin.config.PluginConfig;
import app.player2.Player;
import app.video.playback.error.GoPlayException;
import app.plugin3.BasePlugin2;
import tlog.report.TLogReporter;
import shared.app.log.core.AppLog;
import app.util2.Logger2;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.runtimepermission.BrowseModeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放器插件
 * 浏览模式下播放受限时弹出打断页
 */
public class PlayInterruptedPlugin extends BasePlugin2 implements InterruptPresenter,
        OnInflateListener {
    private static final String TAG = "PlayInterruptedPlugin";

    /**
     * Created once in the constructor and never replaced here, though the handlers still
     * null-check it.
     */
    public InterruptGuideView guideView;
    /**
     * Player captured at construction; show(Event) pauses this one, while onCompletion reads the
     * player again from the context.
     */
    public Player player;

    public PlayInterruptedPlugin(final PlayerContext playerContext,
                                 final PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        int layoutId;
        // Logged-in or debug sessions get a different layout, and the guide view applies the same
        // test when choosing its texts.
        if (DebugConfig.isEnabled() || LoginHelper.isLoggedIn()) {
            layoutId = R.layout.yp_plugin_play_interrupted_preinstall;
        } else {
            layoutId = R.layout.yp_plugin_play_interrupted;
        }
        guideView = new InterruptGuideView(
                playerContext.getActivity(),
                playerContext.getLayerManager(),
                this.mLayerId,
                layoutId,
                playerContext.getPluginManager().getViewPlaceholder(this.mName)
        );

        mAttachToParent = true;

        // Set directly rather than through setPresenter; onClick depends on it being non-null.
        guideView.presenter = this;
        // Inflation is lazy, so mHolderView only becomes available in onInflate below.
        guideView.setOnInflateListener(this);

        // Registration is what delivers the events to the @Subscribe handlers below.
        mPlayerContext.getEventBus().register(this);
        this.player = mPlayerContext.getPlayer();
        guideView.showingInterrupt = false;
    }

    /**
     * 弹窗曝光埋点
     */
    public void trackEntrance(String spm, String source) {
        // The spm is concatSpm of the shared prefix and the given suffix, such as "entrance.1" or
        // "entrance.2".
        HashMap<String, String> map = MiscUtils.createParams("pageName", "page_fullfunction",
                "spm", MiscUtils.concatSpm("a2h0f.25774171.", spm));
        map.put("source", source);
        AppLog.logVerbose(TAG, map.toString());
        BrowseModeUtil.sendExposureEvent(mContext, "page_fullfunction", map);
    }

    /**
     * 响应打断弹窗是否正在显示
     */
    @Subscribe(eventType = "kubus://function/notification/is_interrupt_view_showing", priority = 1, threadMode = ThreadMode.POSTING)
    public void isShowingInterruptView(Event event) {
        // Answers false when there is no view, and the answer is sent only when an event bus
        // exists.
        boolean isShow = false;
        if (guideView != null) {
            isShow = guideView.showingInterrupt;
        }
        if (getPlayerContext() != null && getPlayerContext().getEventBus() != null) {
            getPlayerContext().getEventBus().response(event, Boolean.valueOf(isShow));
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_back_press", priority = 440, threadMode = ThreadMode.POSTING)
    public void onBackPressed(Event event) {
        if (guideView == null) {
            return;
        }
        // A back press is taken over only while the view is visible, by hiding it and releasing
        // the event; the flags are left as they are.
        if (guideView.isShow()) {
            guideView.hide();
            mPlayerContext.getEventBus().release(event);
        }
    }

    /**
     * 播放结束时，若未播放到结尾则弹出打断页
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_completion", priority = 3, threadMode = ThreadMode.POSTING)
    public void onCompletion(Event event) {
        // A null context is treated like browse mode, so the position check still runs.
        if (mContext == null || (ServiceFacade.isBrowseMode(mContext))) {
            if (mPlayerContext != null && mPlayerContext.getPlayer() != null) {
                Player player = mPlayerContext.getPlayer();
                int curPos = player.getCurrentPosition();
                int duration = player.getDuration();
                // A completion before the end means playback was cut short. For example, position
                // 300000 with duration 600000 shows the interrupt, while a position equal to the
                // duration only logs a full play.
                if (curPos < duration) {
                    if (guideView == null) {
                        return;
                    }
                    // The text is refreshed before show, so a view already inflated in
                    // browse-guide mode switches to the interrupt message.
                    guideView.showInterruptText();
                    guideView.show();
                    guideView.showingInterrupt = true;
                    player.pause();
                    TLogReporter.getInstance().reportTLog("播放器插件", "浏览模式", "[浏览模式]打断页弹出，当前播放位置:" + curPos);
                    // Both buttons get an exposure with source "2", the interrupt path.
                    trackEntrance("entrance.1", "2");
                    trackEntrance("entrance.2", "2");
                } else {
                    TLogReporter.getInstance().reportTLog("播放器插件", "浏览模式", "[浏览模式]全集播放");
                }
            }
        }
    }

    /**
     * 获取视频信息失败时回调
     */
    @Subscribe(eventType = "kubus://player/notification/on_get_video_info_failed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onGetVideoInfoFailed(Event event) {
        if (mContext == null || (ServiceFacade.isBrowseMode(mContext))) {
            // Event data is expected to be a map holding the exception under "go_play_exception";
            // when it is missing, only an error is logged.
            Map<String, Object> data = (Map<String, Object>) event.data;
            GoPlayException exception = (GoPlayException) data.get("go_play_exception");
            if (exception == null) {
                Logger2.logError(TAG, "onGetVideoInfoFailed with null GoplayException");
                return;
            }
            int code = exception.code;
            TLogReporter.getInstance().reportTLog("播放器插件", "浏览模式", MiscUtils.createLogBuilder("[浏览模式]ups返回错误，当前错误码:").append(exception.code).toString());
            // Only these two codes open the guide, and no text refresh happens here, so the view
            // keeps whatever onInflate or the last show*Text call set.
            if ((code == -3001
                    || code == -3007)
                    && guideView != null) {
                guideView.show();
                guideView.showingInterrupt = true;
                // Unlike trackEntrance, this exposure uses the bare spm prefix with no entrance
                // suffix.
                HashMap<String, String> params = MiscUtils.createParams("pageName", "page_fullfunction",
                        "spm", "a2h0f.25774171");
                params.put("source", "2");
                BrowseModeUtil.sendExposureEvent(mContext, "page_fullfunction", params);
            }
        }
    }

    @Override
    public void onInflate() {
        mHolderView = guideView.getInflatedView();
    }

    /**
     * 正片开始播放时记录状态，浏览引导已弹出时不记录
     */
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerRealStart(Event event) {
        if (guideView == null) {
            return;
        }
        // After the browse guide has been shown, real starts stop setting the flag until onClick
        // clears browseGuideShown.
        if (guideView.browseGuideShown) {
            return;
        } else {
            guideView.realStarted = true;
        }
    }


    /**
     * 即将弹出浏览引导气泡框之前调用此方法
     */
    @Subscribe(eventType = "kubus://function/notification/browse_guide_layer_show", priority = 1, threadMode = ThreadMode.POSTING)
    public void show(Event event) {
        if (guideView == null) {
            return;
        }
        // The flag is set first, so onClick later treats decline as close-and-resume and tracks
        // source "3".
        guideView.browseGuideShown = true;
        guideView.showBrowseGuideText();
        guideView.show();
        // Pauses only a playing player; the decline branch in onClick starts it again.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        trackEntrance("entrance.1", "3");
        trackEntrance("entrance.2", "3");
    }

    /**
     * 点击浏览弹窗埋点
     */
    public void trackClickWithSpmCD(String spm, String source) {
        // Builds the same parameters as trackEntrance but sends them as a click event rather than
        // an exposure.
        HashMap<String, String> map = MiscUtils.createParams("pageName", "page_fullfunction",
                "spm", MiscUtils.concatSpm("a2h0f.25774171.", spm));
        map.put("source", source);
        AppLog.logVerbose(TAG, map.toString());
        BrowseModeUtil.trackClick(mContext, "page_fullfunction", map);
    }
}
