/*
 * Plays one banner ad video through a player context. The constructor builds the context and its
 * plugin factories, registers this object on the context's event bus and, for scene type 1020,
 * loads plugins at once. start3 reads the playback options from the host listener, attaches the
 * player view to the host container and hands a built video description to the player. When the
 * player or its view is not ready yet, start3 parks a retry in pendingStart, which
 * onPluginsCreateFinish runs once the plugins report they are created. play, pause and stop act on
 * the cached player, the completion handler loops playback, and release4 tears the player and view
 * down and unregisters from the bus.
 */
package banner.ad.card;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.ad.util3.OneAdLog;
import ad.util.AdUtil;
import app.ad.banner.card.contract.AdEventListener;
import app.ad.banner.card.contract.AdPlayerController;
import app.detail.switches.DetailIntentParser;
import feed.playback.controller.PlayerHolder;
import app.feed.player.util.FeedPlayerUtils;
import app.video.feed.preload.config.FeedSwitchConfig;
import app.player.StatusCodeRegistry;
import app.player.helpers.PlayerUtils2;
import app.player2.Player;
import com.youku.player2.plugin.baseplayer.PlayerCorePlugin;
import app.player2.VideoParams;
import app.core.playback.info.PlayInfoExtra;
import app.evnelor.util.GpuSupport;
import app.plugin.config.PluginConfig;
import app.core.plugin.runtime.PlaybackLifecycleTarget;
import app.core.plugin.runtime.PlayerContextRegistry;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.core.plugin.runtime.PluginFactory;
import app.core.setup.plugins.loader.PlayerPluginLoader;
import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.utils.IntentParams;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告播放器控制类
 */
public class BannerVideoCardAdPlayer implements PlayerContextRegistry, AdPlayerController {
    private static final String TAG = "BannerVideoCardAdPlayer";

    /*在线播放*/
    private static final String PLAY_STYLE_ONLINE = "222";

    /**
     * Receives the activity lifecycle callbacks of each context built by createPlayerContext,
     * which also adds that context to this object's list.
     */
    public PlaybackLifecycleTarget playerContextRegistry = new PlaybackLifecycleTarget();

    /**
     * Supplies the play parameters and container view that start3 reads; start3 returns false
     * while it is null.
     */
    public AdEventListener host;

    public Activity activity;
    public ViewGroup playerContainer;
    public PlayerContext playerContext;
    /**
     * Null until the player plugin exists; filled from playerContext by getPlayer or
     * onPluginsCreateFinish, and every control method checks it before use.
     */
    public Player player;
    /**
     * Taken by reference from the host on each start3 that passes its checks;
     * updateBackgroundColor and the new-request handler read alphaVideo and the view size keys
     * from it.
     */
    public HashMap<String, Object> playParams;
    public AdvInfo adInfo;
    public String videoId;
    /**
     * Set only when start3 gets as far as handing the info to the player; while it is null, play
     * runs the full start3 path instead of resuming.
     */
    public PlayVideoInfo playVideoInfo;
    public int sceneType;

    /**
     * start3 resets these three and adReqId to their defaults before reading the host's params, so
     * a key missing from the current params never keeps a value from an earlier call.
     */
    public boolean replayMode = true;   // 是否循环播放，默认循环
    public String cutMode = null;  // 视频裁剪模式
    public boolean mutePlay = true;  // 是否静音播放
    public String adReqId;  // adReqId

    /**
     * Filled by start3; the same map is reused across calls, so keys written earlier stay until
     * they are overwritten.
     */
    public HashMap<String, String> trackParams = new HashMap<String, String>();

    /**
     * Retry of start3 saved while the player, its context or its container view is not ready;
     * onPluginsCreateFinish runs it when the plugins are created.
     */
    public Runnable pendingStart;

    /**
     * Guards prepare2, the only caller of loadPlugins here, so plugins are loaded at most once per
     * instance.
     */
    public boolean prepared = false; // 是否已经经过prepare
    /**
     * Set by stop and by the completion event, cleared by play and start3; while set, play seeks
     * to 0 and replays instead of calling start.
     */
    public boolean stopped; // 控制completion的重复触发

