/*
 * Switches the player into and out of a free-view (ViV/FVV) playback mode in response to event-bus
 * requests. Before entering, it saves the current video's vid, sid, position, type, speed, screen
 * state and source kind, then loads the requested video; on exit it replays the saved video from
 * those values. enterViVMode and onExitViVMode start each transition by stopping the player and
 * setting new video info, and onRealVideoStart finishes it on the next first rendered frame
 * (speed, scale, seek, exit-button layout). The flags vivActive, speedPending, voiceMuted,
 * exitTipShown, fvvRequested and seekPending carry state between these handlers, so an exit only
 * does anything after an entry. VivView draws the overlay and calls back into this plugin through
 * its plugin field.
 */
package app.viv.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.middleware.service.scheduler.TaskScheduler;
import app.common.helpers.MiscUtils;
import app.config.ConfigCenter;
import image.loader.ImageLoader;
import app.log4.ViewUtils;
import app.player.helpers.AppConfig;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils4;
import app.player.util3.PlayerUtils;
import app.player.core.plugin.overlay.AdHost;
import app.player.preload.PreloadCache;
import app.player2.Player;
import app.video.service.cache.UpsCache;
import app.video.service.cache.UpsCacheEntity;
import app.plugin.config.PluginConfig;
import app.plugin3.BasePlugin2;
import app.video.ups.model.UpsMsgInfo;
import app.util3.PlayerPreferences;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.alixplayer.misc.Preloader;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.service.download.DownloadInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 自由视角(ViV)插件
 */
public class VivPlugin extends BasePlugin2 implements VivPresenter<VivView>, OnInflateListener {

    /**
     * Overlay view; the constructor points its plugin field back here so the exit button can reach
     * the handler and tracking helpers.
     */
    public VivView vivView;
    public Player player;

    // 当前vivmode状态
    public boolean vivActive = false;
    // 切换速度
    public boolean speedPending = false;
    // 刚退出视角模式，等待恢复播放状态
    public boolean voiceMuted = false;
    // 退出提示
    public boolean exitTipShown = false;
    // 进入视角前播放的视频信息
    public String vid;
    public String sid;
    public double playSpeed;
    public int videoType;
    public boolean fullscreen;
    /**
     * Position captured at entry and passed back as C on exit, so the original video resumes where
     * it left off.
     */
    public int position;
    /**
     * Last non-zero video size obtained in viv mode; a failed or zero size request keeps the
     * previous values, which start at 0.
     */
    public int videoWidth;
    public int videoHeight;
    // 为true时退出后使用离线下载源
    public boolean needsSourceReload;
    /**
     * Tracking codes, taken from the enter request's data or rebuilt by exitVivMode, and read by
     * trackExitExposure.
     */
    public String spmCode;
    public String scmCode;
    public Handler handler;
    /**
     * Set once the automatic enter request has been posted, so later video-info events do not post
     * another.
     */
    public boolean fvvRequested;
    /**
     * Set on exit under the FVV player and cleared once a first frame seeks to the FVV point;
     * while set, onGetVideoInfoSuccess and onNewRequest skip their FVV handling.
     */
    public boolean seekPending;

    /**
     * 初始化
     */
    public VivPlugin(PlayerContext context, PluginConfig config) {
        // super runs first because mPlayerContext, mLayerId and mName, which are read below, are
        // inherited fields.
        super(context, config);
        // 将 Presenter 与 View层面绑定在一起
        this.vivView = new VivView(mPlayerContext.getContext(), mPlayerContext.getLayerManager(), mLayerId, R.layout.player_viv_view, context.getPluginManager().getViewPlaceholder(mName));
        this.vivView.plugin = this;
        // 提前预下载加载图片
        ImageLoader.getInstance().load("https://img.example/viv/background.png").fetch();
        this.vivView.setOnInflateListener(this);
        // attach到parent
        this.mAttachToParent = true;

        this.player = mPlayerContext.getPlayer();
        // 供退出按钮延迟发送退出
        this.handler = new Handler(Looper.getMainLooper());

        // Only after registration do the @Subscribe handlers below receive bus events.
        context.getEventBus().register(this);
    }

