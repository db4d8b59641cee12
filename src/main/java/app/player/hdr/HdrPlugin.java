/*
 * Drives HDR playback for one player by reacting to events on the player context's event bus. It
 * switches stream quality for HDR streams, or applies and resets a device-side HDR filter when
 * HdrSupport reports device HDR and the stored app_hdr_mode is 1. It also shows an HDR
 * introduction and tip view, sends the user to a VIP pay page when HDR cannot be opened, and
 * measures how many times and how long HDR was watched. Start, resume, pause and quality events
 * move hdrStartTime and hdrAccumulatedTime, and onVVEnd uploads the totals and clears them. Speed
 * reports in onSpeedChange can open HDR automatically after a chain of checks, using delayed posts
 * on the main-thread handler.
 */
package app.player.hdr;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.format.PlanetUtils;
import app.player.QualityService;
import app.plugin3.BasePlugin2;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils3;
import app.player.helpers.QualityUtils;
import app.player2.Player;
import app.evnelor.util.HdrSupport;
import app.log3.Logger2;
import app.common.helpers.MiscUtils;
import app.util3.PlayerPreferences;
import video.prefs.VideoPreferences;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.switches.remote.SwitchUtil;
import app.plugin.config.PluginConfig;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.playerservice.data.SdkVideoInfo;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * the plug-in which used for show hdr tips.
 */
public class HdrPlugin extends AbsPlugin implements BasePresenter, OnInflateListener {

    /**
     * Log tag used by every log call in this class; it is kept exactly as it stands.
     */
    public static final String TAG = "b";

    /**
     * Looked up by service name in the constructor and cast; it may be null, so openHdr and
     * onCloseHDR check it before calling setQuality.
     */
    public QualityService qualityManager;
    /**
     * Set true in onRealVideoStart and false in onNewRequest and onPlayerRelease; the auto-open
     * check in onSpeedChange needs it to be true.
     */
    public boolean isRealVideoStarted = false;
    /**
     * Counts the speed checks that passed every condition since the last new request; auto-open
     * stops once it reaches the monitorSpeedCount limit, which defaults to 3.
     */
    public int speedRetryCount = 0; //卡顿检测重试次数
    /**
     * Held in epoch seconds (currentTimeMillis / 1000), not milliseconds; it starts at 0, so the
     * first check always passes the interval test.
     */
    public long lastSpeedDetectTime = 0; //卡顿检测时间
    /**
     * Created once in the constructor and never replaced; the view keeps this plugin as its host.
     */
    public HdrTipView introView;

    /**
     * Raised each time HDR is opened and copied into hdrPlayTimes; only onNewRequest clears it,
     * while onVVEnd clears hdrPlayTimes alone.
     */
    public int hdrOpenCount = 0;
    /**
     * Set only by startHdrTimer and put back to -1 by stopHdrTimer, so a stop without a running
     * start adds nothing.
     */
    public long hdrStartTime = -1;// HDR开始计时的时间，-1表示未计时
    /**
     * Milliseconds summed over finished start/stop spans; it is cleared only in onVVEnd.
     */
    public long hdrAccumulatedTime = 0;// 累计HDR播放时长
    public int hdrPlayTimes = 0;// 播放HDR次数
    /**
     * Copy of hdrAccumulatedTime taken at each stop; this is the duration onVVEnd reports.
     */
    public long hdrTotalTime = 0;// 播放HDR时长

    public Player player;

    /**
     * Bound to the main looper, so Runnables posted from POSTING-mode handlers still run on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public HdrPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        // The view is placed into the placeholder that the plugin manager holds under this
        // plugin's name and the configured layer.
        introView = new HdrTipView(
                playerContext.getActivity(),//context
                playerContext.getLayerManager(),//layerManager
                config.layerId,//layerId
                playerContext.getPluginManager().getViewPlaceholder(mName)//holder
                );
        // Back-reference that lets the view call into this plugin.
        introView.host = this;
        mAttachToParent = true;
        // The view calls onInflate once it is inflated, which sets mHolderView.
        introView.setOnInflateListener(this);
        player = mPlayerContext.getPlayer();
        // The cast assumes the registered service is a QualityService; if none is registered the
        // field stays null.
        qualityManager = (QualityService) playerContext.getServices("video_quality_manager");
        // Registration comes last so no event reaches a handler before the fields above are set.
        playerContext.getEventBus().register(this);
    }

    /* ========================== 声明聚合事件 ========================== */