    /**
     * 构造方法
     */
    public BannerVideoCardAdPlayer(Activity activity, String videoId, AdEventListener adEventListener, int sceneType) {
        this.activity = activity;
        this.videoId = videoId;
        this.host = adEventListener;
        this.sceneType = sceneType;

        // sceneType has to be assigned before this call, because createPlayerContext reads it to
        // pick the player source.
        playerContext = createPlayerContext(activity);

        // For any other scene type the player plugin appears only after the owner calls prepare2.
        if (sceneType == 1020) {
            prepare2();
        }

    }

    /**
     *  更新背景色
     */
    public final void updateBackgroundColor() {
        // Starts from the theme's primary background, or white when no activity is held; an
        // alphaVideo play parameter of exactly "1" switches to transparent, and the color is
        // applied to the player view's parent only while that view is attached.
        int backgroundColor;
        if (activity != null) {
            backgroundColor = activity.getResources().getColor(R.color.ykn_primary_background);
        } else {
            backgroundColor = Color.WHITE;
        }
        if (playParams != null && playParams.get("alphaVideo") != null && TextUtils.equals(playParams.get("alphaVideo").toString(), "1")) {
            backgroundColor = Color.TRANSPARENT;
        }
        if (player != null && player.getPlayerView() != null && player.getPlayerView().getParent() != null) {
            View playerViewParent = (View) player.getPlayerView().getParent();
            playerViewParent.setBackgroundColor(backgroundColor);
        }

    }

    @Override
    public void addPlayerContext(PlayerContext playerContext) {
        if (OneAdLog.debugEnabled)
            OneAdLog.i(TAG, "addPlayerContext: ");
        // The contains check keeps the list free of duplicates when the same context is added
        // twice.
        if (!playerContextRegistry.playerContexts.contains(playerContext)) {
            playerContextRegistry.playerContexts.add(playerContext);
        }
    }

    @Override
    public void removePlayerContext(PlayerContext playerContext) {
        if (OneAdLog.debugEnabled)
            OneAdLog.i(TAG, "removePlayerContext: ");
        if (playerContextRegistry.playerContexts.contains(playerContext)) {
            playerContextRegistry.playerContexts.remove(playerContext);
        }
    }

    public EventBus getEventBus() {
        // Needs a non-null playerContext; the constructor assigns it.
        return playerContext.getEventBus();
    }

    /**
     * 获取PlayerContext中缓存的Player对象
     *
     * @return app.player2.Player
     */
    public final Player getPlayer() {
        // Fetches the player from the context once and caches it; later calls return the cached
        // object until onPluginsCreateFinish overwrites the field.
        if (player == null) {
            if (playerContext != null) {
                player = playerContext.getPlayer();
            }
        }

        return player;
    }

    /**
     * 实例化一个PlayerContext对象
     *
     * @return com.youku.oneplayer.PlayerContext
     */
    public final PlayerContext createPlayerContext(Activity activity) {
        if (OneAdLog.debugEnabled) OneAdLog.i(TAG, "initPlayerContext");
        // Every context built here asks for quality 1 and bitrate 2.
        final VideoParams params = PlayerUtils2.createParams(activity);
        params.quality = 1;
        params.bitrate = 2;
        // 播放器来源维度
        String playerSource = "6.1";
        if (sceneType == 25) {
            playerSource = "6.2";
        } else if (sceneType == 1056) {
            playerSource = "6.3";
        }
        params.extras.putString("playerSource", playerSource);

        PlayerContext playerContext = new PlayerContext(activity, params);
        HashMap<String, PluginFactory> factories = new HashMap<>();
        // The factory builds a plugin only for a config named "player" and returns null for any
        // other name.
        factories.put("player", new PluginFactory() {
            @Override
            public AbsPlugin create(PlayerContext playerContext, PluginConfig config) {
                if ("player".equals(config.name)) {
                    return new PlayerCorePlugin(playerContext, config);
                }
                return null;
            }
        });
        playerContext.setPluginCreators(factories);
        // Registering subscribes onPluginsCreateFinish and onSubscriber to this context's events;
        // release4 unregisters.
        playerContext.getEventBus().register(this);

        PlayerPluginLoader.load(playerContext);

        playerContext.setPluginConfigUri(Uri.parse("android.resource://" + activity.getPackageName() + "/raw/novel_banner_ad_player_plugins"));

        // 处理PlayerContext生命周期相关的事件
        playerContext.getActivityCallbackManager().addActivityLifeCycleListener(playerContextRegistry);

        addPlayerContext(playerContext);

        return playerContext;
    }