    /**
     * Writes or removes three string entries in videoInfo.h. With clearParams true, which exit
     * uses, all three are removed. Otherwise fvvpreload comes from config (default "0"),
     * fvvUpsMsgCode comes from the cached lookup for videoInfo.j, and fvvDownloadStatus comes from
     * that vid's preload state.
     */
    public final void applyFvvParams(PlayVideoInfo videoInfo, boolean clearParams) {
        if (clearParams) {
            videoInfo.h.remove("fvvpreload");
            videoInfo.h.remove("fvvDownloadStatus");
            videoInfo.h.remove("fvvUpsMsgCode");
        } else {
            // With no player context, returns before adding any entry, so the info carries none of
            // the three keys.
            if (null == this.mPlayerContext) {
                return;
            }
            String fvvPreload = ConfigCenter.getInstance().getConfig("fvv_config", "fvv_preload_switch", "0");
            if (fvvPreload != null) {
                videoInfo.h.put("fvvpreload", fvvPreload);
            } else {
                videoInfo.h.remove("fvvpreload");
            }

            String ups_msg = null;
            String vid = videoInfo.j;
            Context context = mPlayerContext.getContext();
            UpsCacheEntity preloadResult = UpsCache.getInstance().getEntry(videoInfo.j);
            if (null != preloadResult) {
                UpsMsgInfo upsMsgInfo = UpsCache.getCachedVideoInfo(preloadResult, null);
                if (null != upsMsgInfo) {
                    // A cached entry with a parsed message gives its error code, or "0" when that
                    // code is empty; a missing entry or missing message gives "-1".
                    String code = TextUtils.isEmpty(upsMsgInfo.errorCode) ? "0" : upsMsgInfo.errorCode;
                    ups_msg = code;
                } else {
                    ups_msg = "-1";
                }
            } else {
                ups_msg = "-1";
            }
            if (ups_msg != null) {
                videoInfo.h.put("fvvUpsMsgCode", ups_msg);
            } else {
                videoInfo.h.remove("fvvUpsMsgCode");
            }

            // 预加载状态：0 完成，1 失败，3 进行中，其余为 2
            int fvvDownloadStatus = 2;
            PreloadCache preloadCache = PreloadCache.getInstance();
            String preloadId;
            // An empty vid skips the lookup, so the status stays 2. The preloadIds map is read
            // while holding the cache object's lock.
            if (TextUtils.isEmpty(vid)) {
                preloadId = null;
            } else {
                synchronized (preloadCache) {
                    preloadId = preloadCache.preloadIds.get(vid);
                }
            }
            if (!TextUtils.isEmpty(preloadId)) {
                Preloader.PreloadStatus status = Preloader.checkPreloadStatus(preloadId);
                if (status == Preloader.PreloadStatus.COMPLETED) {
                    fvvDownloadStatus = 0;
                } else if (status == Preloader.PreloadStatus.FAILED) {
                    fvvDownloadStatus = 1;
                } else if (status == Preloader.PreloadStatus.STARTED) {
                    fvvDownloadStatus = 3;
                }
            }
            // Example: COMPLETED maps to 0 and is sent as "100", and STARTED maps to 3 and is sent
            // as "50". FAILED (1), any other status, or no preload id (2) all end as "-1".
            if (0 == fvvDownloadStatus) {
                videoInfo.h.put("fvvDownloadStatus", "100");
            } else if (3 == fvvDownloadStatus) {
                videoInfo.h.put("fvvDownloadStatus", "50");
            } else {
                videoInfo.h.put("fvvDownloadStatus", "-1");
            }
        }
    }