    /**
     * onNewRequest
     *
     * @param event
     */
    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        // A new request starts a fresh video, so the auto-open counters, the started flag and both
        // HDR counts are reset; accumulated time is left for onVVEnd.
        if (Logger2.debugEnabled) Logger2.logVerbose(TAG, "onNewRequest");
        speedRetryCount = 0; // 重置 卡顿次数
        lastSpeedDetectTime = 0; // 重置 卡顿弹窗时间
        isRealVideoStarted = false; // 重置 还没有真实播放
        hdrOpenCount = 0; // 重置 HDR打开次数
        hdrPlayTimes = 0;// 重置 播放HDR次数
        // Hiding is posted rather than done inline, so it runs after the current main-thread work.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (introView.isShow()) {
                    introView.hide();
                }
            }
        });
    }

    /**
     * onRealVideoStart
     *
     * @param event
     */
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        // Enables the auto-open check in onSpeedChange for this video.
        isRealVideoStarted = true;
        if (Logger2.debugEnabled) Logger2.logVerbose(TAG, "ON_PLAYER_REAL_VIDEO_START");

        // For a known stream code, each real start counts as one HDR play and starts timing.
        SdkVideoInfo videoInfo = player.getVideoInfo();
        if (videoInfo != null && PlayerHelper.isKnownStreamCode(videoInfo.currentStreamType)) {
            hdrOpenCount++;
            hdrPlayTimes = hdrOpenCount; // 累计打开次数
            // startHdrTimer checks the stream again itself and sets the start time.
            startHdrTimer();
        } else if (videoInfo != null && HdrSupport.supportsDeviceHdr(videoInfo)) {
            // 端侧HDR，根据开关状态开启或关闭
            if (PlayerPreferences.getInt("app_hdr_mode") == 1) {
                // Device HDR stays on only for VIP users; for others the filter is reset and the
                // stored mode is turned off, so later events skip device-HDR timing.
                if (PlanetUtils.isVip()) {
                    PlayerHelper.applyHdrAlgorithmFilter(player);
                    startHdrTimer();
                } else {
                    PlayerHelper.resetFilterType(player);
                    PlayerPreferences.putInt("app_hdr_mode", 0);
                }
            } else {
                // With the stored mode off, any filter still set from an earlier video is reset.
                PlayerHelper.resetFilterType(player);
            }
        }
    }

    /**
     * onPlayerPause
     * pause, background pause, player release. player destroy
     *
     * @param event
     */
    @Subscribe(eventType = {
            "kubus://player/notification/on_player_pause",
            "kubus://player/notification/background_pause",
            "kubus://player/notification/on_player_release",
            "kubus://player/notification/on_player_destroy",
            "kubus://activity/notification/on_activity_pause",
            "kubus://player/notification/on_mid_ad_play_start"
    }, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerPauseOrDestroy(Event event) {
        // 暂停 统计观看时间(HDR/端侧HDR)
        SdkVideoInfo videoInfo = getPlayerContext().getPlayer().getVideoInfo();
        // Stops timing for a known stream code, or for device HDR with the stored mode on;
        // otherwise nothing is being timed. Because release also reaches onPlayerRelease, both
        // handlers run for that event.
        if (videoInfo != null && PlayerHelper.isKnownStreamCode(videoInfo.currentStreamType)) {
            stopHdrTimer();
        } else {
            // 端侧HDR 关闭
            if (getPlayerContext().getPlayer().getVideoInfo() != null) {
                // The info is read again rather than reused; both reads come from the same player.
                SdkVideoInfo info = getPlayerContext().getPlayer().getVideoInfo();
                if (HdrSupport.supportsDeviceHdr(info) &&
                        PlayerPreferences.getInt("app_hdr_mode") == 1) {
                    // Only device HDR with app_hdr_mode 1 was being timed by startHdrTimer, so
                    // only that case stops it.
                    stopHdrTimer();
                }
            }
        }
    }

    /**
     * Runs on the main thread as well as onPlayerPauseOrDestroy for release; this one handles view
     * cleanup.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_release", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerRelease(Event event) {
        // Clears the started flag so no auto-open runs until the next real start.
        if (Logger2.debugEnabled) Logger2.logVerbose(TAG, "ON_PLAYER_RELEASE");
        isRealVideoStarted = false;
        HdrTipView view = introView;
        if (view != null) {
            // Drops any pending Runnables on the view's own handler before hiding, so a queued
            // show cannot reopen the view after release.
            Handler viewHandler = view.handler;
            if (viewHandler != null) {
                viewHandler.removeCallbacksAndMessages(null);
            }
            introView.hide();
        }
    }

    /**
     * onQualityChangeSuccess
     *
     * @param event
     */
    @Subscribe(eventType = "kubus://player/notification/on_quality_change_success", priority = 1, threadMode = ThreadMode.POSTING)
    public void onQualityChangeSuccess(Event event) {
        // Starts timing first; for a non-HDR stream the lines below close it again.
        if (Logger2.debugEnabled) Logger2.logVerbose(TAG, "ON_VIDEO_QUALITY_CHANGE_SUCCESS");

        // 切换成功 统计观看时间(HDR/端侧HDR)
        startHdrTimer();

        // For a stream whose code is not known, the timer just started is stopped at once, so that
        // span adds about zero and timing stays off; the device filter is then set to match the
        // stored mode.
        SdkVideoInfo videoInfo = player.getVideoInfo();
        if (videoInfo != null && !PlayerHelper.isKnownStreamCode(videoInfo.currentStreamType)) {
            stopHdrTimer();
            if (HdrSupport.supportsDeviceHdr(videoInfo)) {
                if (PlayerPreferences.getInt("app_hdr_mode") == 1) {
                    PlayerHelper.applyHdrAlgorithmFilter(player);
                } else {
                    PlayerHelper.resetFilterType(player);
                }
            }
        }

        // The introduction tip is scheduled only while the stored hasShownHdrInstruction count is
        // 0 and the new stream is a known code; it runs 10 seconds later on the main handler.
        int hasShownTimes = PlayerPreferences.getIntWithDefault("hasShownHdrInstruction", 0);
        if (hasShownTimes == 0 && PlayerHelper.isKnownStreamCode(player.getVideoInfo().currentStreamType)) {
            handler.postDelayed(
                    new HdrTipShowTask(HdrPlugin.this),
                    10 * 1000);
        }
    }

    /**
     * Start and background resume both resume timing; startHdrTimer decides whether anything is
     * timed.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_start",
            "kubus://player/notification/background_resume"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerStart(Event event) {
        // 恢复播放 统计观看时间(HDR/端侧HDR)
        if (Logger2.debugEnabled)
            Logger2.logVerbose(TAG, MiscUtils.newBuilder("ON_PLAYER_START EventType").append(event.type).toString());
        // Calling start again without a stop resets hdrStartTime to now, and the earlier running
        // span is not added.
        startHdrTimer();
    }

    /**
     * A failed bitstream retry falls straight through to the VIP pay page with no spm.
     */
    @Subscribe(eventType = "kubus://player/notification/on_retry_bitstream_failed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onHDRBitstreamFailed(Event event) {
        if (Logger2.debugEnabled) Logger2.logVerbose(TAG, "ON_RETRY_BITSTREAM_FAILED");
        // 重试失败，跳转vip支付界面
        jumpToHdrVip(null);
    }

    /**
     * After a successful retry, HDR is opened through the open_hdr request, which reaches
     * onShowHDR, only if a playable HDR stream is present; otherwise the user goes to the pay
     * page.
     */
    @Subscribe(eventType = "kubus://player/notification/on_retry_bitstream_success", priority = 1, threadMode = ThreadMode.MAIN)
    public void onHDRBitstreamSuccess(Event event) {
        if (Logger2.debugEnabled) Logger2.logVerbose(TAG, "ON_RETRY_BITSTREAM_SUCCESS");
        if (mPlayerContext.getPlayer().getVideoInfo() != null && PlayerHelper.hasPlayableHdr(mPlayerContext)) {
            // 切换清晰度为hdr
            MiscUtils.postEvent("kubus://player/request/open_hdr", mPlayerContext.getEventBus());
        } else {
            jumpToHdrVip(null);
        }
    }

    @Subscribe(eventType = "kubus://player/request/jump_hdr_vip_pay", priority = 1, threadMode = ThreadMode.MAIN)
    public void jumpHDRVipPay(Event event) {
        jumpToHdrVip(null);
    }

    /* ========================= 自定义通用逻辑=================================================== */

    /**
     * 是否有HDR权益
     *
     * @return true 有 ， false 没有
     */
    public boolean hasHdrRights() {
        // Delegates to PlayerHelper with the current video info, which may be null.
        return PlayerHelper.hasHdrRights(getPlayerContext().getPlayer().getVideoInfo());
    }

    /**
     * 判断是否正在显示中插广告
     *
     * @return
     */
    public boolean isMidAdShowing2() {
        // Sends a synchronous request on the bus and reads a Boolean body; a non-200 code or any
        // exception gives false.
        Response response = null;
        boolean isMidAdShowing = false;
        Event event = new Event("kubus://advertisement/request/is_mid_ad_showing");
        try {
            response = mPlayerContext.getEventBus().request(event);
            if (response.code != 200) {
                return isMidAdShowing;
            }
            isMidAdShowing = (Boolean) response.body;
        } catch (Exception e) {
            if (Logger2.debugEnabled)
                Logger2.logErrorWithTag(TAG, "exception message : " + e.getMessage());
        } finally {
            // The request event is released in finally, so it is released on every path, including
            // the early return.
            mPlayerContext.getEventBus().release(event);
        }
        return isMidAdShowing;
    }

    /**
     * Stores the preferred stream code from the quality list as the saved quality and turns off
     * auto switching before opening the pay page, so that quality is already chosen when the user
     * comes back.
     */
    public void jumpToHdrVip(String spm) {
        int quality = PlayerHelper.pickPreferredStreamCode(
                PlayerUtils2.getQualityList(getPlayerContext()));
        VideoPreferences.setAutoSwitchQuality(false);
        VideoPreferences.setVideoQuality(quality);

        PlayerUtils3.jumpToVipPay(mPlayerContext, "hdr", spm);
    }

    /**
     * 打开HDR
     *
     * @param quality 清晰度
     */
    public void openHdr(final int quality) {
        // 关闭自动切清晰度
        VideoPreferences.setAutoSwitchQuality(false);
        // -1 means no quality was given; the preferred stream code from the current quality list
        // is used instead.
        if (quality != -1) {
            VideoPreferences.setVideoQuality(quality);
        } else {
            VideoPreferences.setVideoQuality(
                    PlayerHelper.pickPreferredStreamCode(
                            PlayerUtils2.getQualityList(getPlayerContext())));
        }

        // 累计打开次数
        if (getPlayerContext().getPlayer().getVideoInfo() != null && !PlayerHelper.isKnownStreamCode(getPlayerContext().getPlayer().getVideoInfo().currentStreamType)) {
            hdrOpenCount++;
            hdrPlayTimes = hdrOpenCount;
        }

        PlayerHelper.hideTopTip(mPlayerContext);

        // 标记已开启过HDR
        PlayerPreferences.putBoolean("openedHDR", Boolean.TRUE);
        // The actual switch waits 800 ms after the saved preferences and hidden tip; with quality
        // -1 and no video info by then, no switch happens.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (qualityManager != null) {
                    if (quality != -1) {
                        qualityManager.setQuality(quality);
                    } else if (getPlayerContext().getPlayer().getVideoInfo() != null) {
                        qualityManager.setQuality(
                                PlayerHelper.pickPreferredStreamCode(
                                        PlayerUtils2.getQualityList(getPlayerContext())));
                    }
                }
            }
        }, 800);
    }

    /**
     * stopHdrTimer
     */
    public final void stopHdrTimer() {
        // Adds the elapsed span only when a start time is set; for example, a start at 10000 ms
        // and a stop at 25000 ms add 15000 to the accumulated time.
        if (hdrStartTime != -1) {
            hdrAccumulatedTime += System.currentTimeMillis() - hdrStartTime;
            hdrTotalTime = hdrAccumulatedTime;
        }
        // Always cleared, so a second stop in a row adds nothing.
        hdrStartTime = -1;
    }

    /**
     * startHdrTimer
     */
    public final void startHdrTimer() {
        // Times a known stream code unconditionally, and device HDR only while app_hdr_mode is 1;
        // in every other case hdrStartTime is left as it was.
        if (getPlayerContext().getPlayer().getVideoInfo() != null &&
                PlayerHelper.isKnownStreamCode(getPlayerContext().getPlayer().getVideoInfo().currentStreamType)) {
            hdrStartTime = System.currentTimeMillis();
        } else {// 端侧HDR时间统计
            if (getPlayerContext().getPlayer().getVideoInfo() != null &&
                    HdrSupport.supportsDeviceHdr(getPlayerContext().getPlayer().getVideoInfo()) &&
                    PlayerPreferences.getInt("app_hdr_mode") == 1) {
                hdrStartTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Click event with the shared params: vid and showid are added only when not null, uid falls
     * back to an empty string, and source_from is added only when not empty.
     */
    public void sendClickTrack(String pageName, String arg1, String sourceFrom) {
        // 公共埋点参数
        HashMap<String, String> params = new HashMap<>();
        String vid = BasePlugin2.safeGetVid(mPlayerContext);
        if (vid != null) {
            params.put("vid", vid);
        }
        params.put("uid", PlanetUtils.getUserId() != null ? PlanetUtils.getUserId() : "");
        String showId = BasePlugin2.safeGetSid(mPlayerContext);
        if (showId != null) {
            params.put("showid", showId);
        }
        if (!TextUtils.isEmpty(sourceFrom)) {
            params.put("source_from", sourceFrom);
        }
        PlayerUtHelper.utControlClick(arg1, params, pageName);
    }

    /**
     * Builds the same params as sendClickTrack but sends them as custom event 2201 with empty
     * extra arguments.
     */
    public void sendExposureTrack(String pageName, String arg1, String sourceFrom) {
        // 公共埋点参数
        HashMap<String, String> params = new HashMap<>();
        String vid = BasePlugin2.safeGetVid(mPlayerContext);
        if (vid != null) {
            params.put("vid", vid);
        }
        params.put("uid", PlanetUtils.getUserId() != null ? PlanetUtils.getUserId() : "");
        String showId = BasePlugin2.safeGetSid(mPlayerContext);
        if (showId != null) {
            params.put("showid", showId);
        }
        if (!TextUtils.isEmpty(sourceFrom)) {
            params.put("source_from", sourceFrom);
        }
        PlayerUtHelper.utCustomEvent(2201, arg1, "", "", params, pageName);
    }

    /**
     * onShowHDR
     *
     * @param event
     */
    @Subscribe(eventType = "kubus://player/request/open_hdr", priority = 1, threadMode = ThreadMode.MAIN)
    public void onShowHDR(Event event) {
        // The optional event data is a map whose Integer "value" is the quality; a missing map or
        // value leaves -1, so openHdr picks the preferred code.
        int quality = -1;
        if (event.data != null) {
            HashMap<String, Object> data = (HashMap<String, Object>) event.data;
            Integer value = (Integer) data.get("value");
            if (value != null)
                quality = value;
        }
        openHdr(quality);
    }

    @Subscribe(eventType = "kubus://player/request/show_hdr_introduction", priority = 1, threadMode = ThreadMode.MAIN)
    public void onShowHdrInstruction(Event event) {
        // 正在播放时先隐藏暂停广告，500ms后暂停播放并隐藏控制栏，保证引导框的显示
        if (getPlayerContext().getPlayer().isPlaying()) {
            MiscUtils.postEvent("kubus://advertisement/request/hide_pause_ad", mPlayerContext.getEventBus());

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MiscUtils.postEvent("kubus://advertisement/request/pause_no_ad", mPlayerContext.getEventBus());
                    MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
                }
            }, 500);
        }
        // Switches to screen mode 1 when not already full screen.
        if (!ModeManager.isFullScreen(getPlayerContext())) {
            ModeManager.changeScreenMode(getPlayerContext(), 1);
        }
        String source_from = "";
        if (event.data != null) {
            Map<String, String> data = (Map<String, String>) event.data;
            if (data != null) {
                // If the map has no source_from, null is passed on rather than the empty default.
                source_from = data.get("source_from");
            }
        }

        // The show task runs on the view's own handler with 2, whether a playable HDR stream
        // exists, and the source; onPlayerRelease clears that handler's queue.
        introView.handler.post(
                new HdrShowTask(introView, 2, PlayerHelper.hasPlayableHdr(mPlayerContext), source_from)
        );

        if (mPlayerContext.getPlayer().getVideoInfo() != null) {
            // The same data map is read again for btn_visible; the info button stays visible
            // unless the map holds that key with false.
            Map<String, Boolean> map1 = (Map<String, Boolean>) event.data;
            if (map1 != null) {
                Boolean btnVisible = map1.get("btn_visible");
                if (btnVisible != null) {
                    introView.setInfoButtonVisible(btnVisible);
                } else {
                    introView.setInfoButtonVisible(true);
                }
            } else {
                introView.setInfoButtonVisible(true);
            }
        }
    }

    @Override
    public void onInflate() {
        // Hands the inflated view to the plugin base as its holder view.
        mHolderView = introView.getInflatedView();
    }

    /**
     * 屏幕方向变化
     *
     * @param event
     */
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onChangeOrientation(Event event) {
        // Data is the new screen mode as an Integer; the view is hidden only for modes 0 and 2,
        // and other modes leave it as it is.
        Integer data = (Integer) event.data;
        if (data != null) {
            int newMode = data;
            if ((newMode == 0
                    || newMode == 2)
                    && introView.isShow()) {
                introView.hide();
            }
        }
    }

    /**
     * on3gTipPending
     *
     * @param event
     */
    @Subscribe(eventType = "kubus://flow/notification/play_3g_tip_pending", priority = 1, threadMode = ThreadMode.MAIN)
    public void on3gTipPending(Event event) {
        // Hides the tip when the pending-tip notice arrives, posted like onNewRequest so it runs
        // after the current main-thread work.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (introView.isShow()) {
                    introView.hide();
                }
            }
        });
    }

    /**
     * changeHDRLogic
     *
     * @param event
     */
    @Subscribe(eventType = "kubus://player/request/go_to_change_hdr_logic", priority = 1, threadMode = ThreadMode.MAIN)
    public void changeHDRLogic(Event event) {
        // Reads the optional quality and spm from the event map; spm is passed to the pay page
        // only on the final fallback.
        int quality = -1; //表示未选中 (auto)
        // 获取清晰度
        String spm = null;
        if (event.data != null) {
            HashMap<String, Object> data = (HashMap<String, Object>) event.data;
            Integer value = (Integer) data.get("value");
            spm = (String) data.get("spm");
            if (value != null)
                quality = value;

            // 小窗点击HDR按钮 && 没有HDR清晰度流 => 全屏直接显示权益提示UI
            if (mPlayerContext != null && data.get("type") != null && ((String) data.get("type")).equalsIgnoreCase("HDRButton")
                    && mPlayerContext.getPlayer().getVideoInfo() != null && mPlayerContext.getPlayer() != null
                    && !PlayerHelper.hasPlayableHdr(
                    mPlayerContext)) {
                HashMap<String, String> map = MiscUtils.mapOf("source_from", "0");
                Event event1 = new Event("kubus://player/request/show_hdr_introduction");
                event1.data = map;
                mPlayerContext.getEventBus().post(event1);
                return;
            }
        }

        // Without a player or video info there is nothing to switch, so the request is dropped.
        if (mPlayerContext == null || mPlayerContext.getPlayer() == null
                || mPlayerContext.getPlayer().getVideoInfo() == null) {
            return;
        }

        /** 缓存等状态 */
        if (mPlayerContext.getPlayer().getVideoInfo().isLocalSource() ||
                mPlayerContext.getPlayer().getVideoInfo().isUsingLocalUps()
                || mPlayerContext.getPlayer().getVideoInfo().isDownloading()
                ) {
            // For a local, local-UPS or downloading source, rights are not checked: a playable HDR
            // stream is opened, otherwise the pay page opens.
            if (mPlayerContext.getPlayer().getVideoInfo() != null && PlayerHelper.hasPlayableHdr(
                    mPlayerContext)) {
                openHdr(quality);
            } else {
                jumpToHdrVip(null);
            }
            return;
        }

        boolean debugEnabled = Logger2.debugEnabled;
        if (debugEnabled)
            Logger2.logVerbose(TAG, MiscUtils.newBuilder("[changeHDR] hasHDRRights : ").append(hasHdrRights()).toString());
        // Order of choices: a playable HDR stream with rights switches quality; device HDR with
        // rights turns on the filter; anything else goes to the pay page with spm.
        if (mPlayerContext.getPlayer().getVideoInfo() != null && PlayerHelper.hasPlayableHdr(
                mPlayerContext) && hasHdrRights()) {
            // 有清晰度流 && 有权益 -> 切换清晰度
            if (debugEnabled)
                Logger2.logVerbose(TAG, "有HDR清晰度流 && 有HDR权益 => 切换HDR清晰度，走正常切清晰度逻辑");
            openHdr(quality);
        } else if (player.getVideoInfo() != null && hasHdrRights() && HdrSupport.supportsDeviceHdr(player.getVideoInfo())) {
            // 端侧HDR && 有权益 -> 调用开启端侧HDR方式
            if (debugEnabled)
                Logger2.logVerbose(TAG, "端侧HDR && 有HDR权益 => 调用开启端侧HDR");
            // Checks device HDR again before counting; this open is counted here because openHdr
            // is not called on this path.
            if (getPlayerContext().getPlayer().getVideoInfo() != null &&
                    HdrSupport.supportsDeviceHdr(getPlayerContext().getPlayer().getVideoInfo())) {
                //算上端侧HDR的累计
                hdrOpenCount++;
                hdrPlayTimes = hdrOpenCount;
                MiscUtils.postEvent(
                        "kubus://player/notification/on_hdr_state_open",// eventType
                        mPlayerContext.getEventBus() // eventBus
                );

                // The filter result is reported to HdrStateNotifier 2.5 seconds later, after the
                // open-state notice posted above.
                boolean setResult = PlayerHelper.applyHdrAlgorithmFilter(player);
                handler.postDelayed(new HdrStateNotifier(this, setResult), 2500);
                // The mode is stored as on even if setting the filter failed, so later starts and
                // resumes treat device HDR as on.
                PlayerPreferences.putInt("app_hdr_mode", 1);
                // Timing starts only when the filter was set.
                if (setResult) {
                    // 打开成功后 开始记录时间
                    startHdrTimer();
                }
            }
        } else {
            if (debugEnabled)
                Logger2.logVerbose(TAG, "无HDR清晰度流 && 无试看逻辑 && 有HDR权益（异常情况）=> 跳转会员登录购买页面");
            jumpToHdrVip(spm);
        }

    }

    /**
     * onCloseHDR
     *
     * @param event
     */
    @Subscribe(eventType = "kubus://player/request/close_hdr", priority = 1, threadMode = ThreadMode.MAIN)
    public void onCloseHDR(Event event) {
        boolean debugEnabled = Logger2.debugEnabled;
        if (debugEnabled) Logger2.logVerbose(TAG, "closeHDR");

        // 处理 多清晰度流 hdr 的切换清晰度逻辑
        if (player != null) {
            // For a playable HDR stream, a non-HDR quality for the current stream type is found,
            // saved with auto switch turned off, and applied; the device-filter branch is then
            // skipped.
            SdkVideoInfo info = player.getVideoInfo();
            // 有清晰度流
            if (info != null && PlayerHelper.hasPlayableHdr(
                    mPlayerContext) && qualityManager != null) {
                int quality = QualityUtils.findNonHdrQuality(info, info.currentStreamType);
                if (debugEnabled)
                    Logger2.logVerbose(TAG, MiscUtils.concat("关闭HDR 跳转的清晰度：", quality));

                VideoPreferences.setAutoSwitchQuality(false);
                VideoPreferences.setVideoQuality(quality);
                qualityManager.setQuality(quality);
                return;
            }
        }

        // 处理 端侧HDR 的切换逻辑
        if (player != null) {
            // If no HDR stream was switched above, the device filter is reset when device HDR is
            // supported; info may be null at this point.
            SdkVideoInfo info = player.getVideoInfo();
            // 端侧HDR
            if (HdrSupport.supportsDeviceHdr(info)) {
                final boolean setResult = PlayerHelper.resetFilterType(player);
                // Timing stops only if the reset worked, but the stored mode is turned off either
                // way.
                if (setResult) {
                    // 关闭成功 停止记录时间
                    stopHdrTimer();
                }
                PlayerPreferences.putInt("app_hdr_mode", 0);
                // The success or fail notice carries data 0.
                final String result = setResult ?
                        "kubus://player/notification/on_hdr_state_success" :
                        "kubus://player/notification/on_hdr_state_fail";
                Event event1 = new Event(result);
                event1.data = 0;
                mPlayerContext.getEventBus().post(event1);
            }
        }
    }

    /**
     * onVVEnd
     *
     * @param event
     */
    @Subscribe(eventType = "kubus://analytics/notification/on_vv_end", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVEnd(Event event) {
        // Gathers this video's HDR figures into tracking params; the device-HDR branch stops the
        // timer first, so its duration includes the current span.
        HashMap<String, String> params = new HashMap<>();
        if (HdrSupport.supportsDeviceHdr(mPlayerContext.getPlayer().getVideoInfo())) {// 端测HDR打点
            stopHdrTimer();
            if (Logger2.debugEnabled)
                Logger2.logVerbose(TAG, MiscUtils.newBuilder("uploadHDRTime mHDRTotalTime:").append(hdrTotalTime).toString());
            params.put("play_hdr_times", String.valueOf(hdrPlayTimes));
            params.put("play_hdr_duration", String.valueOf(hdrTotalTime));
        }

        // A playable HDR stream is reported under hdr as the builder returned by putAndNewBuilder
        // with the total time appended; without one, device HDR is reported as "duan#" plus the
        // total, for example 15000 ms gives "duan#15000".
        if (PlayerHelper.hasPlayableHdr(mPlayerContext)) {
            // 云端HDR打点
            params.put("hdr", MiscUtils.putAndNewBuilder(params, "hdr_stream_type", "hls4hd3_sdr_hfr", "liu#")
                    .append(hdrTotalTime).toString());
        } else if (HdrSupport.supportsDeviceHdr(mPlayerContext.getPlayer().getVideoInfo())) {
            // 端测HDR打点
            params.put("hdr", MiscUtils.newBuilder("duan#").append(hdrTotalTime).toString());
        }

        // Counters are cleared after the params are handed over, so the next video starts from
        // zero; hdrOpenCount is left until onNewRequest.
        PlayerTrackerHelper.putExtraParams(getPlayerContext(), params);// 统一处理上传
        hdrPlayTimes = 0;
        hdrAccumulatedTime = 0;
        hdrTotalTime = 0;
    }

    /**
     * 暂停的时候继续播放
     */
    public void resumePlayback() {
        // Starts the player only if it is not already playing, so calling this while playing does
        // nothing.
        if (!getPlayerContext().getPlayer().isPlaying())
            getPlayerContext().getPlayer().start();
    }

    /**
     * onAudioModeChange
     *
     * @param event
     */
    @Subscribe(eventType = "kubus://audio/request/response_lock_play_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void onAudioModeChange(Event event) {
        if (Logger2.debugEnabled) Logger2.logVerbose(TAG, "ON_AUDIO_MODE_ENABLE");
        // The data is unboxed as a boolean; timing stops when the lock mode turns on, and turning
        // it off does not restart timing here.
        if (event == null) return;
        boolean isEnable = (boolean) event.data;
        if (isEnable) {
            stopHdrTimer();
        }
    }

    /**
     * onSpeedChange
     *
     * @param event
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_info", priority = 1, threadMode = ThreadMode.POSTING)
    public void onSpeedChange(Event event) {
        if (Logger2.debugEnabled) Logger2.logVerbose(TAG, "ON_PLAYER_INFO: ");
        // Nothing runs when there is no data or when SwitchUtil reports disabled; only info events
        // whose what is 60001 go further.
        if (event.data == null || SwitchUtil.isDisabled()) return;
        Map<String, Object> data = (Map<String, Object>) event.data;
        int what = (int) data.get("what");
        if (DebugConfig.isDebug())
            Logger2.logVerbose(TAG, MiscUtils.concat("ON_PLAYER_INFO: what", what));

        if (what == 60001) {
            if (DebugConfig.isDebug()) Logger2.logVerbose(TAG, "onSpeedChange: ");
            // HDR自动推荐开关，1为开启
            int autoOpenHdrSwitch = 1;
            // 检测间隔(秒)
            long autoSwitchDuration = 10;
            // 切换所需的最低速度
            double lowestSpeed = 1228;
            // 最大检测次数
            int highestDetectSpeedRetryCount = 3;

            // The values read here replace the local defaults; a NumberFormatException stops the
            // remaining reads, so values already parsed stay and the later ones keep their local
            // defaults.
            try {
                String strSwitch = OrangeConfigImpl.a.a("youku_detail_player_hdr_config", "auto_open_hdr_switch", "0");
                autoOpenHdrSwitch = Integer.parseInt(strSwitch);
                String strAutoSwitchDuration = OrangeConfigImpl.a.a("youku_detail_player_hdr_config", "autoSwitchDuration", "10");
                autoSwitchDuration = Long.parseLong(strAutoSwitchDuration);
                String strAutoSwitchSpeed = OrangeConfigImpl.a.a("youku_detail_player_hdr_config", "autoSwitchSpeed", "1.5");
                lowestSpeed = Double.parseDouble(strAutoSwitchSpeed);
                String strHighestDetectSpeedRetryCount = OrangeConfigImpl.a.a("youku_detail_player_hdr_config", "monitorSpeedCount", "3");
                highestDetectSpeedRetryCount = Integer.parseInt(strHighestDetectSpeedRetryCount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG,
                        MiscUtils.concat("onSpeedChange: isHDRAutoRcommendOpen: ", autoOpenHdrSwitch));
                Logger2.logVerbose(TAG,
                        MiscUtils.newBuilder("onSpeedChange: VideoInfoUtils.containHDRPlayStream: ").append(
                                PlayerHelper.hasPlayableHdr(
                                        mPlayerContext)).toString());
                Logger2.logVerbose(TAG,
                        MiscUtils.newBuilder("onSpeedChange: !openedHDR ").append(!PlayerPreferences
                                .getBoolean("openedHDR")).toString());
                Logger2.logVerbose(TAG,
                        MiscUtils.newBuilder("onSpeedChange:  secondDay:").append(!TextUtils.isEmpty(PlayerPreferences
                                        .getString("sameDayForHDR")))
                                .append(", ...").append(isNotSameDay("sameDayForHDR")).toString());
                Logger2.logVerbose(TAG,
                        MiscUtils.newBuilder("onSpeedChange: Util.isWifi(): ").append(DeviceUtils.isWifi()).toString());
                Logger2.logVerbose(TAG, MiscUtils.newBuilder("onSpeedChange: isOnRealVideoStart :").append(isRealVideoStarted).toString());
                Logger2.logVerbose(TAG,
                        MiscUtils.newBuilder("onSpeedChange: !isLockPlaying() :").append(!PlayerHelper.isAudioLockPlay(getPlayerContext())).toString());
                Logger2.logVerbose(TAG,
                        MiscUtils.newBuilder("onSpeedChange: !isMidAdShowing() :").append(!isMidAdShowing2()).toString());
                Logger2.logVerbose(TAG, MiscUtils.newBuilder("onSpeedChange: !VideoInfoUtils.isControlBarShown :").append(!PlayerHelper.isControlShown(
                        mPlayerContext)).toString());
                Logger2.logVerbose(TAG,
                        MiscUtils.newBuilder("onSpeedChange: detectSpeedRetryCount :").append(speedRetryCount).append(", " +
                                "highestDetectSpeedRetryCount :").append(highestDetectSpeedRetryCount).toString());
                Logger2.logVerbose(TAG,
                        MiscUtils.newBuilder("onSpeedChange: mSystemCurrentTime :")
                                .append(System.currentTimeMillis() / 1000 - lastSpeedDetectTime)
                                .append(", speedDetectionInterval :").append(autoSwitchDuration).toString()
                );

            }

            // Every condition must hold: switch on, real video started, attempts below the limit,
            // interval since the last passing check reached, controls hidden, HDR never opened, a
            // stored date that differs from today, Wi-Fi, no audio lock play, no mid ad, and a
            // playable HDR stream. Since isMidAdShowing2 is a bus request, it runs only if all
            // earlier checks pass.
            if (autoOpenHdrSwitch == 1 &&
                    isRealVideoStarted &&
                    speedRetryCount < highestDetectSpeedRetryCount &&
                    System.currentTimeMillis() / 1000 - lastSpeedDetectTime >= autoSwitchDuration &&
                    !PlayerHelper.isControlShown(
                            mPlayerContext) &&
                    !PlayerPreferences.getBoolean("openedHDR") &&
                    !TextUtils.isEmpty(PlayerPreferences.getString("sameDayForHDR")) &&
                    isNotSameDay("sameDayForHDR") &&
                    DeviceUtils.isWifi() &&
                    !PlayerHelper.isAudioLockPlay(getPlayerContext()) &&
                    !isMidAdShowing2() &&
                    PlayerHelper.hasPlayableHdr(
                            mPlayerContext)
                ) {
                if (DebugConfig.isDebug()) Logger2.logVerbose(TAG, "onSpeedChange:  满足切换条件");
                // The attempt and its time are recorded before the speed is parsed, so an
                // unparsable speed still uses up one attempt.
                lastSpeedDetectTime = System.currentTimeMillis() / 1000;
                speedRetryCount++;
                String speedString = String.valueOf(data.get("object"));
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose(TAG, MiscUtils.concat("满足切换条件 speedString: ", speedString));
                    Logger2.logVerbose(TAG, ("满足切换条件 lowestSpeed: " + lowestSpeed));
                }

                // 多个速度以&分隔，使用平均速度
                final String[] spediArray = speedString.split("&");
                double speed = 0.0;
                try {
                    if (spediArray != null && spediArray.length > 0) {
                        int validCount = 0;
                        double speedTotal = 0.0;
                        for (int index = 0; index < spediArray.length; index++) {
                            String speedSplitInfo = spediArray[index].trim();
                            if (!TextUtils.isEmpty(speedSplitInfo)) {
                                double speedSingle = Double.parseDouble(speedSplitInfo);
                                if (Logger2.debugEnabled)
                                    Logger2.logVerbose(TAG, ("满足切换条件 speedSingle: " + speedSingle));
                                if (speedSingle > 0) {
                                    speedTotal += speedSingle;
                                    validCount++;
                                }
                            }
                        }
                        if (speedTotal > 0 && validCount > 0) {
                            speed = speedTotal / validCount;
                        }
                    }
                    if (Logger2.debugEnabled)
                        Logger2.logVerbose(TAG, ("满足切换条件 speed speed: " + speed));
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.logErrorWithTag(TAG, "OBJECT 转换成integer出错 ");
                }

                // At or above the threshold, a tip naming the preferred quality is posted now, and
                // openHdr(-1) follows 3 seconds later, which also sets openedHDR and so ends
                // further auto-opens.
                if (speed >= lowestSpeed) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Event tipEvent = new Event("kubus://player/request/show_hdr_push_open_tip");
                            HashMap<String, Object> tipData = new HashMap<>();
                            tipData.put("value", QualityUtils
                                    .getQualityName(
                                            PlayerHelper.pickPreferredStreamCode(
                                                    PlayerUtils2.getQualityList(getPlayerContext()))));
                            tipEvent.data = tipData;
                            mPlayerContext.getEventBus().post(tipEvent);
                        }
                    });

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openHdr(-1);
                        }
                    }, 3000);
                }
            }
        }
    }

    /**
     * Formats today as yyyy_MM_dd and compares it with the stored string; a stored value that is
     * missing or in another format counts as a different day.
     */
    public static boolean isNotSameDay(String sameDayPrefsKey) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd");
        String currentTime = MiscUtils.formatNow(df);
        String lastTime = PlayerPreferences.getString(sameDayPrefsKey);
        return !currentTime.equals(lastTime);
    }

    /** A custom stat event (2201) for the spm suffix, carrying url when it is not empty. */
    public void reportStatEvent(String spmSuffix, String eventName, String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("spm", PlayerUtHelper.buildSpm(spmSuffix));
        if (!TextUtils.isEmpty(url)) {
            params.put("url", url);
        }
        PlayerUtHelper.utCustomEvent(2201, eventName, "", "", params, PlayerUtHelper.getCurrentPageName2());
    }
}