    public void pause() {

        if (OneAdLog.debugEnabled) {
            OneAdLog.i(TAG, "pause: ");
        }

        // Does nothing before the player exists; an error from the player is printed and
        // swallowed.
        if (player != null) {
            try {
                player.pause();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    public boolean play() {

        if (OneAdLog.debugEnabled) {
            OneAdLog.i(TAG, "play: ");
        }

        // Returns true when playback was started or resumed. Without saved video info the full
        // start3 path runs; after stop or completion the player rewinds to 0 and replays;
        // otherwise it resumes with start. A null player gives false.
        boolean ret = false;
        if (player != null) {
            try {
                if (playVideoInfo == null) {
                    ret = start3();
                } else {
                    if (stopped) {
                        player.seekTo(0);
                        player.replay();
                    } else {
                        player.start();
                    }
                    ret = true;
                }
                // Also reached when start3 returned false, so stopped is cleared in both cases
                // unless an exception skips this line.
                stopped = false;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public void prepare2() {
        if (OneAdLog.debugEnabled) OneAdLog.i(TAG, "prepare()");
        if (prepared) return;
        playerContext.loadPlugins(true);
        prepared = true;
    }

    public void release4() {

        // Releases, then destroys, the player before its views are detached.
        if (getPlayer() != null) {
            getPlayer().release();
            getPlayer().destroy();
        }

        // View errors are caught and dropped so that unregistering from the bus below still runs.
        try {
            View view = DetailIntentParser.getPlayerContainerGroup(playerContext);
            if (view != null) {
                // remove playerview
                if (view.getParent() != null) {
                    try {
                        ((ViewGroup) view.getParent()).removeView(view);
                    } catch (Exception e) {
                    }
                }
                // 隐藏 周围的VideoView
                if (view.getVisibility() != View.GONE) {
                    view.setVisibility(View.GONE);
                }
                // 隐藏 PlayerContext 中的 VideoView
                View videoView = null;
                if (playerContext != null) {
                    videoView = playerContext.getVideoView();
                }
                if (videoView != null && videoView.getVisibility() != View.GONE) {
                    videoView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }

        if (playerContext != null && playerContext.getEventBus().isRegistered(this)) {
            playerContext.getEventBus().unregister(this);
        }
    }


    public final void setVideoCutMode(String cutMode) {
        // Maps the cut mode to a value: "fitCenter" gives 0, "fitXY" gives 1, and anything else,
        // null included, gives 4; since start3 resets cutMode to null, a call without a cutMode
        // param sends 4.
        if (playerContext != null && playerContext.getEventBus() != null) {

            Event event = new Event("kubus://player/notification/notify_change_video_cut_mode");
            HashMap<String, Object> map = new HashMap<String, Object>(1);

            if ("fitCenter".equals(cutMode)) {
                map.put("value", 0);
            } else if ("fitXY".equals(cutMode)) {
                map.put("value", 1);
            } else {
                map.put("value", 4);
            }

            event.data = map;

            playerContext.getEventBus().postSticky(event);

        }
    }

    /**
     * 更新静音状态
     */
    public final void updateMuteState(boolean isMute, PlayerContext context) {
        // isMute true sends enableVoice(0), then posts "0" and the mute status; false sends 1 and
        // the enable status. Nothing happens when the context or its player is null.
        if (context != null && context.getPlayer() != null) {
            context.getPlayer().enableVoice(isMute ? 0 : 1);
            if (context.getEventBus() != null) {
                context.getEventBus().postSticky(new Event("kubus://popplayermanager_mute_status_change", String.valueOf(isMute ? 0 : 1)));
                context.getEventBus().postSticky(new Event("kubus://voice_status_changed", isMute ? "kubus://voice_status_mute" : "kubus://voice_status_enable"));
            }
        }

    }

    /**
     * 播视频
     *
     */
    public boolean start3() {
        if (OneAdLog.debugEnabled) OneAdLog.i(TAG, "start()");

        // Defaults are restored before any check, so they apply even when the method returns early
        // below.
        this.replayMode = true;
        this.cutMode = null;
        this.mutePlay = true;
        this.adReqId = null;
        stopped = false;

        Activity context = activity; // 当前窗口的context
        String pvid = videoId; // 在线视频id


        // Each early return leaves playVideoInfo as it was, so the next play call runs start3
        // again.
        if (context == null || host == null) {
            return false;
        }

        if (host.getPlayParams() == null) {
            return false;
        } else if (host.getPlayerContainer() == null) {
            return false;
        }

        playerContainer = host.getPlayerContainer();
        playParams = host.getPlayParams();

        if (playParams.get("playerType") != null && !TextUtils.isEmpty(playParams.get("playerType").toString())) {
            playParams.get("playerType").toString();
        }

        // 是否要循环播放
        if (playParams.get("replayMode") != null && !TextUtils.isEmpty(playParams.get("replayMode").toString())) {
            String replayModeStr = playParams.get("replayMode").toString();
            replayMode = "1".equals(replayModeStr);
        }

        // 是否静音播放
        if (playParams.get("isMutePlay") != null && !TextUtils.isEmpty(playParams.get("isMutePlay").toString())) {
            String mutePlayStr = playParams.get("isMutePlay").toString();
            mutePlay = "1".equals(mutePlayStr);
        }

        // 视频裁剪模式 fitCenter fitXY
        if (playParams.get("cutMode") != null && !TextUtils.isEmpty(playParams.get("cutMode").toString())) {
            cutMode = playParams.get("cutMode").toString();
        }
        // adReqId
        if (playParams.get("ad_reqid") != null && !TextUtils.isEmpty(playParams.get("ad_reqid").toString())) {
            adReqId = playParams.get("ad_reqid").toString();
        }

        // 如果视频ID为空，则退出
        if (TextUtils.isEmpty(pvid)) {
            return false;
        }

        // 1.新建 or 检验playerContext
        final View playerContainerGroup = DetailIntentParser.getPlayerContainerGroup(playerContext);
        // Step 1 defers when the container view, player or context is missing or the player
        // reports state 10: the retry goes into pendingStart, a fresh context is built only if
        // none exists, and the method returns false.
        if (playerContainerGroup == null || player == null || playerContext == null || player.getCurrentState() == 10) { // 没有播放器|播放器上下文（正在创建）
            try {
                pendingStart = new Runnable() {
                    @Override
                    public void run() {
                        start3();
                    }
                };
                if (playerContext == null) {
                    playerContext = createPlayerContext(activity);
                }
                return false;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // 2.获取player对象
        player = getPlayer();

        if (player == null) {
            return false;
        } else {
            // The player starts muted whatever mutePlay says; the stored mute choice is applied by
            // updateMuteState when the new-request or replay event arrives.
            player.setMute(true);
        }

        // check wifi
        boolean isWifi = FeedPlayerUtils.isWifiNetwork();

        videoId = pvid;

        // params aliases trackParams, so the puts below write into the shared field.
        HashMap<String, String> params = trackParams;
        PlayVideoInfo playerVideo = new PlayVideoInfo(pvid, FeedSwitchConfig.getPreloadConfig());
        playerVideo.E = true;
        DetailIntentParser.setFeedMode(playerVideo);
        Map<String, Integer> statusCodes = StatusCodeRegistry.codes;
        playerVideo.H = !GpuSupport.isSupportGpu();

        params.put("playTrigger", "2");
        String playStyle = PLAY_STYLE_ONLINE;
        params.put("playStyle", playStyle);
        params.put("isWifi", isWifi ? "1" : "0");
        boolean isCachePlay;
        boolean isAdVideo = false;
        if (!TextUtils.isEmpty(null) && isWifi) {
            // 缓存播放
            try {
                PlayInfoExtra extra = playerVideo.z;
                if (extra != null) {
                    extra.cacheUrl = null;
                }
                boolean hasAdCache = !TextUtils.isEmpty(null);
                playerVideo.j = playerVideo.j;
                playerVideo.n = true;
                playerVideo.x = 1;
                playerVideo.v = "";
                playerVideo.A = FeedPlayerUtils.resolveMediaType(playerVideo);
                playerVideo.I = null;
                DetailIntentParser.setAccStartTime(playerVideo, 0);

                if (hasAdCache) {
                    isAdVideo = true;
                    playerVideo.D = true;
                    playerVideo.t = null;
                    playerVideo.r = 6;
                    playerVideo.j("isAd", "1");
                    isAdVideo = true;
                } else {
                    if (!PlayerHolder.getInstance().isReady()) {
                        playerVideo.D = true;
                        playerVideo.t = null;
                        playerVideo.r = 6;
                    }
                    if (OneAdLog.debugEnabled) OneAdLog.i(TAG, "playVideo vid:" + pvid + " is not h265_url");
                    isAdVideo = false;
                }
                if (OneAdLog.debugEnabled)
                    OneAdLog.i(TAG, "playVideo preload success cacheUrl:null title: point:0 streamType:null");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            isCachePlay = true;
        } else {
            // 在线播放
            try {
                PlayInfoExtra extra = playerVideo.z;
                if (extra != null) {
                    extra.cacheUrl = null;
                }
                boolean hasAdCache = !TextUtils.isEmpty(null);
                playerVideo.j = playerVideo.j;
                playerVideo.n = true;
                playerVideo.x = 1;
                playerVideo.A = FeedPlayerUtils.resolveMediaType(playerVideo);
                playerVideo.I = null;
                playerVideo.v = "";
                DetailIntentParser.setAccStartTime(playerVideo, 0);

                if (hasAdCache) {
                    isAdVideo = true;
                    playerVideo.D = true;
                    playerVideo.t = null;
                    playerVideo.r = 6;
                    playerVideo.j("isAd", "1");
                    if (OneAdLog.debugEnabled) OneAdLog.i(TAG, "playVideo online with url : null");
                    isAdVideo = true;
                } else {
                    isAdVideo = false;
                }
                if (OneAdLog.debugEnabled) OneAdLog.i(TAG, "playVideo online");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // In this branch the cache flag takes the value of the ad flag, so both tracking flags
            // written below match.
            isCachePlay = isAdVideo;
        }


        params.put("isAdPlay", isAdVideo ? "1" : "0");
        params.put("isCachePlay", isCachePlay ? "1" : "0");

        playerVideo.u = false;
        // attach playerVideo view
        IntentParams intentParams = new IntentParams(playParams);
        if (playerContainer != null && !DetailIntentParser.isFullScreenMode(playerContext)) {
            DetailIntentParser.attachPlayerViewInternal(playerContainer, playerContext, intentParams.getInt("playerWidth", -1), intentParams.getInt("playerHeight", -1), intentParams.getInt("playerViewIndex", -1), false);
        }

        //透明视频背景
        String alphaVideo = playParams.get("alphaVideo") != null ? String.valueOf(playParams.get("alphaVideo")) : null;
        if (!TextUtils.isEmpty(alphaVideo)) {
            playerVideo.h.put("alphaVideo", alphaVideo);

            if (AdUtil.getBoolConfig("enable_deepManager", true)) {
                playerVideo.A = OPQuality.HD.getCode();
            }
        }

        if (!TextUtils.isEmpty(adReqId)) {
            if (adReqId != null) {
                playerVideo.h.put("ad_reqid", adReqId);
            } else {
                playerVideo.h.remove("ad_reqid");
            }
        }

        // 设置播放触发类型，埋点需要
        playerVideo.h.put("playtrigger", "-1");
        playerVideo.P.putInt("playtrigger", -1);
        playerVideo.f.put("needSendUT", false);

        // isAd is set before the ad info is built; a failure in building or serializing is printed
        // and skipped, and setup continues without adBizInfo.
        try {
            playerVideo.h.put("isAd", "1");
            Map<String, Object> adInfoMap = AdUtil.buildAdInfoMap(adInfo);
            String adBizInfo = JSON.toJSONString(adInfoMap);
            if (adBizInfo != null) {
                playerVideo.h.put("adBizInfo", adBizInfo);
            } else {
                playerVideo.h.remove("adBizInfo");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 设置视频播放参数，开始播放
        if (player != null) {
            // Cut mode and background are applied before the video info is handed over, and again
            // when the real video starts.
            setVideoCutMode(cutMode);

            // 更新背景色
            updateBackgroundColor();

            if (playerVideo.j != null && playerVideo.j.startsWith("http")) {
                // 以 URL 方式播放
                playerVideo.t = playerVideo.j;
                playerVideo.r = 6;
                playerVideo.D = true;

                if (OneAdLog.debugEnabled) MiscUtils.logWithValue(MiscUtils.buildMessage("use url play "), playerVideo.j, TAG);
            }
            // Once playVideoInfo is saved, later play calls resume or replay rather than
            // rebuilding the info; true is returned as soon as the player holds it.
            player.setVideoInfo(playerVideo);

            // save
            playVideoInfo = playerVideo;

            if (OneAdLog.debugEnabled) OneAdLog.i(TAG, "playVideo success");
            return true;
        } else {
            return false;
        }
    }

    public void stop(){
        // stopped is set only when a player exists, so a later play call replays from position 0.
        if (OneAdLog.debugEnabled) OneAdLog.i(TAG, "stop: ");
        if (player != null) {
            try {
                player.stop();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            stopped = true;
        }
    }

    /**
     * Runs on the posting thread. It picks up the newly created player and, when start3 had
     * deferred, runs the saved retry.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_plugins_create_finish"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onPluginsCreateFinish(Event event) {

        if (OneAdLog.debugEnabled) {
            MiscUtils.logWithValue(MiscUtils.buildMessage("onSubscriber: "), event.type, TAG);
        }
        if (playerContext != null) {
            player = playerContext.getPlayer();
        }

        if (pendingStart != null) {
            pendingStart.run();
        }
    }

    /**
     * Runs on the main thread for every listed event, but only real-video-start, completion,
     * new-request and replay change state; the rest are only logged.
     */
    @Subscribe(eventType = {
            "kubus://player/notification/on_player_completion",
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
            "kubus://player/notification/on_player_replay",
            "kubus://player/notification/on_current_position_change"
    }, threadMode = ThreadMode.MAIN, priority = 1)
    public void onSubscriber(Event event) {
        if (OneAdLog.debugEnabled) {
            MiscUtils.logWithValue(MiscUtils.buildMessage("onSubscriber: "), event.type, TAG);
        }
        if (event != null) {
            if (!TextUtils.isEmpty(event.type)) {
                switch (event.type) {
                    case "kubus://player/notification/on_real_video_start":
                        // Cut mode and background are reapplied once real frames start.
                        setVideoCutMode(cutMode);
                        updateBackgroundColor();
                        break;
                    case "kubus://player/notification/on_player_completion":
                        // Completion marks the player stopped so that play will replay; with
                        // replayMode on, replay is called here only while the player state is 11
                        // or 17.
                        stopped = true;
                        if (replayMode) {
                            if (OneAdLog.debugEnabled)
                                MiscUtils.logWithNumber(MiscUtils.buildMessage("aaa").append(event.type).append(" ")
                                        .append(player.getCurrentState()).append(" ").append(6)
                                        .append(" "), 0, TAG);
                            if (player != null && (player.getCurrentState() == 11 || player.getCurrentState() == 17)) {
                                player.replay();
                            }
                        }
                        break;
                    case "kubus://player/notification/on_new_request":
                    case "kubus://player/notification/on_player_replay":
                        // On each new request or replay the watermark and danmaku_holder plugins
                        // are disabled with argument 40, the view is reattached with the
                        // play-param sizes, and the stored mute choice is applied.
                        try {
                            if (playerContext != null) {
                                if (playerContext.getPluginManager() != null) {
                                    // This inner catch lets danmaku_holder still be disabled when
                                    // disabling the watermark throws.
                                    try {
                                        // disable 水印
                                        playerContext.getPluginManager().disablePlugin("player_water_mark", 40);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    // 关闭 danmaku_holder 插件
                                    playerContext.getPluginManager().disablePlugin("danmaku_holder", 40);
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }


                        IntentParams intentParams = new IntentParams(playParams);
                        if (this.playerContainer != null && !DetailIntentParser.isFullScreenMode(playerContext)) {
                            DetailIntentParser.attachPlayerViewInternal(playerContainer, playerContext, intentParams.getInt("playerWidth", -1), intentParams.getInt("playerHeight", -1), intentParams.getInt("playerViewIndex", -1), false);
                        }

                        // mutePlay comes from the last start3; with no isMutePlay param it is
                        // true.
                        updateMuteState(mutePlay, playerContext);

                        break;
                }
            }
        }
    }
}