    /**
     * 使用离线下载好的本地播放源
     * @param videoInfo 播放器播放信息对象
     * @param vid VID
     * @param sid SID
     * @return 总是返回true
     */
    public final boolean applyDownloadSource(PlayVideoInfo videoInfo, String vid, String sid) {
        // 查询下载信息
        DownloadInfo downloadInfo = TaskScheduler.queryDownloadInfo(vid);
        String playPath = null;
        videoInfo.j = vid;
        videoInfo.r = 1;
        videoInfo.v = sid;
        videoInfo.l = true;
        if (null != downloadInfo) {
            // The local playlist path under savePath is only set when a download record exists;
            // without one, only the vid, sid and the r/l fields set above change.
            playPath = MiscUtils.concat(downloadInfo.savePath, "/youku.m3u8");
            videoInfo.t = playPath;
            videoInfo.A = downloadInfo.o;
            videoInfo.p = downloadInfo.p;
        }
        return true;
    }

    /**
     * Shared exit path for the delayed button task, player completion and a non-FVV first frame.
     * It builds exit tracking codes from the current vid, reports them, then posts the exit
     * request that onExitViVMode handles. The exposure is reported even when no bus is available.
     */
    public final void exitVivMode() {
        spmCode = PlayerUtHelper.buildSpm("fullplayer.djdmodel_exit");
        scmCode = MiscUtils.newBuilder("20140670.manual.djdexit.video_")
                .append(safeGetVid())
                .toString();
        trackExitExposure();
        // 请求退出VIVMODE，由退出处理恢复原来的片子并播放
        if (null == mPlayerContext || mPlayerContext.getEventBus() == null) {
            return;
        } else {
            MiscUtils.postEvent("kubus://player/request/exit_viv_mode", mPlayerContext.getEventBus());
        }
    }

    /**
     * 退出视角时的曝光
     */
    public final void trackExitExposure() {
        // Both codes must be non-empty. For example, the automatic enter request carries only vid,
        // so scm and spm are null and no exposure is sent at entry.
        if (!TextUtils.isEmpty(scmCode) && !TextUtils.isEmpty(spmCode)) {
            HashMap<String, String> args = new HashMap<String, String>(2);
            args.put("scm", scmCode);
            args.put("spm", spmCode);
            PlayerTrackerHelper.f(getPlayerContext(), args);
        }
    }

