/*
 * Manages one shared live-stream player that channel feed cards take turns using. The entry points
 * startLunbo (through doPlay) and playByVid build the player through initPlayer if there is none
 * yet. Each then tells the previous card's listener to stop and drops a repeat request from the
 * same source within 1000 ms. It then swaps in a fresh PowerManager2, keeping the old one in
 * previousManager, and posts the actual play to the "CHANNEL_LIVE_LUNBO" task group. The
 * PlayerListener built in initPlayer turns player events into statistics through powerManager or
 * previousManager and forwards state to playbackListener. stopPlay and stopImpl stop
 * asynchronously and detach the container, component and source, and release tears down the player
 * and clears the singleton. Main-thread work goes through runOnMainThread.
 */
package com.youku.vase.thrid.petals.live.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import anet.channel.status.NetworkStatusHelper;

import app.core.arch.item.ComponentItem;
import app.main.live.room.widget.adapter.log.ChannelLog;
import c.q0.j2.e.player.TrialPlayController;
import live.room.resource.LiveResourceUtils;
import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;
import app.player.controller.MutablePlayer;
import app.player.controller.PlayerController;
import app.player.controller.PlayerListener;
import app.player.controller.model.PlayRequest;
import app.player.controller.model.PlayerConfig2;
import app.player2.VideoParams;
import app.player.playinfo.PlaySessionHolder;
import app.core.stats.StatsReporter;
import app.biz.report.util.LiveReportUtils;
import app.common.transition.cover.CoverCache;
import vase.live.player.ClearDanmuRunnable;
import vase.live.player.ControllerCallRunnable;
import vase.live.player.DanmuContainer;
import vase.live.player.PlayByVidRunnable;
import vase.live.player.PlayInfoRunnable;
import vase.live.player.PlaybackEventListener;
import vase.live.player.PowerManager2;
import vase.live.player.TrailPlayer;
import app.common.helpers.MiscUtils;
import live.v0.config.ChannelConfig;
import app.base.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.playerservice.axp.utils.ClientType;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.kubus.Event;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.PlayerContext;
import com.youku.transition.config.OneTransitionConfig;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * <p> 频道内Feed流播放逻辑管理类 </p>
 * <p> 负责播放频道内所有Feed流item的统一管理类 </p>
 * <p> 当前播放来源记录在{@link #getInstance()}.{@link #currentPlayFrom}变量中 </p>
 */
public class LivePlayManager implements NetworkStatusHelper.a_2 {

    /**
     * The single player shared by every card. initPlayer creates it as a TrailPlayer or a
     * PlayerController, depending on LiveResourceUtils.isOneChannelPlayerEnabled().
     */
    public MutablePlayer player;
    /**
     * Set only on the TrailPlayer path of initPlayer. Its streamUrl is overwritten by each play
     * call: doPlay writes sceneCode and playByVid writes clientCode.
     */
    public VideoParams videoParams;
    /**
     * Set only on the PlayerController path of initPlayer. Its playCode receives sceneCode or
     * clientCode in the same way as videoParams.streamUrl.
     */
    public PlayerConfig2 playerConfig;
    /**
     * Cleared by release(), so the next getInstance() call builds a new manager with no player.
     */
    public static volatile LivePlayManager instance;
    /** 当前播放来源 */
    public volatile String currentPlayFrom;
    /** 最后一次播放时间 */
    public volatile long lastPlayTime;
    /** 播放器是否是释放状态 */
    public boolean released = false;

    /** Whether the gallery should postpone its activity's enter transition until playback starts. */
    public boolean needPostponeTransition = false;
    /** 播放监听，开始、结束、错误等 */
    public PlayerListener playerListener;
    /** 当前播放任务管理 */
    public PowerManager2 powerManager;
    /** 前一个播放任务管理 */
    public PowerManager2 previousManager;
    public TrialPlayController.TrailFinishListener trialFinishListener;
    /**
     * Destroyed and set to null by release().
     */
    public TrialPlayController trialPlayController;
    /**
     * Holds the last value delivered to onPlayInfoResult of the listener built in initPlayer.
     */
    public PlaySessionHolder playSessionHolder;
    /** 播放所在组件 */
    public ComponentItem componentItem;
    /**
     * Set by each accepted play call and nulled at the end of stopImpl, which first removes its
     * child views on the main thread.
     */
    public ViewGroup container;
    /**
     * Given a fixed value by initPlayer and copied into the player config or params by doPlay.
     */
    public String sceneCode;
    /**
     * Chosen from the application package name in initPlayer and copied into the player config or
     * params by playByVid.
     */
    public String clientCode;
    /** 播放回调 */
    public PlaybackEventListener playbackListener;
    /** 主线程Handler */
    public Handler mainHandler;
    public Event event;

    static {
        // Runs once when the class loads, so the group exists before any postTask call in this
        // class names "CHANNEL_LIVE_LUNBO".
        TaskScheduler.registerGroup("CHANNEL_LIVE_LUNBO", 1);
    }

    public LivePlayManager() {
        // Runs for every new instance, including the one getInstance creates after release() has
        // nulled the singleton.
        NetworkStatusHelper.h(DebugConfig.getContext());
    }

    /**
     * 获取播放实例
     *
     * @return LivePlayManager 单例
     */
    public static LivePlayManager getInstance() {
        // Creates the manager on first use. The new manager has no player until a play call runs
        // initPlayer.
        if (instance == null) {
            synchronized (LivePlayManager.class) {
                instance = new LivePlayManager();//NOSONAR
            }
        }

        return instance;
    }

    /**
     * 播放Feed轮播
     *
     * @param currentPlayFrom 当前播放来源，将会设置到当前实例的{@link #currentPlayFrom}
     * @param item      播放所在组件，将会设置到当前实例的{@link #componentItem}
     * @param container 播放view的容器
     * @param danmuContainer 弹幕容器
     * @param playInfo  播放所用的直播流信息
     * @param liveId    直播id
     * @param reportExtend    数据上报信息
     * @param playbackListener    播放状态监听
     */
    public void startLunbo(final String currentPlayFrom, final ComponentItem item,
                           final ViewGroup container, ViewGroup danmuContainer, final String playInfo, final String liveId,
                           final ReportExtend reportExtend, final PlaybackEventListener playbackListener) {
        //开关控制轮播信息流
        String tag = ChannelConfig.TAG;
        // Reads the remote switch, with "1" as the default. Both the local check and the parsed
        // switch must pass; otherwise neither componentItem nor the danmu binding changes and
        // nothing plays.
        String supportConfig = OrangeConfigImpl.a.a("yklive_cms_config", "supportCmsLunboFeedPlay", "1");
        if (!(ChannelConfig.isCmsLivePlaySupported() && ChannelConfig.parseSwitch(supportConfig))) {
            return;
        }
        // Set before doPlay so that the first-frame callback can message this component. doPlay
        // may still drop the call as a repeat, and the component is replaced even then.
        this.componentItem = item;
        // Feed carousel play always passes play type 1. doPlay hands it to the player only when
        // the player is a TrailPlayer.
        doPlay(currentPlayFrom, container, playInfo, liveId, reportExtend, 1, playbackListener);
        // 绑定弹幕容器
        try {
            // The danmu binding comes after doPlay, and a failure here is only printed, so
            // playback already requested is not undone.
            DanmuContainer.InstanceHolder.instance.bind(danmuContainer, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void c(NetworkStatusHelper.NetworkStatus networkStatus) {
        // 根据网络状态暂停或恢复播放
        if (networkStatus != null) {
            // Only the current playbackListener is told. Wi-Fi asks it to start and any other
            // non-null status asks it to stop; a null status changes nothing.
            if (networkStatus.isWifi()) {
                if (playbackListener != null) {
                    playbackListener.onPlayerNeedStart();
                    if (Logger.enabled) {
                        Log.e("LivePlayManager", "playerNeedStart: " + networkStatus.isMobile() + " isWifi: " + networkStatus.isWifi());
                    }
                }
            } else {
                if (playbackListener != null) {
                    playbackListener.onPlayerNeedStop();
                    if (Logger.enabled) {
                        Log.e("LivePlayManager", "playerNeedStop: " + networkStatus.isMobile() + " isWifi: " + networkStatus.isWifi());
                    }
                }
            }
        }
    }

    /**
     * 主动发起一个播放请求
     *
     * @param currentPlayFrom 播放来源，必传，用来标记是哪个业务发起的操作
     * @param container 播放view的包裹容器
     * @param roomId 直播间id
     * @param videoId 视频id
     * @param reportExtend 数据上报信息，可为null
     * @param playType 播放类型
     * @param playbackListener 播放状态监听
     */
    public void playByVid(String currentPlayFrom, ViewGroup container,
                          String roomId, String videoId, ReportExtend reportExtend, int playType,
                          PlaybackEventListener playbackListener) {
        //开关控制轮播信息流
        if (!ChannelConfig.isCmsLunboLivePlaySupported()) {
            // Returns before any state changes, so a disabled switch leaves the current play and
            // its source untouched.
            return;
        }
        // The container's context must be an Activity, because initPlayer is given it through a
        // cast that would otherwise throw.
        if (container == null)
            return;

        //当前未初始化播放器
        if (player == null) {
            initPlayer((Activity) container.getContext());
        }

        if (Logger.enabled) {
            MiscUtils.logDebug(MiscUtils.buildMessage("doPlayByVid(playFrom = ", currentPlayFrom, ", roomId = ", roomId, ", vid = "), videoId, ")", "LivePlayManager");
        }
        //暂停播放
        if (this.playbackListener != null) {
            // Runs before the repeat check, so even a request dropped as a repeat stops the view
            // that is currently playing.
            this.playbackListener.onPlayerNeedStop();
        }
        //同一来源1秒内重复发起的播放直接丢弃
        String from = this.currentPlayFrom;
        long time = System.currentTimeMillis();

        // The window counts from the last accepted call. With source "A" accepted at t=5000,
        // another "A" at 5800 (800 ms) is dropped, while one at 6100 (1100 ms) is accepted. A
        // different source, or a null current source after stopImpl, is always accepted.
        if (from != null && from.equals(currentPlayFrom) && time - lastPlayTime <= 1000) {
            return;
        }
        this.currentPlayFrom = currentPlayFrom;
        lastPlayTime = time;

        try {
            //当前播放回调
            this.playbackListener = playbackListener;
            this.container = container;

            // The config and params objects are shared with doPlay, so they keep whichever code
            // the last call wrote (clientCode here, sceneCode in doPlay).
            if (playerConfig != null && clientCode != null) {
                playerConfig.playCode = clientCode;
            }
            if (videoParams != null && !TextUtils.isEmpty(clientCode)) {
                videoParams.streamUrl = clientCode;
            }

            //设置循环
            player.setLooping(true);
            //itemView处在 ListView 或者 RecyclerView 中时，获取当前在哪个位置
            if (this.container != null) {
                // The returned position is not used here; the call only walks the view's
                // ancestors.
                findRecyclerPosition(this.container);
            }
            // Keeping the outgoing manager lets the "12003" monitor callback send its tick
            // statistics to the play that is ending rather than the new one.
            previousManager = powerManager;
            // Each accepted play gets its own PowerManager2 around the current container and the
            // shared player, and it carries this call's report data.
            powerManager = new PowerManager2(container, player);
            powerManager.reportExtend = reportExtend;

            // 在子线程准备播放
            TaskScheduler.postTask(
                    "CHANNEL_LIVE_LUNBO",
                    "CHANNEL_PLAY",
                    TaskType.CPU,
                    Priority.IMMEDIATE,
                    new PlayByVidRunnable(this, roomId, videoId, playbackListener));

            // 监听网络状态变化
            NetworkStatusHelper.b.add(this);

            // 播放
            if (player != null) {
                // Only a TrailPlayer receives the caller's play type; any other player is always
                // started with 1.
                if(player instanceof TrailPlayer){
                    player.startPlay(playType);
                }else{
                    player.startPlay(1);
                }

            }

        } catch (Exception e) {
            // Any failure after the source and time were recorded is only printed, so a repeat
            // within the next second is still dropped.
            e.printStackTrace();
        }
    }

    /**
     * 自定义传递liveInfo（后台获取）播放
     *
     * @param currentPlayFrom 当前播放来源
     * @param container 播放view容器
     * @param playInfo 直播流信息
     * @param roomId 直播间id
     * @param reportExtend 播放上报信息
     * @param playType 播放类型
     * @param listener 播放状态监听
     */
    public final void doPlay(String currentPlayFrom, ViewGroup container,
                        String playInfo, String roomId, ReportExtend reportExtend, int playType, PlaybackEventListener listener) {
        // Unlike playByVid, doPlay has no switch check of its own; startLunbo performs one before
        // calling it.
        if (container == null) {
            return;
        }
        //当前未初始化播放器
        if (player == null) {
            initPlayer((Activity) container.getContext());
        }
        //暂停播放
        if (this.playbackListener != null) {
            this.playbackListener.onPlayerNeedStop();
        }
        //同一来源1秒内重复发起的播放直接丢弃
        String from = this.currentPlayFrom;
        long time = System.currentTimeMillis();

        // Same 1000 ms rule as playByVid, sharing currentPlayFrom and lastPlayTime, so a request
        // through one entry point can cause the other to drop a request.
        if (from != null && from.equals(currentPlayFrom) && time - lastPlayTime <= 1000) {
            return;
        }
        this.currentPlayFrom = currentPlayFrom;
        lastPlayTime = time;
        if (Logger.enabled) {
            MiscUtils.logDebug(MiscUtils.buildMessage("doPlay(playFrom = ", currentPlayFrom, ", roomId = ", roomId, ", playInfo = "), playInfo, ")", "LivePlayManager");
        }

        try {
            //当前播放回调
            this.playbackListener = listener;
            this.container = container;
            // doPlay writes sceneCode where playByVid writes clientCode.
            if (playerConfig != null && sceneCode != null) {
                playerConfig.playCode = sceneCode;
            }
            if (videoParams != null && !TextUtils.isEmpty(sceneCode)) {
                videoParams.streamUrl = sceneCode;
            }

            //设置不循环
            player.setLooping(false);
            //itemView处在 ListView 或者 RecyclerView 中时，获取当前在哪个位置
            if (this.container != null) {
                findRecyclerPosition(this.container);
            }
            previousManager = powerManager;
            powerManager = new PowerManager2(container, player);
            powerManager.reportExtend = reportExtend;

            // The task reads the powerManager field when it runs, not the manager created above,
            // so if a later play has replaced it by then, the newer manager is played.
            TaskScheduler.postTask(
                    "CHANNEL_LIVE_LUNBO",
                    "CHANNEL_PLAY",
                    TaskType.CPU,
                    Priority.IMMEDIATE,
                    new Runnable() {
                        @Override
                        public void run() {
                            PowerManager2 manager = powerManager;
                            if (manager != null) {
                                try {
                                    if (manager.container != null) {
                                        // When the manager refuses autoplay, nothing is requested
                                        // and only a debug log is written.
                                        if (!manager.canAutoPlay()) {
                                            if (DebugConfig.isDebug()) {
                                                ChannelLog.log("LivePlayerController", "xiaoming 非wifi环境，不起播");
                                            }
                                        } else {
                                            // These values are stored on the manager so that the
                                            // statistics and success alarm in the listener can
                                            // read liveId and playInfo.
                                            manager.liveId = roomId;
                                            manager.playInfo = playInfo;
                                            manager.listener = listener;
                                            PlayRequest request = new PlayRequest();
                                            request.isLive = true;
                                            request.liveId = roomId;
                                            request.liveType = 1;
                                            // 直播流信息中同时带有url和format时直接使用该url播放
                                            if (!TextUtils.isEmpty(playInfo)) {
                                                // Example: {"url":"u","format":"f"} sets
                                                // request.url, while {"url":"u"} alone leaves it
                                                // unset and the request relies on the live id.
                                                // Malformed JSON throws, the error is caught below,
                                                // and nothing plays.
                                                JSONObject object = JSON.parseObject(playInfo);
                                                if (object != null) {
                                                    String url = object.getString("url");
                                                    String format = object.getString("format");
                                                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(format)) {
                                                        request.url = url;
                                                    }
                                                }
                                            }
                                            // Feed playback is always muted before the request is
                                            // sent.
                                            manager.player.setMuted(true);
                                            manager.player.play(request);
                                            if (DebugConfig.isDebug()) {
                                                ChannelLog.log("LivePlayerController", "xiaoming play liveId: " + roomId);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            // 监听网络状态变化
            NetworkStatusHelper.b.add(this);

            if (player != null) {
                if(player instanceof TrailPlayer){
                    player.startPlay(playType);
                }else{
                    player.startPlay(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳转直播间前为item补充转场封面及预加载视频参数
     *
     * @param view
     * @param basicItemValue
     * @param isRefreshItem  是否从extraExtend读取参数
     */
    public void prepareItem(View view, BasicItemValue basicItemValue, boolean isRefreshItem) {
        // Nothing happens unless the player is a TrailPlayer whose context, resources and
        // configuration are all non-null.
        if (player instanceof TrailPlayer) {
            TrailPlayer trailPlayer = (TrailPlayer) player;
            PlayerContext playerContext = trailPlayer.playerContext;
            if (playerContext != null && playerContext.getContext() != null && trailPlayer.playerContext.getContext().getResources() != null
                    && trailPlayer.playerContext.getContext().getResources().getConfiguration() != null) {
                int orientation = trailPlayer.playerContext.getContext().getResources().getConfiguration().orientation;
                // 1 is Configuration.ORIENTATION_PORTRAIT; only in portrait is the cover
                // transition prepared.
                if (orientation == 1) {
                    trailPlayer.playerContext.getExtras().putString("pageName", "channel_page");
                    if (basicItemValue != null) {
                        Action action = basicItemValue.action;
                        OneTransitionConfig config = OneTransitionConfig.getInstance();
                        if (config.isLiveTransitionEnabled() && config.getBoolean(config.getNamespace(), "transitionLiveCover", "1")
                                && view != null && action != null) {
                            CoverCache bridge = CoverCache.getInstance();
                            // The cover view is stored under its hash code as a string, and the
                            // same string goes into the action extras as "transitionCoverTag", so
                            // the receiving side can look the view up.
                            String tag = String.valueOf(view.hashCode());
                            bridge.coverViews.put(tag, view);
                            if (action.extra == null) {
                                action.extra = new Extra();
                            }
                            Extra extra = action.extra;
                            if (extra.extraParams == null) {
                                extra.extraParams = new HashMap<>();
                            }
                            action.extra.extraParams.put("enableTransitionCover", Boolean.TRUE);
                            action.extra.extraParams.put("transitionCoverTag", String.valueOf(view.hashCode()));
                        }
                    }
                }
                // This block runs in either orientation, as long as the context checks above
                // passed and the action has a non-empty value.
                if (basicItemValue != null) {
                    Action action = basicItemValue.action;
                    if (action != null && !TextUtils.isEmpty(action.value)) {
                        String liveState = "";
                        try {
                            Map<String, Serializable> extraExtend;
                            String prepareVideoId;
                            // On the refresh path a missing "liveState" key becomes the string
                            // "null" through String.valueOf, which never equals "0", so no
                            // parameter is added.
                            if (isRefreshItem && (extraExtend = basicItemValue.extraExtend) != null) {
                                liveState = String.valueOf(extraExtend.get("liveState"));
                                Serializable serializable = basicItemValue.extraExtend.get("prepareVideoId");
                                prepareVideoId = serializable != null ? String.valueOf(serializable) : "";
                            } else {
                                JSONObject data = basicItemValue.data;
                                if (data == null) {
                                    prepareVideoId = "";
                                } else {
                                    // The data path reads "liveStatus" and takes prepareVideoId
                                    // from the nested "extraExtend" object, or "" when that object
                                    // is absent.
                                    liveState = data.getString("liveStatus");
                                    JSONObject extend = basicItemValue.data.getJSONObject("extraExtend");
                                    prepareVideoId = extend != null ? extend.getString("prepareVideoId") : "";
                                }
                            }
                            // 直播状态为0时在跳转url中带上预加载视频id
                            if ("0".equals(liveState)) {
                                Uri uri = Uri.parse(basicItemValue.action.value).buildUpon()
                                        .appendQueryParameter("prepareVideoId", prepareVideoId).build();
                                basicItemValue.action.value = uri.toString();
                            }
                        } catch (Exception e) {}
                    }
                }
            }
        }
    }

    /**
     * 在跳转直播间的url中增加关闭转场动画的参数
     * @param url 跳转直播间的url
     * @return 增加参数后的url
     */
    public String appendCloseTransitionParam(String url) {
        // When the player is not a TrailPlayer, the url comes back unchanged, null included.
        if (player instanceof TrailPlayer) {
            TrailPlayer trailPlayer = (TrailPlayer) player;
            // For a TrailPlayer, a null or empty url comes back as "" with no parameter.
            if (TextUtils.isEmpty(url)) {
                url = "";
            } else {
                PlayerContext playerContext = trailPlayer.playerContext;
                if (playerContext != null && playerContext.getContext() != null && trailPlayer.playerContext.getContext().getResources() != null
                        && trailPlayer.playerContext.getContext().getResources().getConfiguration() != null) {
                    if (trailPlayer.playerContext.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        trailPlayer.playerContext.getExtras().putString("pageName", "channel_page");
                    }
                    url = Uri.parse(url).buildUpon().appendQueryParameter("closeTransitionAnim", "1").build().toString();
                }
            }
        }
        return url;
    }

    /**
     * 寻找itemView在RecyclerView中的位置
     *
     * @param root 当前容器
     * @return 位置
     */
    public final int findRecyclerPosition(ViewParent root) {
        // Checks the starting view itself first and then each ancestor in turn. It returns the
        // adapter position of the first one whose layout params are RecyclerView.LayoutParams.
        if (root instanceof ViewGroup) {
            // A view without a parent gives -1 even when it carries RecyclerView params, because
            // this check runs first.
            if (root.getParent() == null)
                return -1;
            ViewGroup parent = (ViewGroup) root;
            if (parent.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                return ((RecyclerView.LayoutParams) parent.getLayoutParams()).getViewAdapterPosition();
            } else {
                return findRecyclerPosition(parent.getParent());
            }
        }
        // Reaching a parent that is not a ViewGroup, such as the view root, also ends the walk
        // with -1.
        return -1;
    }

    /**
     * 初始化播放器
     */
    public void initPlayer(Activity pageContext) {
        ClientType clientType;
        String definition;
        // Always written here, so doPlay applies this value after any initPlayer run.
        sceneCode = "live01010301";
        Context context = DebugConfig.getContext();
        if (context != null) {
            String packageName = context.getApplicationInfo().packageName;

            // The application package name picks the ClientType; unknown packages fall to OTHER.
            if ("com.youku.phone".equals(packageName)) {
                clientType = ClientType.YOUKU;
            } else if ("com.youku.crazytogether".equals(packageName)) {
                clientType = ClientType.LAIFENG;
            } else if ("com.huawei.hwvplayer.youku".equals(packageName)) {
                clientType = ClientType.YOUKU_HWBAIPAI;
            } else if ("cn.damai".equals(packageName)) {
                clientType = ClientType.DAMAI;
            } else {
                clientType = ClientType.OTHER;
            }
            // The first test adds nothing, so this reduces to clientType == YOUKU_HWBAIPAI. Only
            // that client gets the second value, and a null context gets the default.
            if (clientType != ClientType.YOUKU && ClientType.YOUKU_HWBAIPAI == clientType) {
                definition = "0101011E";
            } else {
                definition = "01010101";
            }
        } else {
            definition = "01010101";
        }
        clientCode = definition;

        // Only one of videoParams and playerConfig is assigned by a given call, which matches the
        // player type created.
        if(LiveResourceUtils.isOneChannelPlayerEnabled()){
            videoParams = new VideoParams();
            videoParams.extras.putString("playerSource", "19");
            videoParams.quality = 1;
            player = new TrailPlayer(pageContext, videoParams);
        }else {
            PlayerConfig2 config = new PlayerConfig2(DebugConfig.getContext());
            config.extras.put("playerSource", "19");
            playerConfig = config;
            // The shared debug context must be the Application, or this cast throws.
            Application application = (Application) DebugConfig.getContext();
            player = new PlayerController(application, config);
        }

        //错误监听-播放状态回调
        playerListener = new PlayerListener() {
            @Override
            public void onMonitorPoint(String id, Map<String, String> map) {
                super.onMonitorPoint(id, map);
                // Every monitor point is ignored while there is no current powerManager.
                if (id != null && powerManager != null) {
                    // Stamps the play start time and builds the parameters in order: the player's
                    // map, then fixed fields, then the manager's extra params. Extras put in later
                    // override earlier keys of the same name, and common and extend params are
                    // appended last.
                    if (id.equals("12002")) {
                        PowerManager2 manager = powerManager;
                        manager.playStartTime = System.currentTimeMillis();
                        HashMap params = new HashMap<>();
                        if (map != null) {
                            params.putAll(map);
                        }
                        if (!TextUtils.isEmpty(manager.getUtParam())) {
                            params.put("ut_param", manager.getUtParam());
                        }
                        params.put("is_live", "1");
                        params.put("spm-cnt", manager.getSpmCnt());
                        params.put("spm", manager.getSpm());
                        params.put("spm-url", manager.getSpm());
                        params.put("liveid", manager.liveId);
                        params.put("room_id", manager.liveId);
                        params.put("liveRoomType", "native");
                        params.put("liveroomLocation", "page_youku_live_channel");
                        params.put("play_codes", "200");
                        Map extraParams = manager.getExtraParams();
                        if (extraParams != null && extraParams.size() > 0) {
                            params.putAll(extraParams);
                        }
                        manager.appendCommonParams(params);
                        manager.appendExtendParams(params);
                        params.put("view", "默认");
                        if (DebugConfig.isDebug()) {
                            ChannelLog.log("LivePlayerController", "xiaoming analyticsPlayStart: " + params);
                        }
                        StatsReporter.sendCustomEvent(manager.getPageName(), 12002, (String) params.get("room_id"), "",
                                (String) params.get("vvId"), params);
                    } else if (id.equals("12003")) {
                        // previousManager is set at each new play and after each stop, and cleared
                        // by release's task, so ticks go to it whenever it is non-null.
                        PowerManager2 tmpManager = previousManager;
                        if (tmpManager != null) {
                            tmpManager.analyticsPlayTick(map);
                        } else {
                            powerManager.analyticsPlayTick(map);
                        }
                    } else if (id.equals("12030")) {
                        // Built the same way as the 12002 branch, but without "play_codes", and
                        // reported as event 12030.
                        PowerManager2 manager = powerManager;
                        manager.playStartTime = System.currentTimeMillis();
                        HashMap params = new HashMap<>();
                        if (map != null) {
                            params.putAll(map);
                        }
                        if (!TextUtils.isEmpty(manager.getUtParam())) {
                            params.put("ut_param", manager.getUtParam());
                        }
                        params.put("is_live", "1");
                        params.put("spm-cnt", manager.getSpmCnt());
                        params.put("spm", manager.getSpm());
                        params.put("spm-url", manager.getSpm());
                        params.put("liveid", manager.liveId);
                        params.put("room_id", manager.liveId);
                        params.put("liveRoomType", "native");
                        params.put("liveroomLocation", "page_youku_live_channel");
                        Map extraParams = manager.getExtraParams();
                        if (extraParams != null && extraParams.size() > 0) {
                            params.putAll(extraParams);
                        }
                        manager.appendCommonParams(params);
                        manager.appendExtendParams(params);
                        params.put("view", "默认");
                        if (DebugConfig.isDebug()) {
                            ChannelLog.log("LivePlayerController", "xiaoming analyticsHeart: " + params);
                        }
                        StatsReporter.sendCustomEvent(manager.getPageName(), 12030, (String) params.get("room_id"),
                                (String) params.get("vvId"), "", params);
                    }
                }
            }

            @Override
            public void onDataFail(int errorCode, String errorMsg, Map<String, String> map) {
                super.onDataFail(errorCode, errorMsg, map);
                if(Logger.enabled){
                    Log.e("LivePlayManager", "onDataFail: error = " + errorCode + ", msg = " + errorMsg);
                }
                // The error codes that get the stopped-stream cover come from remote config, with
                // a single default code. Example: errorCode 48702 under the default calls
                // onPlayerError, while 10001 only calls onPlayerNeedStop.
                if (playbackListener != null) {
                    String tag = ChannelConfig.TAG;
                    String stopStr = OrangeConfigImpl.a.a("YKLiveRoom_ABTest", "channel_stop_banner_errorcode", "48702");
                    if (Logger.enabled) {
                        MiscUtils.logMessage("getStopBannerErrorCode result = ", stopStr, ChannelConfig.TAG);
                    }
                    // 如果错误码是需要显示停播封面的错误码，则显示停播封面，否则暂停播放
                    if (!TextUtils.isEmpty(stopStr) && stopStr.contains(String.valueOf(errorCode))) {
                        playbackListener.onPlayerError();
                    } else {
                        playbackListener.onPlayerNeedStop();
                    }
                }
                //播放错误
                PowerManager2 manager = powerManager;
                if (manager != null) {
                    manager.onPlayError(errorCode, errorMsg, map);
                }
                // Every data failure ends with a controller call on the main thread, whichever
                // listener branch ran.
                postControllerCall(LivePlayManager.this);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                if(Logger.enabled){
                    Log.e("LivePlayManager", "onError : 播放报错");
                }

                //暂停播放
                if (playbackListener != null) {
                    // Plain player errors always stop the view and never show the error cover, and
                    // the manager gets no extra map.
                    playbackListener.onPlayerNeedStop();
                }
                //播放错误
                PowerManager2 manager = powerManager;
                if (manager != null) {
                    manager.onPlayError(errorCode, errorMsg, null);
                }
                postControllerCall(LivePlayManager.this);
            }

            @Override
            public void onRealVideoStart() {
                super.onRealVideoStart();
                if(Logger.enabled){
                    Log.e("LivePlayManager", "onRealVideoStart : 首帧回调");
                }
                if (playbackListener != null) {
                    playbackListener.onVideoStart();
                }

                //首帧后显示播放view
                if (player != null) {
                    // The alpha change is posted to the view itself so that it runs on that view's
                    // thread, not on the callback's thread.
                    final View root = player.getView();
                    if (root != null) {
                        root.post(new Runnable() {
                            @Override
                            public void run() {
                                root.setAlpha(1.0F);
                            }
                        });
                    }
                }
                // The component is captured in a local because stopImpl may null the field before
                // the UI runnable runs.
                final ComponentItem handler = componentItem;
                if (handler != null && handler.getPageContext() != null && handler.getPageContext().getActivity() != null) {
                    final Activity activity = handler.getPageContext().getActivity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (handler != null) {
                                handler.onMessage("kubus://playstate/notify_play_start", new HashMap<>());
                            }
                        }
                    });
                }
                // 成功播放
                PowerManager2 manager = powerManager;
                // The success alarm carries the live id and play info as a JSON string.
                if (manager != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("liveId", manager.liveId);
                    params.put("playInfo", manager.playInfo);
                    AppMonitor.Alarm.commitSuccess("YoukuLiveAlarm", "LunboPlay",
                            new org.json.JSONObject(params).toString());
                    if (DebugConfig.isDebug()) {
                        ChannelLog.log("LiveReportUtils",
                                MiscUtils.newBuilder("xiaoming commitLunboPlaySuccess").append(params.get("liveId")).toString());
                    }
                }
                // PlayInfoRunnable is always sent through runOnMainThread, so it runs on the main
                // thread even though this callback's thread is not fixed here.
                runOnMainThread(new PlayInfoRunnable(LivePlayManager.this));
            }

            @Override
            public void onPlayInfoResult(PlaySessionHolder data) {
                super.onPlayInfoResult(data);
                playSessionHolder = data;
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (Logger.enabled) {
                    Log.e("LivePlayManager", "onComplete");
                }
                if (playbackListener != null) {
                    // Completion is handled like onError: the view is told to stop and a
                    // controller call is posted.
                    playbackListener.onPlayerNeedStop();
                }
                postControllerCall(LivePlayManager.this);
            }
        };

        // release() removes this same listener instance, so it must stay in the field for the
        // removal to match.
        player.addListener(playerListener);
        // Only a TrailPlayer receives the callback, and release() sets it back to null before
        // releasing the player.
        if(player instanceof TrailPlayer){
            ((TrailPlayer) player).streamCallback = new StreamCallback(this);
        }
    }

    /** The TrailPlayer's play-info callback: it keeps the play-info result event in {@link #event}. */
    public static class StreamCallback implements TrailPlayer.PlayInfoCallback {
        /**
         * The back reference lets the callback reach the manager that created it.
         */
        public final LivePlayManager livePlayManager;

        public StreamCallback(LivePlayManager livePlayManager) {
            this.livePlayManager = livePlayManager;
        }
    }

    /**
     * Static so that the anonymous listener can pass LivePlayManager.this. The
     * ControllerCallRunnable always runs through runOnMainThread.
     */
    public static void postControllerCall(LivePlayManager manager) {
        manager.runOnMainThread(new ControllerCallRunnable(manager));
    }


    /**
     * Before a feed card asks to play: the view that played before is told to stop, so it lets go
     * of the shared player before the new play starts.
     */
    public void prepare() {
        // Only notifies the listener; currentPlayFrom and lastPlayTime stay as they are, so the
        // repeat window is unaffected.
        if (playbackListener != null) {
            playbackListener.onPlayerNeedStop();
        }
    }

    /**
     * 播放状态判断标准
     *
     * @return boolean  是否在播放中
     */
    public boolean isPlaying() {
        // False until initPlayer has created a player.
        return player != null && player.isStarted();
    }
    /**
     * 指定来源停止播放
     *
     * @param currentPlayFrom 指定来源停止
     */
    public void stopPlay(String currentPlayFrom) {
        //如果相同或者为null都执行停止动作
        String from = this.currentPlayFrom;
        // With current source "A": stopPlay("A") and stopPlay(null) both stop, while stopPlay("B")
        // does not. With no current source, only a null argument stops.
        if (from != null && from.equals(currentPlayFrom))
            stopImpl();
        else if (currentPlayFrom == null)
            stopImpl();
        // The controller call is posted whether or not a stop happened.
        runOnMainThread(new ControllerCallRunnable(this));
    }


    /**
     * 停止播放的代码
     */
    public final void stopImpl() {
        if (DebugConfig.isDebug()) {
            ChannelLog.log("LivePlayManager", MiscUtils.newBuilder("stopImp(").append(currentPlayFrom).append(")").toString());
        }
        try {
            // The task reads powerManager when it runs. It stops that manager's player and reports
            // the stop only when a live id was set.
            TaskScheduler.postTask(
                    "CHANNEL_LIVE_LUNBO",
                    "CHANNEL_STOP",
                    TaskType.CPU,
                    Priority.IMMEDIATE,
                    new Runnable() {
                        @Override
                        public void run() {
                            PowerManager2 manager = powerManager;
                            if (manager != null) {
                                try {
                                    MutablePlayer managerPlayer = manager.player;
                                    if (managerPlayer != null) {
                                        managerPlayer.stop();
                                        if (manager.liveId != null) {
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("liveId", manager.liveId);
                                            map.put("playInfo", manager.playInfo);
                                            LiveReportUtils.reportStop(map);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Runs even when there was no manager, making previousManager the
                            // current manager so that later tick statistics go to the stopped
                            // play.
                            previousManager = powerManager;
                        }
                    });

            // The container is captured before the field is nulled below, because the main-thread
            // runnable may run after that.
            final ViewGroup temp = container;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (temp != null && temp.getChildCount() > 0) {
                        temp.removeAllViews();
                    }
                }
            });

            //移除当前播放器里面所有弹幕
            DanmuContainer danmuContainer = DanmuContainer.InstanceHolder.instance;
            // Danmu clearing is posted to the danmu view only when it has children.
            ViewGroup danmuView = danmuContainer.container;
            if (danmuView != null && danmuView.getChildCount() > 0) {
                danmuContainer.container.post(new ClearDanmuRunnable(danmuContainer));
            }
            if (DebugConfig.isDebug()) {
                ChannelLog.log("LivePlayManager", "xiaoming stop");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //解绑播放view的容器
        container = null;
        //清空播放所在组件
        componentItem = null;

        // Clearing the source means the next play from any source, including the same one within
        // 1000 ms, is accepted.
        currentPlayFrom = null;
    }

    /**
     * 在主线程执行任务，当前已在主线程时直接执行
     */
    public final void runOnMainThread(Runnable r) {
        // The proxy catches every Throwable, so a failing task does not propagate to the Handler
        // or the caller, and a null task does nothing.
        final Runnable task = r;
        Runnable proxy = new Runnable() {
            @Override
            public void run() {
                if (task != null) {
                    // 任务中的异常直接吞掉
                    try {
                        task.run();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // If the looper check throws, the task is posted rather than run directly.
        boolean isUIThread = false;
        try {
            isUIThread = Looper.getMainLooper() == Looper.myLooper();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // On the main thread the task runs synchronously, so its effects are visible before this
        // method returns.
        if (isUIThread) {
            proxy.run();
        } else {
            // 懒加载，只有用到的时候才会创建
            if (mainHandler == null) {
                // Double-checked creation under this instance's lock, so concurrent callers share
                // a single Handler.
                synchronized (this) {
                    if (mainHandler == null) {
                        mainHandler = new Handler(Looper.getMainLooper());
                    }
                }
            }
            mainHandler.post(proxy);
        }
    }

    /**
     * 重新开始播放
     */
    public void restartPlayer() {
        if (player == null) {
            return;

        }
        // Always restarts with play type 1, whatever type the last play used.
        player.startPlay(1);
    }

    /**
     * 释放资源
     */
    public void release() {
        if (DebugConfig.isDebug()) {
            new Throwable();
            boolean enabled = ChannelLog.enabled;
        }
        try {
            // previousManager is cleared on the task thread, after any stop task posted earlier in
            // the same group.
            TaskScheduler.postTask(
                    "CHANNEL_LIVE_LUNBO",
                    "CHANNEL_RELEASE",
                    TaskType.CPU,
                    Priority.IMMEDIATE,
                    new Runnable() {
                        @Override
                        public void run() {
                            if (previousManager != null) {
                                //释放了也清空
                                previousManager = null;
                            }
                        }
                    });
            if (DebugConfig.isDebug()) {
                ChannelLog.log("LivePlayManager", "xiaoming release");
            }
            // The player is detached from its listener and stream callback before being released,
            // so no callback reaches this manager during teardown.
            if (player != null) {
                player.removeListener(playerListener);
                if (player instanceof TrailPlayer) {
                    ((TrailPlayer) player).streamCallback = null;
                }
                player.release();
            }
            // Undoes the add performed by each play call.
            NetworkStatusHelper.b.remove(this);
            if (trialPlayController != null) {
                trialPlayController.destroy();
                trialPlayController = null;
            }
            // getInstance then builds a new manager, whose player is created on its next play
            // call.
            synchronized (LivePlayManager.class) {
                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Source-only retention, so the annotation has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewCutMode {}
}