    /**
     * 开启VIVMODE
     * @param event event.data 中 vid 为视角模式要播放的视频
     */
    @Subscribe(eventType = {"kubus://player/request/enter_viv_mode"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void enterViVMode(Event event) {
        if (DebugConfig.isDebug()) {
            MiscUtils.debugLog("handleEvent: eventType = ", event.type, "ViVPlugin");
        }
        // 获取请求Event数据
        HashMap<String, String> data = (HashMap<String, String>) event.data;
        String formalVid = data.get("vid");
        // 当前非视角下，保存当前视频信息参数，及用户输入的数据
        if (!this.vivActive) {
            // 当前播放器状态VideoInfo，带过去使用
            this.vid = this.player.getVideoInfo().getVid();
            this.needsSourceReload = this.player.getVideoInfo().isLocalSource();
            this.sid = this.player.getVideoInfo().getSid();
            // 当前进度
            this.position = this.player.getCurrentPosition();
            // 当前视频类型
            this.videoType = this.player.getVideoInfo().getVideoType();
            // 当前播放速度
            this.playSpeed = this.player.getCurrentSpeed();
            // 是否全屏状态
            if (null != this.mPlayerContext) {
                // Fullscreen is taken from the stored screen_mode preference equal to 4, not from
                // the live player state.
                this.fullscreen = PlayerPreferences.getIntWithDefault("screen_mode", 0) == 4;
            }
            this.scmCode = data.get("scm");
            this.spmCode = data.get("spm");

            MiscUtils.appendAndLog(MiscUtils.newBuilder("enterViVMode, vid")
                    .append(this.vid)
                    .append(",position:")
                    .append(this.position)
                    .append(",scm:")
                    .append(this.scmCode)
                    .append(",spm:"), this.spmCode, "YoukuPlayer", "ViVPlugin");
        }

        // speedPending makes the new video's first frame reset speed to 1.0, and clearing
        // exitTipShown lets the near-end tip show again for this video.
        this.speedPending = true;
        this.vivActive = true;
        this.exitTipShown = false;

        // 非FVV播放模式，显示VIV视差背景提示层
        if (!PlayerFeatureFlags.isFvvPlayer() || !app.util3.PlayerUtils.isFvvVideo(mPlayerContext)) {
            this.vivView.show();
            // 播放进入动画
            this.vivView.showEnterOrExitState(true);
        }

        HashMap<String, String> args = new HashMap<String, String>();
        args.put("spm", getSpm("fullplayer.djdmodel_exit"));
        args.put("playmodel", "djd");
        args.put("vid", safeGetVid());
        args.put("scm", "20140670.manual.djdexit.video_" + safeGetVid());
        String sid = safeGetSid();
        args.put("sid", sid);
        args.put("show_id", sid);
        // angle is whatever the fvv_angle request returns, turned to text with String.valueOf, so
        // a null result is sent as "null".
        args.put("angle", String.valueOf(PlayerUtils2.requestPlayEvent(mPlayerContext, new Event("kubus://player/request/fvv_angle"))));
        trackExposure(args, false);

        trackExitExposure();
        // 使用vid参数，停止播放并重新设置vid
        this.player.stop();
        PlayVideoInfo videoInfo = new PlayVideoInfo(formalVid);
        videoInfo.n = true;
        videoInfo.C = 0;
        videoInfo.i = null;
        videoInfo.h.put("enable4gAutoPlay", "true");
        // 设置一些必要参数
        applyFvvParams(videoInfo, false);
        this.player.setVideoInfo(videoInfo);

        // FVV视频开启声音
        if (PlayerFeatureFlags.isFvvPlayer() && app.util3.PlayerUtils.isFvvVideo(mPlayerContext)) {
            player.enableVoice(1);
        }
        // 禁止屏幕旋转
        MiscUtils.postEvent("kubus://screen/notification/orientation_disable", mPlayerContext.getEventBus());
    }

    /**
     * 检查是否是ViVMode
     * @param event
     */
    @Subscribe(eventType = {"kubus://player/response/is_viv_mode"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void isOnViVMode(Event event) {
        // 需要返回给应用层
        this.mPlayerContext.getEventBus().response(event, this.vivActive);
    }

    /**
     * 响应当前进度更新
     * @param event
     */
    @Subscribe(eventType = {"kubus://player/notification/on_current_position_change"}, priority = 290, threadMode = ThreadMode.MAIN)
    public void onCurrentPositionUpdate(Event event) {
        // Only viv playback shows the near-end tip.
        if (!this.vivActive) {
            return;
        }
        Map<String, Object> tMap = (Map<String, Object>) event.data;
        if (null != tMap) {
            int currentPosition = ((Integer) tMap.get("currentPosition")).intValue();
            //如果没弹过(3s前显示)
            if (!exitTipShown) {
                // Example: duration 60000 and position 57500 leave 2500 ≤ 3000, so one closable
                // top tip lasting 3000 is posted. exitTipShown then blocks repeats until the next
                // entry.
                if ((this.player.getDuration() - currentPosition) <= 3000) {
                    AdHost host = new AdHost();
                    host.bizType = "default_plugin";
                    host.priority = 5;
                    host.text = "即将退出自由视角";
                    host.duration = 3000;
                    host.immediate = true;
                    host.closable = true;

                    Event tipsEvent = new Event("kubus://player/request/request_toptip_show");
                    tipsEvent.data = MiscUtils.mapOf("object", host);
                    mPlayerContext.getEventBus().post(tipsEvent);
                    exitTipShown = true;
                }
            }
        }
    }

    /**
     * 退出视角模式，恢复进入前的视频
     * @param event
     */
    @Subscribe(eventType = {"kubus://player/request/exit_viv_mode"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onExitViVMode(Event event) {
        // Ignored when not in viv mode, so a second exit request, such as completion after the
        // button task, does nothing after the first.
        if (!this.vivActive) {
            return;
        }
        if (DebugConfig.isDebug()) {
            MiscUtils.debugLog("handleEvent: eventType = ", event.type, "ViVPlugin");
        }
        TLog.loge("YoukuPlayer", "ViVPlugin", "onExitViVMode");
        // 恢复屏幕旋转
        MiscUtils.postEvent("kubus://screen/notification/orientation_enable", mPlayerContext.getEventBus());
        // voiceMuted marks that an exit has just happened. While it is set, onNewRequest skips
        // enableVoice(0), and onRealVideoStart restores the saved speed and then clears it.
        this.voiceMuted = true;
        this.vivActive = false;
        this.player.stop();
        // Config goback_new (default "1") chooses between a fresh PlayVideoInfo and reusing the
        // player's current one. Both paths restore the saved vid, type and position and remove the
        // FVV entries.
        String seamless = ConfigCenter.getInstance().getConfig("viv_config", "goback_new", "1");
        if ("1".equalsIgnoreCase(seamless)) {
            PlayVideoInfo videoInfo = new PlayVideoInfo(this.vid);
            if (this.needsSourceReload) {
                this.applyDownloadSource(videoInfo, this.vid, this.sid);
            } else {
                videoInfo.j = this.vid;
            }
            videoInfo.A = this.videoType;
            videoInfo.C = this.position;
            videoInfo.n = true;
            videoInfo.i = null;
            applyFvvParams(videoInfo, true);
            this.player.setVideoInfo(videoInfo);
        } else {
            // 切换播放器的VideoInfo到上次保留的参数，或下载源
            PlayVideoInfo videoInfo = this.player.getCurrentVideoInfo();
            // A local source always gets a new info object filled from the download record,
            // replacing the reused one.
            if (this.needsSourceReload) {
                videoInfo = new PlayVideoInfo(this.vid);
                this.applyDownloadSource(videoInfo, this.vid, this.sid);
            } else {
                videoInfo.j = this.vid;
            }
            videoInfo.A = this.videoType;
            videoInfo.C = this.position;
            videoInfo.n = true;
            videoInfo.i = null;
            applyFvvParams(videoInfo, true);
            this.player.setVideoInfo(videoInfo);
            // FVV视频开启声音
            if (PlayerFeatureFlags.isFvvPlayer() && app.util3.PlayerUtils.isFvvVideo(mPlayerContext)) {
                player.enableVoice(1);
            }
        }

        // Hiding the overlay and cancelling the entry animation prevents the free-view layer from
        // staying over the restored video.
        this.vivView.hide();
        // 清理入场动画
        this.vivView.clearEnterAnimation();
        // FVV播放时等待恢复进度
        if (PlayerFeatureFlags.isFvvPlayer()) {
            seekPending = true;
        }
    }

    /**
     * 视频初始信息获取成功时调用请求FVV
     * @param event
     */
    @Subscribe(eventType = {"kubus://player/notification/on_get_video_info_success"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetVideoInfoSuccess(Event event) {
        // Auto-entry happens only for FVV videos under the FVV player, only once (fvvRequested),
        // and not while a post-exit seek is pending. POSTING mode runs this check on the posting
        // thread.
        if (PlayerFeatureFlags.isFvvPlayer() && app.util3.PlayerUtils.isFvvVideo(mPlayerContext) && !fvvRequested && !seekPending) {
            // 延迟500ms执行
            runDelay(new Runnable() {
                @Override
                public void run() {
                    String vid = null;
                    try {
                        // A failed request is printed and leaves vid null, so no enter event is
                        // posted and fvvRequested stays false, which lets a later video-info event
                        // try again.
                        vid = (String) PlayerUtils.requestByName(mPlayerContext, "kubus://detail/request/get_fvv_video_id");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(vid)) {
                        Event enterEvent = new Event("kubus://player/request/enter_viv_mode");
                        HashMap<String, String> args = new HashMap<String, String>();
                        enterEvent.data = args;
                        args.put("vid", vid);
                        mPlayerContext.getEventBus().post(enterEvent);
                        if (DebugConfig.isDebug()) {
                            System.currentTimeMillis();
                        }
                        fvvRequested = true;
                    }
                }
            }, 500);
        }
    }

    /**
     * 加载回调
     */
    @Override
    public void onInflate() {
        // VivView calls this after lazy inflation, and the inflated layout becomes the base
        // class's holder view.
        mHolderView = vivView.getInflatedView();
    }

    /**
     * new request
     */
    @Override
    public void onNewRequest() {
        super.onNewRequest();

        // For each new FVV request outside a pending seek, the entry overlay is shown with the
        // exit button hidden; onRealVideoStart reveals the button on the first frame.
        if (PlayerFeatureFlags.isFvvPlayer() && app.util3.PlayerUtils.isFvvVideo(mPlayerContext) && !seekPending) {
            vivView.show();
            vivView.showEnterOrExitState(true);
            if (vivView.exitLayout != null) {
                vivView.exitLayout.setVisibility(View.GONE);
            }
            // Right after an exit, voiceMuted is still true, so this enableVoice(0) call is
            // skipped.
            if (!voiceMuted) {
                player.enableVoice(0);
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_completion"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerCompletion(Event event) {
        // When a viv video ends, it leaves the mode by the same path as the exit button, without
        // the delay or the exit animation.
        if (!this.vivActive) {
            return;
        }
        exitVivMode();
    }

    /**
     * 首帧渲染
     * @param event
     */
    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = Integer.MAX_VALUE, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        // Runs at top priority on each first rendered frame. The not-active branch finishes an
        // exit and the active branch finishes an entry.
        if (!this.vivActive) {
            // 退出视角后恢复进入前的倍速
            String switch_status = RemoteConfig.getString("youku_player_one_config_fvv", "enable_viv_fvv_ctl", "1");
            // Runs only right after an exit and with the remote switch on. It restores the saved
            // speed and, if the stored preference said fullscreen, posts scale-end with true.
            if ("1".equalsIgnoreCase(switch_status) && this.voiceMuted) {
                if (this.mPlayerContext == null || this.mPlayerContext.getEventBus() == null) {
                    // ignore
                } else {
                    Event setspeedevent = new Event("kubus://player/notification/set_play_speed");
                    setspeedevent.data = this.playSpeed;
                    this.mPlayerContext.getEventBus().post(setspeedevent);

                    if (this.fullscreen) {
                        Event scaleevent = new Event("kubus://gesture/notification/on_gesture_scale_end");
                        scaleevent.data = Boolean.TRUE;
                        this.mPlayerContext.getEventBus().post(scaleevent);
                    }
                }
            }
            // fvv_point stays -1 when the request throws, so no seek happens and seekPending stays
            // set.
            if (PlayerFeatureFlags.isFvvPlayer()) {
                int fvv_point = -1;
                try {
                    fvv_point = PlayerUtils.requestInt(mPlayerContext, "kubus://detail/request/get_fvv_video_point");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (PlayerFeatureFlags.isFvvPlayer() && app.util3.PlayerUtils.isFvvVideo(mPlayerContext) && fvv_point != -1) {
                    player.seekTo(fvv_point);
                    seekPending = false;
                }
            }

            // Clearing voiceMuted here makes the speed restore run only once per exit.
            this.voiceMuted = false;
            // 延迟通知视角模式变化
            runDelay(new Runnable() {
                @Override
                public void run() {
                    if (PlayerFeatureFlags.isFvvPlayer()) {
                        Event modeEvent = new Event("kubus://player/notification/on_viv_mode_change");
                        modeEvent.data = vivActive;
                        mPlayerContext.getEventBus().post(modeEvent);
                    }
                }
            }, 500);
        } else {
            if (DebugConfig.isDebug()) {
                System.currentTimeMillis();
            }
            if (null != this.vivView) {
                // Finishing an entry: stop the entry animation and reveal the exit button.
                this.vivView.clearEnterAnimation();
                if (this.vivView.exitLayout != null) {
                    this.vivView.exitLayout.setVisibility(View.VISIBLE);
                }
            }
            // If the player reports it is not in FVV mode, the overlay is hidden and exit is
            // requested at once.
            if (!PlayerUtils4.isFvvMode(mPlayerContext)) {
                // 非自由视角模式
                this.vivView.hide();
                exitVivMode();
            }
            // exitLayout exists only after inflation, so padding is adjusted only for an inflated
            // view.
            if (null != mPlayerContext && null != mPlayerContext.getPlayer() && null != mPlayerContext.getPlayer().getVideoInfo() && this.vivView.isInflated()) {
                // Outside fullscreen and the other named mode, the fourth argument follows
                // useFullScreenLayout; in either of those modes it is always true.
                if (!ModeManager.isFullScreen(mPlayerContext) && !PlayerHelper.isDordeNiaMode(mPlayerContext)) {
                    int width = 0;
                    int height = 0;
                    try {
                        Map<String, Integer> size = (Map<String, Integer>) PlayerUtils2.requestPlayEvent(getPlayerContext(), new Event("kubus://player/request/request/request_video_size"));
                        width = size.get("width").intValue();
                        height = size.get("height").intValue();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // A zero width or height, which includes a failed request, keeps the previous
                    // size.
                    if (width != 0 && height != 0) {
                        this.videoWidth = width;
                        this.videoHeight = height;
                    }
                    if (AppConfig.getInstance().useFullScreenLayout) {
                        PlayerUtils.adjustVideoPadding(
                                this.vivView.exitLayout,
                                mPlayerContext.getVideoView(),
                                mPlayerContext.getActivity(),
                                true,
                                videoWidth,
                                videoHeight);
                    } else {
                        PlayerUtils.adjustVideoPadding(
                                this.vivView.exitLayout,
                                mPlayerContext.getVideoView(),
                                mPlayerContext.getActivity(),
                                false,
                                videoWidth,
                                videoHeight);
                    }
                } else {
                    PlayerUtils.adjustVideoPadding(
                            this.vivView.exitLayout,
                            this.mPlayerContext.getVideoView(),
                            this.mPlayerContext.getActivity(),
                            true,
                            this.videoWidth,
                            this.videoHeight);
                }
            }
            String switch_status = RemoteConfig.getString("youku_player_one_config_fvv", "enable_viv_fvv_ctl", "1");
            // The entry speed reset runs once: speed goes to 1.0 and, if the stored preference
            // said fullscreen, scale-end is posted with false. speedPending is cleared only when a
            // bus exists, so with no bus the reset is tried again on the next first frame.
            if ("1".equalsIgnoreCase(switch_status) && this.speedPending) {
                if (null != this.mPlayerContext && null != this.mPlayerContext.getEventBus()) {
                    Event setspeedevent = new Event("kubus://player/notification/set_play_speed");
                    setspeedevent.data = 1.0d;
                    this.mPlayerContext.getEventBus().post(setspeedevent);
                    // 进入之前是全屏时才发送缩放结束事件
                    if (this.fullscreen) {
                        Event scaleevent = new Event("kubus://gesture/notification/on_gesture_scale_end");
                        scaleevent.data = Boolean.FALSE;
                        this.mPlayerContext.getEventBus().post(scaleevent);
                    }
                    this.speedPending = false;
                }
            }
        }
    }

    /**
     * 切换屏幕模式的时候调用
     * @param event event.data = 屏幕模式
     */
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChangeDisplay(Event event) {
        // Outside viv mode the overlay is left as it is.
        if (!this.vivActive) {
            return;
        }
        Integer currentScreenMode = (Integer) event.data;
        if (null != currentScreenMode) {
            // Screen mode 0 hides the overlay and any other value shows it; null data changes
            // nothing.
            if (currentScreenMode.intValue() == 0) {
                this.vivView.hide();
            } else {
                this.vivView.show();
            }
        }
    }
}
