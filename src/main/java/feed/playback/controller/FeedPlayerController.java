/*
 * Drives one embedded video player for feed cards. It builds a PlayerContext with its plugins and
 * services, attaches the player view to a card container and starts videos. It also reacts to
 * player bus events to hide covers, keep mute state, handle completion and errors, and report
 * statistics. playFromItem is the entry point: when the player is not ready, it calls initPlayer
 * with a retry callback, and onPluginsCreateFinish caches the Player and runs that callback, which
 * calls playFromItem again. Mute flags, completed vids, play-log and track maps are static, so
 * every controller instance shares them, keyed by playType or vid. stopPlayer ends a single play;
 * destroyPlayer releases the player, resets fields and unregisters from the bus.
 */
package feed.playback.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;
import androidx.collection.LruCache;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import anet.channel.status.NetworkStatusHelper;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.arch.model.Coordinate;
import app.core.arch.item.ComponentItem;
import app.logging.core.Logger2;
import app.arch.util.RebuildUtil;
import app.core.context.holder.AppContextHolder;
import shared.app.log.core.AppLog;
import app.common.helpers.MiscUtils;
import app.common.res.TaskScheduler;
import app.config.store.ConfigCenter;
import core.modules.configkit.remote.store.entry.ConfigStore;
import video.config.TransitionConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.middleware.service.device.DeviceInfo;
import app.discover.util.DiscoverUtil;
import app.flags.DebugFlags;
import app.common.hotspot.config.HotspotConfig;
import app.core.mtop.MtopProvider;
import activity.stack.BottomNavManager;
import app.core.net.util.NetworkUtils;
import app.main.switches.player.PlayerConfigProvider;
import app.player.detail.DetailHolder;
import app.player.helpers.PlayerUtils2;
import app.core.setup.plugins.loader.PlayerPluginLoader;
import app.player.util3.PlayerUtils;
import app.player.switches.AsyncPluginLoadSwitch;
import app.detail.switches.DetailIntentParser;
import app.player2.Player;
import app.player2.VideoParams;
import app.video.playback.error.GoPlayException;
import app.core.service.track.PlayTracker;
import app.core.common.api.account.LoginHelper;
import app.login.media.feature.preload.PreloadManagerProvider;
import preload.axp.AxpPreloadManager;
import preload3.PreloadService;
import app.pip.state.ResponsiveIntelligence;
import app.service.ServiceLocator;
import app.core.service.web.WebLauncher;
import com.taobao.tao.log.TLog;
import app.platform.service.api.ui.ToastUtil2;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.ut.device.UTDevice;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BaseFeedDTO;
import com.youku.feed2.fragment.FeedPageSceneEnum;
import com.youku.feed2.player.configure.FeedFreeFlowStatus;
import com.youku.feed2.preload.model.PreloadReportInfo;
import com.youku.feed2.utils.MtopFeedPlayLogRequest;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.OnePlayerBaseDefaultCreator;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.player.module.VideoHistoryInfo;
import com.youku.player2.PlayerImpl;
import com.youku.player2.config.DefaultCreator;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.usercenter.passport.api.Passport;
import com.youku.utils.ToastUtil;

import app.feed.interaction.FeedConfigs;
import feed.playback.config.FeedSettings;
import app.core.player.settings.clarity.PlayerSettings;
import app.player.helpers.QualityUtils;
import feed.playback.controller.callback.PluginsCallback;
import app.player.listener3.PlayerLifecycleListener;
import app.player.listener3.PlayerListener;
import feed.playback.report.ReportExtendFactory;
import feed.playback.report.TLogReporter;
import preload2.PreloadCache;
import feed.player.capability.PlayerCapabilityUtils;
import app.config.provider.ConfigProvider;
import feed.player.plugin.PluginAdapter;
import app.video.feed.preload.entry.PreloadEntry;
import app.feed.player.util.FeedPlayerUtils;
import feed.playlog.PlayLogReporter;
import feed.runtime.FeedRuntime;
import feed.runtime.NetworkChangeListener;
import app.main.feed.common.util.FeedUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;

/**
 * 信息流视频播放控制器
 * 处理播放状态管理和视图绑定
 */
public class FeedPlayerController implements FeedPlayerInterface, TextureView.SurfaceTextureListener {
    /**
     * Holds the page name of the item when destroyPlayer last released the player, not a vid. The
     * on_new_request handler compares it with the current item's page name to decide whether to
     * skip turning sound on for a first play.
     */
    public static String prevVid;
    public static final String TAG = FeedPlayerController.class.getSimpleName();
    /**
     * Running sum of rounded watched seconds over all controllers. onVVEnd adds to it after each
     * video view ends.
     */
    public static int totalPlayedSeconds = 0;
    /**
     * Maps a vid to a small map with "playType" ("0" when the report trigger is "1", otherwise
     * "1") and, when known, "showId". playFromItem writes it, onVVEnd reads it for the play log,
     * and destroyPlayer clears it.
     */
    public static HashMap<String, HashMap<String, String>> playLogParams = new HashMap<>();
    /**
     * Maps a vid to "1" after the completion handler finished it, or to "0" when stopPlayer
     * stopped it while a card view was bound. playFromItem refuses trigger "4" for a vid marked
     * "1", and uses the mark to show the over panel on the card it leaves.
     */
    public static HashMap<String, String> completedVids = new HashMap<>();
    /**
     * Refreshed by every initPlayer from the remote channel_config key use_feed_mode (default
     * "1"). playFromItem passes it to player.setMute before each start.
     */
    public static boolean feedMode = true;
    /**
     * Mute flag per playType, shared by all instances; true means muted. Most readers treat a
     * missing key as unmuted, but fillTrackParams and parts of the on_new_request handler fall
     * back to the item's force-mute config instead.
     */
    public static ArrayMap<Integer, Boolean> muteStates = new ArrayMap<>();
    /**
     * Second per-playType mute flag, written only by setFullscreen. The on_new_request mute setup
     * and onPlayerPrepared read it; a missing key is unmuted there, except for type 16, where it
     * defaults to muted.
     */
    public static ConcurrentHashMap<Integer, Boolean> voiceMuteStates = new ConcurrentHashMap<>();
    /**
     * Track parameters handed to PlayerTrackerHelper on video-view start and end. playFromItem
     * sets playtrigger and play_style, and fillTrackParams adds item and preload data.
     */
    public static Map<String, String> playTrackParams = new HashMap<>();

    public Context context;
    public ViewGroup containerView;
    public Activity activity; // 当前Activity
    /**
     * Cached result of buildPlayerParams. It is dropped and rebuilt when playerSource changes to a
     * different non-empty value.
     */
    public VideoParams playerParams;
    public List<String> sourceTags;
    public PlayerContext playerContext;
    public List<String> extraTags;
    public ViewGroup feedView;
    public ComponentItem item;
    public Player player;
    /**
     * Adapter position of the bound card, found by walking up view parents. It is -1 after
     * unbindView.
     */
    public int recyclerPosition;
    /**
     * Vid of the last accepted play. reset and clearPlayer clear it, and isCompleted and
     * getPlayTag read it.
     */
    public String currentVid;
    /**
     * Time in ms when playFromItem accepted the last play. It drives the 1000 ms duplicate-tap
     * window and the preTimes, pareparedTimes and realStartTimes statistics.
     */
    public long playStartTime;
    public VideoHolder videoHolder;
    public FeedPlayerService playerService;
    public ItemReportProvider speedService;
    public Engine downloadManager;
    public MaterialResult downloadCallback;
    public ChatListPanel userOperationManager;
    public String playerSource;
    public String opPluginGroup;
    public String pluginStyle;
    /**
     * Counts texture frames after a reset; onSurfaceTextureUpdated ignores the first frame. Reset
     * with the other cover flags at each play start and on surface changes.
     */
    public int surfaceFrameCount;
    /**
     * True once a texture frame after the first has arrived. tryHideCover needs it together with
     * secondFrameReady.
     */
    public boolean surfaceFrameReady;
    /**
     * Set once the cover-hide events were posted for the current play, so tryHideCover fires at
     * most once per play.
     */
    public boolean coverMoved;
    /**
     * Set by onPlayerInfo on info code 1024. playFromItem clears it at each start.
     */
    public boolean secondFrameReady;
    /**
     * Toggled by the time_closure screen on and off events. While it is true, a landscape
     * completion does not repeat the video.
     */
    public boolean screenOff;
    public PlayerListener listener;
    public ViewGroup feedItemView;
    /**
     * Updated by configuration changes and screen mode events. It gates completion handling,
     * destroyPlayer's fullscreen restore and card switching in playFromItem; isLoading returns it
     * too.
     */
    public boolean isLandscape = false;
    public boolean isDetailPage = false;
    /**
     * Raw trigger string taken from the play bundle. Statistics and report code read it, and
     * playFromItem converts it to a separate report trigger.
     */
    public String playTrigger = "1";
    public String playStyle = "";
    public boolean isFirstPlay = true;
    /**
     * Timing and quality statistics for the current play: preTimes, pareparedTimes,
     * realStartTimes, starPlaySpeed and quality keys. The real-start handler sends them as a
     * custom event.
     */
    public HashMap<String, String> playStatParams = new HashMap<>();
    /**
     * Runs when plugins finish loading. playFromItem installs a callback that retries the play;
     * attachContext installs none.
     */
    public PluginsCallback initCallback = null;
    public long startTime = 0L;
    /**
     * Bundle of the latest playFromItem. restoreState merges new values into it and marks
     * realPlayType "3", which fillTrackParams reports.
     */
    public Bundle playBundle = null;
    public int playPosition = -1;
    public boolean nextCardFullScreen = false;
    public boolean optiPreloadPlay = true;
    /**
     * Whether the player state after the last stop counted as playable. playFromItem sets it back
     * to true when the same vid is requested again in a playable state.
     */
    public boolean stateResettable = true;
    /**
     * Set from the bundle on each play. onFragmentVisible uses it to post a synthetic player-start
     * event once.
     */
    public boolean onActivityReenter = false;
    /**
     * -1 until the user acts; 1 after a volume-key press leaves volume above zero or the mute icon
     * turns sound on, 0 otherwise. The on_new_request handler skips forced mute only when it is 1.
     */
    public int volumeState = -1;
    /**
     * True in screen modes 1 and 2, false in mode 0, as reported by onScreenModeChange.
     */
    public boolean screenFullMode = false;
    /**
     * Bundle "gravity" for the player layout, reset to -1 at the start of every playFromItem.
     */
    public int gravity = -1;
    /**
     * True when the bundle sets detailFeedPreview or discoverFilmFeedPreview. It relaxes
     * playFromItem's null checks, selects the preview plugin config and makes completion replay.
     */
    public boolean previewMode = false;
    public boolean detailFeedPreview = false;
    public boolean discoverFilmFeedPreview = false;
    /**
     * While set by the transition_set_notstopflag event, stopPlayback and destroyPlayer return at
     * once, so the player survives the transition.
     */
    public boolean transitionNotStop = false;
    public DetailHolder detailHolder = new DetailHolder() {
    };
    /**
     * playFromItem sets it before starting. The on_new_request handler consumes it by setting
     * alpha to 0, and info code 1024 or an error restores alpha 1.
     */
    public boolean hidePlayView = false;
    /**
     * Keeps the last three booster-preplayed keys. destroyPlayer tells the preload manager about
     * each of them before releasing.
     */
    public LruCache<String, Boolean> boosterPlayVids = new LruCache<>(3);
    // 音量键按下后读取系统音量并同步静音状态
    public Runnable volumeKeyRunnable = new Runnable() {
        @Override
        public void run() {
            // Stream type 3 is AudioManager's music stream, the one the volume keys change during
            // playback.
            int streamVolume = DetailIntentParser.getAudioManager().getStreamVolume(3);
            int muted = 0;
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "onKeyDown curVol:" + streamVolume);
            }
            // A volume of 0 or less counts as muted. For example, volume 0 gives muted 1 and
            // volumeState 0, while volume 5 gives muted 0 and volumeState 1.
            if (streamVolume <= 0) {
                muted = 1;
            }
            muteStates.put(FeedPlayerController.this.playType, muted != 0);
            FeedPlayerController controller = FeedPlayerController.this;
            controller.volumeState = muted ^ 1;
            // applyMute reads muteStates back, so the put above must happen first.
            controller.applyMute();
            ComponentItem currentItem = FeedPlayerController.this.item;
            if (currentItem != null) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("volume", streamVolume);
                // The card also receives the raw volume so its own UI can follow the change.
                PlayerCapabilityUtils.getMessageBus(currentItem).onMessage("kubus://feed/play_volume_change", map);
            }
        }
    };
    /**
     * Integer play type chosen by the caller's bundle. It keys both mute maps and selects many
     * branches, such as 16, 19, 20 and 22.
     */
    public int playType = 0;
    public FeedPageSceneEnum pageScene2;

    // 构造函数中设置默认场景
    public FeedPlayerController() {
        // 设置默认播放场景
        FeedPageSceneEnum defaultScene = FeedPageSceneEnum.FEEDS_DEFAULT;

        // 初始化播放状态
        this.isLandscape = false;
        this.isDetailPage = false;
        this.playTrigger = "1";
        this.playStyle = "";
        this.isFirstPlay = true;

        // Debug builds turn TLog on at error level.
        if (DebugConfig.isDebug()) {
            TLog.disabled = false;
            TLog.logLevel = TLog.levelOf('E');
        }
        // The network listener is registered once per process, guarded by a static field, so later
        // controllers do not add duplicates.
        if (DiscoverUtil.networkStatus == null) {
            NetworkChangeListener networkListener = new NetworkChangeListener();
            DiscoverUtil.networkStatus = networkListener;
            NetworkStatusHelper.b.add(networkListener);
        }
        this.pageScene2 = defaultScene;
    }

    /**
     * Recreates the shared map if it was ever set to null, so callers can always write into it.
     */
    public static Map<String, String> getTrackParams() {
        if (playTrackParams == null) {
            playTrackParams = new HashMap<>();
        }
        return playTrackParams;
    }

    /**
     * Returns false only when the activity's content root has a child and the player context
     * already has a video view. A null activity, an empty content root or a missing context all
     * ask for a fresh initPlayer.
     */
    public final boolean shouldReinitPlayer() {
        Activity currentActivity = this.activity;
        if (currentActivity != null) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("FeedUtils_onefeed", "getRootView context:" + currentActivity);
            }
            View decorView;
            if (currentActivity != null) {
                decorView = ((ViewGroup) currentActivity.findViewById(android.R.id.content)).getChildAt(0);
            } else {
                decorView = null;
            }
            if (decorView != null) {
                if (this.playerContext != null && this.playerContext.getVideoView() != null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Detaches the player container from whatever parent holds it. The step is skipped on large
     * screens in landscape, where the fullscreen layout still needs the view. Errors from
     * removeView are ignored, so clearing never interrupts the stop or destroy that called it.
     */
    public final void clearPlayerView() {
        if (ResponsiveIntelligence.isLargeScreen() && this.isLandscape) {
            return;
        }
        View view = DetailIntentParser.getPlayerContainerView(this.playerContext);
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "clearPlayerView containerView:" + view);
        }
        if (view == null) {
            return;
        }
        if (view.getParent() != null) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "clearPlayerView containerView:" + view + " containerView.getParent():" + view.getParent());
            }
            try {
                ((ViewGroup) view.getParent()).removeView(view);
            } catch (Exception e2) {
            }
        }
        DebugModule.K0(view);
    }

    /**
     * Walks up the parents until it meets a view whose LayoutParams are RecyclerView.LayoutParams
     * and returns that adapter position. It returns -1 for null, for a non-ViewGroup, or once a
     * view without a parent is reached. For example, a container inside a card root returns the
     * card's position.
     */
    public final int findAdapterPosition(ViewParent view) {
        if (!(view instanceof ViewGroup) || view.getParent() == null) {
            return -1;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        if (viewGroup.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            return ((RecyclerView.LayoutParams) viewGroup.getLayoutParams()).getViewAdapterPosition();
        }
        return findAdapterPosition(viewGroup.getParent());
    }

    /**
     * Returns the cached params unless playerSource is non-empty and differs from the stored
     * extra. For example, params built for "2.2" are rebuilt once the source becomes "2.3".
     */
    public final VideoParams buildPlayerParams(Context context) {
        if (!(this.playerParams == null || TextUtils.isEmpty(this.playerSource) || this
                .playerSource.equals(this.playerParams.extras.getString("playerSource")))) {
            this.playerParams = null;
        }
        if (this.playerParams == null) {
            // Falls back to the process-wide application context when no usable context is given,
            // as in the booster preplay calls with a null view.
            if (context == null || context.getApplicationContext() == null) {
                this.playerParams = PlayerUtils2.createParams(AppContextHolder.context);
            } else {
                this.playerParams = PlayerUtils2.createParams(context.getApplicationContext());
            }
            // New params start with bitrate and quality 1; the defaults below are "2.2" for the
            // source, "normalCard" for the plugin group and "0" for the style.
            this.playerParams.bitrate = 1;
            this.playerParams.quality = 1;
            Bundle bundle = this.playerParams.extras;
            String str = "playerSource";
            String str2 = TextUtils.isEmpty(this.playerSource) ? "2.2" : this.playerSource;
            bundle.putString(str, str2);
            Bundle bundle2 = this.playerParams.extras;
            String str3 = "opPluginGroup";
            String str4 = TextUtils.isEmpty(this.opPluginGroup) ? "normalCard" : this.opPluginGroup;
            bundle2.putString(str3, str4);
            Bundle bundle3 = this.playerParams.extras;
            String str5 = "playerPluginStyle";
            String str6 = TextUtils.isEmpty(this.pluginStyle) ? "0" : this.pluginStyle;
            bundle3.putString(str5, str6);
            if ("1".equals(FeedConfigs.getExtendValue(this.item, "forceUseAxpPlayer"))) {
                this.playerParams.extras.putBoolean("forceUseAxp", true);
            }

            this.playerParams.extras.putString("analytics_vv_plugin_config", "feed_use");
            this.playerParams.extras.putString("is_short_video", "1");
            // When started from a deep link, the prePlayVideoID and prePlaySessionID query
            // parameters of the launching intent are carried into the extras. sessionId is written
            // even when the query has no value.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!(activity == null || activity.getIntent() == null || activity.getIntent().getData()
                        == null)) {
                    String prePlayVid = activity.getIntent().getData().getQueryParameter("prePlayVideoID");
                    if (!TextUtils.isEmpty(prePlayVid)) {
                        this.playerParams.extras.putString("willPlayVID", prePlayVid);
                    }
                }
            }
            if (context instanceof Activity) {
                Intent intent = ((Activity) context).getIntent();
                if (!(intent == null || intent.getData() == null)) {
                    this.playerParams.extras.putString("sessionId", intent.getData().getQueryParameter("prePlaySessionID"));
                }
            }
        }
        return this.playerParams;
    }

    /**
     * Returns null for state-or-special play types and for live items. Otherwise it asks
     * FeedPlayerUtils with a default point: the item's own point when its vid equals videoId and
     * the point is positive, else 0. For example, a matching item with point 42 passes 42.
     */
    public VideoHistoryInfo getHistoryInfo(String videoId) {
        VideoHistoryInfo historyInfo;
        if (!FeedPlayerUtils.isStateOrSpecial(this.playType) && !FeedUtils.hasLive(FeedUtils.getItemFeedValue(this.item))) {
            int point = 0;
            FeedItemValue itemFeedValue = FeedUtils.getItemFeedValue(this.item);
            if (itemFeedValue != null) {
                String curVid = FeedUtils.getVid(itemFeedValue);
                if (!TextUtils.isEmpty(curVid) && TextUtils.equals(curVid, videoId)) {
                    int itemPoint = itemFeedValue.point;
                    if (itemPoint > 0) {
                        point = itemPoint;
                    }
                }
            }
            historyInfo = FeedPlayerUtils.getVideoHistoryInfo(videoId, point);
        } else {
            historyInfo = null;
        }
        return historyInfo;
    }

    // 初始化播放器
    public final void initPlayer(Context context, PluginsCallback initCallback) {
        long start = System.currentTimeMillis();
        this.initCallback = initCallback;
        // Reread on every init, so a remote config change takes effect at the next player
        // creation.
        feedMode = "1".equalsIgnoreCase(OrangeConfigImpl.a.a("channel_config", "use_feed_mode", "1"));
        this.context = context;
        this.activity = DetailIntentParser.getActivity(context);
        VideoParams videoParams = buildPlayerParams(context);
        playerContext = new FeedModule(this.activity, videoParams);
        playerContext.getExtras().putString("analytics_vv_plugin_config", "feed_use");
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, ">>>registerBus()");
        }
        // Registration comes before loadPlugins so that the plugins-created event, which runs
        // initCallback, can reach this controller.
        if (playerContext != null && !playerContext.getEventBus().isRegistered(this)) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, ">>>registerBus() register");
            }
            playerContext.getEventBus().register(this);
        }
        PlayerPluginLoader.load(playerContext);
        if (PlayerCapabilityUtils.isBigCardPlayer(playerContext)) {
            playerContext.setDefaultCreator(new DefaultCreator());
        } else {
            playerContext.setDefaultCreator(new OnePlayerBaseDefaultCreator());
        }
        // Plugin creators and the plugin config URI must be set before loadPlugins reads them.
        playerContext.setPluginCreators(getVideoHolder().getCreators());
        loadPluginConfig(playerContext);
        boolean asyncLoadPlayerPlugin = AsyncPluginLoadSwitch.isEnabled();
        playerContext.loadPlugins(asyncLoadPlayerPlugin);
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "initPlayerAndCallBackLoadPluginsFinish initPlayer run times:" + (System.currentTimeMillis() - start) + " " +
                    "AsyncLoadPlayerPlugin:" + asyncLoadPlayerPlugin);
        }
        //******注册各个服务
        PlayerContext serviceContext = playerContext;
        // The services are created once and reused across re-inits; only speedService is pointed
        // at the new context. playerService is registered under two names for consumers that use
        // either key.
        if (playerService == null) {
            playerService = new FeedPlayerService(this);
        }

        if (speedService == null) {
            speedService = new ItemReportProvider(serviceContext);
        } else {
            speedService.playerContext = serviceContext;
        }

        if (downloadManager == null) {
            downloadManager = new Engine();
            downloadCallback = new MaterialResult(this);
            downloadManager.callback = downloadCallback;
        }
        if (userOperationManager == null) {
            userOperationManager = new ChatListPanel(this);
        }
        serviceContext.setServices("feed_player_service", playerService);
        serviceContext.setServices("one_arch_player_service", playerService);
        serviceContext.setServices("feed_player_speed_service", speedService);
        serviceContext.setServices("download_manager", downloadManager);
        serviceContext.setServices("user_operation_manager", userOperationManager);
    }

    /**
     * Routes an event by type: 1 goes to the item's message bus and the page event bus, 2 goes to
     * the player context bus with the feed value attached, and 4 does both. Any other type is
     * dropped, as is a null eventType.
     */
    public void postFeedEvent(String eventType, int type, Object data) {
        if (eventType == null) {
            return;
        }
        if (type == 1) {
            if (this.item == null) {
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("IItem", this.item);
            params.put("playerSource", this.playerSource);
            params.put("isEnableLoadingPlugin", FeedPlayerUtils.isPluginEnabled(this.playerContext, "player_request_loading"));
            // Map data is merged into the params, so its keys override IItem, playerSource and
            // isEnableLoadingPlugin. Any other data travels under "data". If the merge throws, the
            // data is attached whole.
            if (data == null || !(data instanceof Map)) {
                params.put("data", data);
            } else {
                try {
                    params.putAll((Map) data);
                } catch (Exception e2) {
                    params.put("data", data);
                }
            }
            PlayerCapabilityUtils.getMessageBus(this.item).onMessage(eventType, params);
            // The page bus gets the event only when the page has a fragment.
            if (!(this.item.getContainer() == null || this.item.getContainer().getPageContext
                    () == null || this.item.getContainer().getPageContext().getFragment() == null)) {
                Event event = new Event(eventType);
                event.data = params;
                this.item.getContainer().getPageContext().getEventBus().post(event);
            }
        } else if (type == 2) {
            if (this.playerContext != null && this.playerContext.getEventBus() != null) {
                HashMap<String, Object> params2 = new HashMap<>();
                params2.put("feedItemValue", FeedUtils.getFeedValue(this.item));
                if (data == null || !(data instanceof Map)) {
                    params2.put("data", data);
                } else {
                    params2.putAll((Map) data);
                }
                Event event2 = new Event(eventType);
                event2.data = params2;
                this.playerContext.getEventBus().post(event2);
            }
        } else if (type == 4) {
            // 同时发送给playcontext和message bus
            postFeedEvent(eventType, 1, data);
            postFeedEvent(eventType, 2, data);
        }
    }

    /**
     * Does nothing on the detail page scene. The player work runs inside a catch-all, so view
     * clearing, card notification, tracker release and the listener callback still happen if the
     * player throws.
     */
    public final void stopPlayer(boolean showOverPanel) {
        if (this.pageScene2 == FeedPageSceneEnum.FEEDS_DETAIL_PAGE) {
            return;
        }
        // Marks the vid as stopped ("0"). That overwrites an earlier "1" completion mark until the
        // completion handler writes "1" again after this stop.
        if (this.feedItemView != null && !TextUtils.isEmpty(this.currentVid)) {
            completedVids.put(this.currentVid, "0");
        }
        DetailIntentParser.setPlayingFlag(false, this.playerContext);
        try {
            Player statsPlayer = this.player;
            if (statsPlayer != null) {
                statsPlayer.getPlayerStats().onEvent("tune", null);
            }
            long start = System.currentTimeMillis();
            Player stopPlayer = this.player;
            int stateBefore = -1;
            int currentState;
            if (stopPlayer != null) {
                if (stopPlayer.getPendingTask() != null) {
                    this.player.getPendingTask().cancel();
                }
                stateBefore = this.player.getCurrentState();
                // States 10 and 11 skip stop entirely; state 6 is paused before stopping.
                if (stateBefore != 11 && stateBefore != 10) {
                    if (stateBefore == 6) {
                        try {
                            this.player.pause();
                        } catch (Throwable e2) {
                            if (DebugConfig.isDebug()) {
                                Logger2.logVerbose(TAG, "11 stopPlayer before stop state:" + stateBefore + " after stop state:" + stateBefore
                                        + " run times:" + (System.currentTimeMillis() - start)
                                        + " isPlaying:" + this.player.isPlaying());
                            }
                            e2.printStackTrace();
                        }
                    }
                    this.player.stop();
                    currentState = this.player.getCurrentState();
                    // Records whether the state after the stop counts as playable, for the
                    // duplicate-play check in playFromItem.
                    this.stateResettable = FeedUtils.isPlayableType(currentState);
                } else {
                    currentState = stateBefore;
                }
                setOrientationEnabled(false);
            } else {
                currentState = -1;
            }
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "stopPlayer before stop state:" + stateBefore + " after stop state:" + currentState + " run times:"
                        + (System.currentTimeMillis() - start));
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
        clearPlayerView();
        ViewGroup itemView = this.feedItemView;
        if (itemView != null) {
            // The card view's tag holds the item, set by playFromItem, so the right card gets
            // stop_and_release with showOverPanel under "params".
            Object tag = itemView.getTag(R.id.feed_item_data);
            if (tag instanceof ComponentItem) {
                HashMap<String, Object> map = new HashMap<>(1);
                map.put("params", showOverPanel);
                PlayerCapabilityUtils.getMessageBus((ComponentItem) tag).onMessage("kubus://feed/stop_and_release", map);
            }
        }
        Player infoPlayer = this.player;
        if (infoPlayer != null && infoPlayer.getVideoInfo() != null) {
            PlayerContext trackContext = this.playerContext;
            if (trackContext != null) {
                // Tracker cleanup runs only when the player had video info, meaning a play
                // actually got that far.
                PlayerTrackerHelper.a(trackContext, null);
                try {
                    Player trackPlayer = trackContext.getPlayer();
                    if (trackPlayer != null) {
                        Object tracker = trackPlayer.getProperty("player_track");
                        if (tracker instanceof PlayTracker) {
                            ((PlayTracker) tracker).onReleased();
                        }
                    }
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
            }
        }
        PlayerListener currentListener = this.listener;
        if (currentListener instanceof PlayerLifecycleListener) {
            ((PlayerLifecycleListener) currentListener).onStop();
        }
    }

    /**
     * Stops only for play types where isStateSet holds; other types keep their player on error.
     */
    public final void stopOnError() {
        if (FeedPlayerUtils.isStateSet(this.playType)) {
            stopPlayer(false);
        }
    }

    /**
     * Drops the card binding. findAdapterPosition(null) returns -1, so the position resets too.
     */
    public void unbindView(ViewGroup view) {
        this.feedItemView = null;
        this.recyclerPosition = findAdapterPosition(null);
    }

    /**
     * Only records the flag. applyMute or setFullscreen must run afterwards to change what the
     * player does.
     */
    public final void saveMuteState(boolean isMute) {
        muteStates.put(this.playType, isMute);
    }

    /**
     * Live items always follow the force-mute config, whatever was saved; other items use
     * muteStates, unmuted when absent. Because this controller also listens to the sticky
     * mute_status_change it posts, muteStatusChange stores the same value again.
     */
    public final void applyMute() {
        boolean isMute;
        if (FeedUtils.hasLive(FeedUtils.getItemFeedValue(this.item))) {
            isMute = FeedConfigs.isForceMute(this.item);
        } else if (muteStates.get(this.playType) == null) {
            isMute = false;
        } else {
            isMute = muteStates.get(this.playType).booleanValue();
        }
        PlayerContext playerContext2 = this.playerContext;
        Player mPlayer = this.player;
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FeedUtils_newfeed", "setMute isMute:" + isMute);
        }
        if (mPlayer != null && playerContext2 != null && playerContext2.getEventBus() != null) {
            if (isMute) {
                mPlayer.enableVoice(0);
                playerContext2.getEventBus().postSticky(new Event("kubus://mute_status_change", String.valueOf(0)));
            } else {
                mPlayer.enableVoice(1);
                playerContext2.getEventBus().postSticky(new Event("kubus://mute_status_change", String.valueOf(1)));
            }
        }
    }

    /**
     * Orientation follow is switched off on stop and completion. playFromItem turns it on only for
     * a bound card whose item sets autoOrientation "1".
     */
    public final void setOrientationEnabled(boolean enabled) {
        if (enabled) {
            MiscUtils.postEvent("kubus://screen/notification/orientation_enable", this
                    .playerContext.getEventBus());
        } else {
            MiscUtils.postEvent("kubus://screen/notification/orientation_disable", this
                    .playerContext.getEventBus());
        }
    }

    /**
     * The config name comes from the player type: big card, search, source "2.3", or the default
     * onefeed set. Preview mode uses the raw feed_simple_preview_plugins resource. Otherwise a
     * local URI from FeedUtils is used when present, else an android.resource URI built from the
     * package name and the path from TaskScheduler.getRaw.
     */
    public void loadPluginConfig(PlayerContext playerContext2) {
        Uri localPluginConfigUri;
        Uri localPluginConfigUri2;
        String sf = this.playerSource;
        String fileName;
        if (PlayerCapabilityUtils.isBigCardPlayer(playerContext2)) {
            fileName = "big_card_feed_player_plugins";
        } else if (PlayerCapabilityUtils.isSearchPlayer(playerContext2)) {
            fileName = "base_search_feed_player_plugins";
        } else if ("2.3".equals(sf)) {
            fileName = "base_dynamic_feed_player_plugins";
        } else {
            fileName = "default_onefeed_player_plugins";
        }
        String feedPlugins2 = TaskScheduler.getRaw(fileName, "/raw/" + fileName);
        if (this.previewMode) {
            localPluginConfigUri2 = Uri.parse(new StringBuilder().append("android.resource://")
                    .append(this.context.getPackageName()).append("/raw/feed_simple_preview_plugins").toString());
        } else {
            localPluginConfigUri2 = FeedUtils.getLocalPluginConfigUri(fileName);
        }
        if (localPluginConfigUri2 == null) {
            localPluginConfigUri = Uri.parse(new StringBuilder().append("android.resource://")
                    .append(this.context.getPackageName()).append(feedPlugins2).toString());
        } else {
            localPluginConfigUri = localPluginConfigUri2;
        }
        playerContext2.setPluginConfigUri(localPluginConfigUri);
    }

    /**
     * Sets the alpha on the video view's parent. Callers pass 0 to hide the view while a request
     * starts and 1 to show it on the first info frame, on a pending mobile-network tip or on
     * errors.
     */
    public final void setPlayerAlpha(int alpha) {
        if (this.playerContext != null
                && this.playerContext.getVideoView() != null
                && this.playerContext.getVideoView().getParent() instanceof View) {
            ((View) this.playerContext.getVideoView().getParent()).setAlpha(alpha);
        }
    }

    /**
     * Fires only once per play, and only after both a later texture frame and info code 1024 have
     * been seen. It returns true only when it posted the events.
     */
    public final boolean tryHideCover() {
        if (!this.coverMoved && this.surfaceFrameReady && this.secondFrameReady) {
            if (DebugFlags.enabled) {
                DebugFlags.log(TAG, "Move cover with secondframe");
            }
            this.coverMoved = true;
            postFeedEvent("kubus://feed/can_hide_cover", 1, null);
            postFeedEvent("kubus://feed/notify_play_on_second_frame", 1, null);
            return true;
        }
        return false;
    }

    /**
     * Called on video info success or failure and after plugin creation. Exceptions are printed,
     * so tracker trouble never stops playback handling.
     */
    public final void releaseTracker() {
        try {
            if (this.playerContext != null) {
                PlayerTrackerHelper.d(this.playerContext);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Writes item, preload and bundle data into the given map. When onlyClearPreloadData is true,
     * the preload cache entry is zeroed after its report info was built, so this report keeps the
     * values and the next play starts from zero.
     */
    public final void fillTrackParams(boolean onlyClearPreloadData, Map<String, String> playTrackParams2) {
        if (this.item != null) {
            ReportExtend reportExtend = FeedUtils.getItemReportExtend(this.item);
            if (!(reportExtend == null || TextUtils.isEmpty(reportExtend.trackInfo))) {
                playTrackParams2.put("track_info", reportExtend.trackInfo);
            }
        }
        String itemVid = FeedUtils.getItemVid(this.item);
        Map<String, String> reportExtend2 = DebugModule.buildEntityParams(this.item);
        // Only type 19 reports silence. A saved flag wins; otherwise the item's force-mute config
        // decides, for example "1" when nothing is saved and the item forces mute. Other types
        // remove both keys so stale values do not linger in the shared map.
        if (this.playType == 19) {
            playTrackParams2.put("isSilent", ((muteStates.get(Integer.valueOf(this.playType)) != null ? muteStates.get(Integer.valueOf(this.playType)).booleanValue() : FeedConfigs.isForceMute(this.item)) ? "1" : "0"));
            playTrackParams2.put("playStreamType", "video");
        } else {
            playTrackParams2.remove("playStreamType");
            playTrackParams2.remove("isSilent");
        }
        if (reportExtend2 != null) {
            String isPushCard = reportExtend2.get("isPushCard");
            playTrackParams2.put("push_card", !TextUtils.isEmpty(isPushCard) ? isPushCard : "0");
        }
        PreloadCache preloadCache = PreloadCache.Holder.instance;
        PreloadReportInfo preloadReportInfo;
        if (preloadCache.entries != null && !TextUtils.isEmpty(itemVid)) {
            PreloadEntry preloadEntry = preloadCache.entries.get(itemVid);
            preloadReportInfo = new PreloadReportInfo(preloadEntry);
            if (onlyClearPreloadData && preloadEntry != null) {
                preloadEntry.preloadState = 0;
                preloadEntry.startTime = 0L;
                preloadEntry.preloadSize = 0;
            }
        } else {
            preloadReportInfo = new PreloadReportInfo(null);
        }
        playTrackParams2.put("preload_state", new StringBuilder("").append(preloadReportInfo.preloadState).toString());
        playTrackParams2.put("preload_interval", "" + preloadReportInfo.preloadInterval);
        playTrackParams2.put("preload_size", "" + preloadReportInfo.preloadSize);
        playTrackParams2.put("turbo_state", "" + preloadReportInfo.turboStatus);
        playTrackParams2.put("turbo_interval", "" + preloadReportInfo.turboInterval);
        ComponentItem pageItem = this.item;
        if (!(pageItem == null || pageItem.getPageContext() == null || this.item.getPageContext().getFragment() == null)) {
            String sourceFrom = FeedPlayerUtils.getStringExtra(this.item.getPageContext().getFragment(), "sourceFrom", "");
            if (!TextUtils.isEmpty(sourceFrom)) {
                playTrackParams2.put("sourceFrom", sourceFrom);
                playTrackParams2.put("source_from", sourceFrom);
            }
        }
        // realPlayType reaches the map as playtype. restoreState sets it to "3" for replays.
        if (this.playBundle != null) {
            if (!TextUtils.isEmpty(this.playBundle.getString("realPlayType"))) {
                playTrackParams2.put("playtype", this.playBundle.getString("realPlayType"));
            }
            if (!TextUtils.isEmpty(this.playBundle.getString("feedposition"))) {
                playTrackParams2.put("feedposition", this.playBundle.getString("feedposition"));
            }
            if (!TextUtils.isEmpty(this.playBundle.getString("pageUserTrackId"))) {
                playTrackParams2.put("pageUserTrackId", this.playBundle.getString("pageUserTrackId"));
            }
        }
        // vvargs keys are copied last, so they override any key of the same name set above; every
        // value is stored as a string.
        if (!(this.item == null || this.item.getProperty() == null || this.item.getProperty().rawJson == null)) {
            JSONObject dataJson = this.item.getProperty().rawJson.getJSONObject("data");
            if (dataJson != null) {
                JSONObject extendJson = dataJson.getJSONObject("extend");
                if (extendJson != null) {
                    JSONObject vArgs = extendJson.getJSONObject("vvargs");
                    if (vArgs != null && !vArgs.isEmpty()) {
                        Iterator<String> iterator = vArgs.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            if (!TextUtils.isEmpty(key)) {
                                playTrackParams2.put(key, String.valueOf(vArgs.getString(key)));
                            }
                        }
                    }
                }
            }
        }
    }

    // 播放事件监听与处理
    // 主要监听播放器的各种状态事件,包括播放开始、暂停、错误、缓冲等
    // 根据不同的播放状态执行相应的UI更新和业务逻辑处理
    @Subscribe(eventType = {"kubus://player/notification/on_player_completion",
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
            "kubus://zenlaFen/notification/time_closure_screen_off",
            "kubus://zenlaFen/notification/time_closure_screen_on",
            "kubus://player/notification/on_player_replay",
            "kubus://flow/request/play_3g_tip_pengding_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void Subscriber(Event event) {
        // Handles the core player notifications. Every event that does not return early is
        // forwarded to the card at the end as a type 1 feed event.
        if (!(event == null || TextUtils.isEmpty(event.type))) {
            String eventType = event.type;
            switch (eventType) {
                case "kubus://player/notification/on_video_size_change":
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose(TAG, "OnePlayer ON_VIDEO_SIZE_CHANGE");
                        if (getPlayer() != null) {
                            try {
                                Map dataMap = (Map) event.data;
                                if (dataMap != null) {
                                    Object widthValue = dataMap.get("width");
                                    int width = widthValue instanceof Integer ? ((Integer) widthValue).intValue() : -1;
                                    Object heightValue = dataMap.get("height");
                                    int height = heightValue instanceof Integer ? ((Integer) heightValue).intValue() : -1;
                                    if (DebugConfig.isDebug()) {
                                        Logger2.logVerbose(TAG, "OnePlayer ON_VIDEO_SIZE_CHANGE width:" + width + " height:" + height);
                                    }
                                }
                            } catch (Exception e12) {
                                if (DebugConfig.isDebug()) {
                                    Logger2.logVerbose(TAG, "Subscriber EventType.EVENT_playError Exception: " + e12);
                                }
                            }
                        }
                    }
                    break;
                case "kubus://player/notification/on_loading_end":
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose(TAG, "OnePlayer ON_LOADING_END");
                    }
                    break;
                case "kubus://player/notification/on_get_video_info_success":
                    DetailIntentParser.reportVideoInfo(this.playTrigger, this.player);
                    releaseTracker();
                    break;
                case "kubus://zenlaFen/notification/time_closure_screen_off":
                    this.screenOff = true;
                    break;
                case "kubus://player/notification/on_player_release":
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose(TAG, "OnePlayer ON_PLAYER_RELEASE ");
                    }
                    if (!ConfigProvider.getTransitionConfig().isAllowed()) {
                        FeedPlayerUtils.addToPlayHistory2(this.player);
                    }
                    break;
                case "kubus://player/notification/on_loading_start":
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose(TAG, "OnePlayer ON_LOADING_START");
                    }
                    break;
                // Real start: times the start from playStartTime and buckets it, 1000 ms or less
                // "fast", up to 3000 ms "normal", else "slow". For example, 2500 ms gives
                // "normal". The quality key falls back to "unknow" when video info is missing.
                case "kubus://player/notification/on_real_video_start": {
                    if ("1".equals(FeedConfigs.getExtendValue(this.item, "clearFeedPlugins"))) {
                        FeedUtils.clearPlugins(getVideoHolder(), this.feedItemView, this.item, this.playType, this
                                .extraTags, this.sourceTags, true);
                    }
                    if (this.player != null && this.player.getCurrentVideoInfo() != null) {
                        getPlayer().getCurrentVideoInfo().f.put("needSendUT", Boolean.TRUE);
                    }
                    HashMap<String, String> triggerElements = this.playStatParams;
                    long startTime2 = this.playStartTime;
                    boolean landscape = this.isLandscape;
                    FeedUtils.getItemVid(this.item);
                    Player player2 = this.player;
                    if (triggerElements != null) {
                        long duration = System.currentTimeMillis() - startTime2;
                        triggerElements.put("realStartTimes", String.valueOf(duration));
                        if (duration <= 1000L) {
                            triggerElements.put("starPlaySpeed", "fast");
                        } else if (duration <= 3000L) {
                            triggerElements.put("starPlaySpeed", "normal");
                        } else {
                            triggerElements.put("starPlaySpeed", "slow");
                        }
                        triggerElements.put("isLandscape", landscape ? "1" : "0");
                        triggerElements.put("userSaveVideoQuality", QualityUtils.qualityKey(PlayerSettings
                                .getClarityBase()));
                        String quality;
                        try {
                            quality = QualityUtils.qualityKey(player2.getVideoInfo().requestedQuality);
                        } catch (Throwable e2) {
                            if (DebugConfig.isDebug()) {
                                e2.printStackTrace();
                            }
                            quality = "unknow";
                        }
                        triggerElements.put("playVideoQuality", quality);
                    }
                    String pageName2 = FeedUtils.getItemPageName(this.item);
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose(TAG, "ON_PLAYER_REAL_VIDEO_START playStatParam:" + this.playStatParams + " pageName:" + pageName2 + " arg1:" + "feed_play_stat_param");
                    }
                    ServiceFacade.utCustomEvent(pageName2, 19999, "feed_play_stat_param", "",
                            "", this.playStatParams);
                    if (this.listener != null) {
                        this.listener.onPlayStart();
                    }
                    int currentType = this.playType;
                    // The next-card fullscreen decision is made only for ordinary play types and
                    // later steers the landscape completion path.
                    if (!FeedPlayerUtils.isStateOrSpecial(currentType) && !FeedPlayerUtils.isStateNineteen(currentType)) {
                        this.nextCardFullScreen = FeedUtils.shouldPlayNext(this.item, getPlayerState());
                    }
                    Player sizePlayer = this.player;
                    // A video narrower than it is tall is flagged as vertical on its video info.
                    if (sizePlayer != null && sizePlayer.getVideoInfo() != null && sizePlayer.getVideoWidth() < sizePlayer.getVideoHeight()) {
                        sizePlayer.getVideoInfo().isVertical = true;
                    }
                    if (this.isFirstPlay) {
                        this.isFirstPlay = false;
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose(TAG, "Hello isFirstPlay :)");
                        }
                    }
                    // Reapplies the current speed once real playback has begun.
                    if (this.player != null && this.player.isPlaying()) {
                        Player speedPlayer = this.player;
                        speedPlayer.setPlaySpeed(speedPlayer.getCurrentSpeed());
                    }
                    DetailIntentParser.recordPlayCost(this.player, this.startTime);
                    FeedUtils.updatePlayerLayout(this.playerContext, this.item, this.feedItemView, this.playType, this.screenFullMode, this.gravity);
                    break;
                }
                // A new request starts: the player is attached to the bound card, card plugins are
                // cleared, the play type is applied to the video info, and the mute and voice
                // state for this play type are settled.
                case "kubus://player/notification/on_new_request": {
                    Object data = event.data;
                    if (data != null && data instanceof HashMap) {
                        PlayVideoInfo info = (PlayVideoInfo) ((HashMap) data).get("play_video_info");
                        if (info != null && info.b("hidePlayView", false)) {
                            this.hidePlayView = true;
                        }
                    }
                    ComponentItem coordinateItem = this.item;
                    if (coordinateItem != null) {
                        coordinateItem.getCoordinate();
                    }
                    PlayerContext extrasContext = this.playerContext;
                    Bundle bundle = this.playBundle;
                    // Each of key, id, intercept and hideTips is copied from the play bundle into
                    // the player extras, or removed when absent, so values from the previous play
                    // do not leak into this one.
                    if (extrasContext != null && extrasContext.getExtras() != null) {
                        Object key = null;
                        if (bundle != null) {
                            key = bundle.get("key");
                        }
                        Object id;
                        if (bundle != null) {
                            id = bundle.get("id");
                        } else {
                            id = null;
                        }
                        Object intercept;
                        if (bundle != null) {
                            intercept = bundle.get("intercept");
                        } else {
                            intercept = null;
                        }
                        Object hideTips;
                        if (bundle != null) {
                            hideTips = bundle.get("hideTips");
                        } else {
                            hideTips = null;
                        }
                        if (key != null) {
                            extrasContext.getExtras().putString("key", String.valueOf(key));
                        } else {
                            extrasContext.getExtras().remove("key");
                        }
                        if (id != null) {
                            extrasContext.getExtras().putString("id", (String) id);
                        } else {
                            extrasContext.getExtras().remove("id");
                        }
                        if (intercept != null) {
                            extrasContext.getExtras().putString("intercept", String.valueOf(intercept));
                        } else {
                            extrasContext.getExtras().remove("intercept");
                        }
                        if (hideTips != null) {
                            extrasContext.getExtras().putString("hideTips", String.valueOf(hideTips));
                        } else {
                            extrasContext.getExtras().remove("hideTips");
                        }
                    }
                    if (!DetailIntentParser.isAttached(this.playerContext)) {
                        DetailIntentParser.attachPlayerView(this.feedItemView, this.playerContext);
                    }
                    this.feedView = this.feedItemView;
                    FeedUtils.clearPlugins(getVideoHolder(), this.feedItemView, this.item, this.playType, this.extraTags, this.sourceTags, false);
                    Player requestPlayer = getPlayer();
                    int requestType = this.playType;
                    if (requestPlayer != null) {
                        FeedUtils.applyPlayType(requestPlayer.getCurrentVideoInfo(), requestType);
                    }
                    boolean isMute;
                    if (muteStates.get(this.playType) == null) {
                        isMute = false;
                    } else {
                        isMute = muteStates.get(this.playType).booleanValue();
                    }
                    // The mute plugin gets state 8 in both trigger branches. A non-auto trigger
                    // also clears isMute on the first play of triggers "1", "2" or "13", unless
                    // trigger "1" comes from the same page as prevVid.
                    if (FeedPlayerUtils.isValidPlayState(this.playType)) {
                        VideoHolder holder = getVideoHolder();
                        if (DetailIntentParser.isAutoTrigger(this.playTrigger)) {
                            if (holder instanceof PluginAdapter) {
                                holder.setPluginState(this.playerContext, "player_mute", 8);
                            } else {
                                holder.setPluginState(holder.getPlayerContext(), "player_mute", 8);
                            }
                        } else {
                            if (holder instanceof PluginAdapter) {
                                holder.setPluginState(this.playerContext, "player_mute", 8);
                            } else {
                                holder.setPluginState(holder.getPlayerContext(), "player_mute", 8);
                            }
                            String prevPage = prevVid;
                            FeedItemValue value = FeedUtils.getItemFeedValue(this.item);
                            if (DebugConfig.isDebug()) {
                                Logger2.logVerbose("FeedUtils_onefeed", "isSamePage prevPage:" + prevPage + " " + FeedUtils.getPageName(value));
                            }
                            if (prevPage != null && prevPage.equals(FeedUtils.getPageName(value)) && "1".equals(this.playTrigger)) {
                                if (DebugConfig.isDebug()) {
                                    Logger2.logVerbose(TAG, "no set mute");
                                }
                            } else if (this.isFirstPlay && ("1".equals(this.playTrigger) || "2".equals(this.playTrigger) || "13".equals(this.playTrigger))) {
                                isMute = false;
                            }
                        }
                    }
                    // For play types other than nineteen, 20 and 22: a saved mute is reset on the
                    // first play, then force-mute items are muted unless the user turned sound on
                    // (volumeState 1).
                    if (!FeedPlayerUtils.isStateNineteen(this.playType)) {
                        int checkType = this.playType;
                        if (checkType != 20 && checkType != 22) {
                            ComponentItem pageItem = this.item;
                            if (pageItem != null && pageItem.getPageContext() != null && pageItem.getPageContext() != null
                                    && pageItem.getPageContext().getFragment() != null
                                    && pageItem.getPageContext().getFragment().getArguments() != null) {
                                boolean isSelection = pageItem.getPageContext().getFragment().getArguments().get("isSelection") instanceof Boolean;
                            }
                            if (isMute && this.isFirstPlay) {
                                saveMuteState(false);
                            }
                            ComponentItem muteItem = this.item;
                            if (muteItem != null && FeedConfigs.isForceMute(muteItem) && this.volumeState != 1) {
                                isMute = true;
                            }
                        }
                    }
                    // Picks the flag to save and pass to setFullscreen. Type 16 uses
                    // voiceMuteStates (default muted); state-or-special types are muted; source
                    // "2.4" follows force-mute; others keep the saved flag or isMute. Types
                    // nineteen, 20 and 22 use the saved flag or force-mute. applyMute then sets
                    // the final voice from muteStates.
                    muteSetup:
                    {
                        if (!FeedPlayerUtils.isStateNineteen(this.playType)) {
                            int setupType = this.playType;
                            if (setupType != 20 && setupType != 22) {
                                if (setupType == 16) {
                                    boolean voiceMute;
                                    if (voiceMuteStates.get(setupType) != null) {
                                        voiceMute = voiceMuteStates.get(this.playType).booleanValue();
                                    } else {
                                        voiceMute = true;
                                    }
                                    saveMuteState(voiceMute);
                                    setFullscreen(voiceMute);
                                    break muteSetup;
                                }
                                if (FeedPlayerUtils.isStateOrSpecial(setupType)) {
                                    saveMuteState(true);
                                    setFullscreen(true);
                                    break muteSetup;
                                }
                                if ("2.4".equals(this.playerSource)) {
                                    boolean forceMute = FeedConfigs.isForceMute(this.item);
                                    saveMuteState(forceMute);
                                    setFullscreen(forceMute);
                                    break muteSetup;
                                }
                                saveMuteState(muteStates.get(Integer.valueOf(this.playType)) != null ? muteStates.get(Integer.valueOf(this.playType)).booleanValue() : isMute);
                                setFullscreen(voiceMuteStates.get(Integer.valueOf(this.playType)) != null
                                        ? voiceMuteStates.get(Integer.valueOf(this.playType)).booleanValue() : false);
                                break muteSetup;
                            }
                        }
                        boolean savedMute;
                        if (muteStates.get(this.playType) != null) {
                            savedMute = muteStates.get(this.playType).booleanValue();
                        } else {
                            savedMute = FeedConfigs.isForceMute(this.item);
                        }
                        saveMuteState(savedMute);
                        setFullscreen(savedMute);
                    }
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose(TAG, "initMutePlugin isMute:" + isMute);
                    }
                    // The top title is hidden ("0") for types 6, 2 and 3 and shown ("1") for other
                    // valid types. For invalid types the event carries no message. It is sticky,
                    // so plugins that register later still get it.
                    Event titleEvent = new Event("kubus://show_player_top_title_state");
                    if (FeedPlayerUtils.isValidPlayState(this.playType)) {
                        int titleType = this.playType;
                        titleEvent.message = (titleType != 6 && titleType != 2 && titleType != 3) ? "1" : "0";
                    }
                    this.playerContext.getEventBus().postSticky(titleEvent);
                    applyMute();
                    if (FeedPlayerUtils.isValidPlayState(this.playType)) {
                        DetailIntentParser.isAutoTrigger(this.playTrigger);
                    }
                    // playFromItem sets hidePlayView, so the view stays transparent until info
                    // code 1024 restores alpha 1.
                    if (this.hidePlayView) {
                        this.hidePlayView = false;
                        setPlayerAlpha(0);
                    }
                    break;
                }
                case "kubus://player/notification/on_player_destroy":
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose(TAG, "OnePlayer ON_PLAYER_DESTROY ");
                    }
                    if (this.player != null && DebugConfig.isDebug()) {
                        Logger2.logVerbose(TAG, "OnePlayer ON_PLAYER_DESTROY  mPlayer.getCurrentState():" + this.player
                                .getCurrentState() + " mPlayer.getReleaseState():" + this.player.getReleaseState());
                    }
                    break;
                // Video info failed: the debug toast shows the exception code only for type 19.
                // The cover is released unless the type is 19 or the item is live. Then the player
                // is stopped for types where isStateSet holds, and made visible.
                case "kubus://player/notification/on_get_video_info_failed":
                    DetailIntentParser.reportVideoInfo(this.playTrigger, this.player);
                    releaseTracker();
                    if (AppLog.DEBUG && this.playType == 19) {
                        Object exceptionValue = ((Map) event.data).get("go_play_exception");
                        if (exceptionValue instanceof GoPlayException) {
                            GoPlayException exception = (GoPlayException) exceptionValue;
                            ToastUtil.showToast(DebugConfig.getAppContext(), exception.code + " | " + exception.message);
                        }
                    }
                    if (this.playType != 19 && !FeedUtils.hasLive(FeedUtils.getItemFeedValue(this.item))) {
                        postFeedEvent("kubus://feed/can_hide_cover", 1, null);
                    }
                    stopOnError();
                    setPlayerAlpha(1);
                    break;
                case "kubus://player/notification/on_error":
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose(TAG, "OnePlayer ON_ERROR_WITH_PARAMS");
                    }
                    stopOnError();
                    setPlayerAlpha(1);
                    break;
                case "kubus://zenlaFen/notification/time_closure_screen_on":
                    this.screenOff = false;
                    break;
                // Live items just stop. Otherwise a missing or non-integer what or extra throws
                // and is caught below; what 0 destroys the player, and type 19 also tells the card
                // about the error.
                case "kubus://player/notification/on_player_error":
                    try {
                        if (FeedUtils.hasLive(FeedUtils.getItemFeedValue(this.item))) {
                            stopPlayback();
                            break;
                        }
                        HashMap errorData = (HashMap) event.data;
                        int what = (Integer) errorData.get("what");
                        int extra = (Integer) errorData.get("extra");
                        if (this.player != null && DebugConfig.isDebug()) {
                            Logger2.logVerbose(TAG, "OnePlayer ON_PLAYER_ERROR what:" + what + " extra:" + extra);
                        }
                        postFeedEvent("kubus://feed/can_hide_cover", 1, null);
                        stopOnError();
                        setPlayerAlpha(1);
                        if (what == 0) {
                            destroyPlayer();
                            break;
                        }
                        if (this.playType == 19) {
                            ComponentItem errorItem = this.item;
                            if (errorItem != null) {
                                PlayerCapabilityUtils.getMessageBus(errorItem).onMessage("kubus://feed/notify_on_play_error", null);
                            }
                        }
                        break;
                    } catch (Exception e2) {
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose(TAG, "Subscriber EventType.EVENT_playError Exception: " + e2);
                        }
                        break;
                    }
                // Any pause resets the stored sp_feed_4g_play_next_num counter to 0.
                case "kubus://player/notification/on_player_pause":
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose(TAG, "OnePlayer ON_PLAYER_PAUSE");
                    }
                    LoginHelper.putInt("feed_orange_configs", "sp_feed_4g_play_next_num", 0);
                    break;
                case "kubus://player/notification/on_player_start": {
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose(TAG, "OnePlayer ON_PLAYER_START");
                    }
                    if (this.listener instanceof PlayerLifecycleListener) {
                        PlayerLifecycleListener playerLifecycleListener = (PlayerLifecycleListener) this.listener;
                        playerLifecycleListener.onStart();
                    }
                    if (this.item != null) {
                        // The pooled map is cleared and recycled right after onMessage, so
                        // receivers can use its contents only during that call.
                        HashMap<String, Object> startData = RebuildUtil.obtainMap();
                        startData.put("isEnableLoadingPlugin", FeedPlayerUtils.isPluginEnabled(this
                                .playerContext, "player_request_loading"));
                        PlayerCapabilityUtils.getMessageBus(this.item).onMessage("kubus://feed/notify_play_start", startData);
                        startData.clear();
                        RebuildUtil.pool.recycle(startData);
                    }
                    break;
                }
                // In landscape or vertical fullscreen: looping items and repeat or type 20 (screen
                // on) replay; light-off or next-card scenes hand off to the listener; otherwise
                // fullscreen is left. In portrait, looping items stop here, preview replays, and
                // when auto-next is allowed repeat replays and "multi" items hand off. Returns
                // skip the forwarding at the end.
                case "kubus://player/notification/on_player_completion": {
                    setOrientationEnabled(false);
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose(TAG, "OnePlayer ON_PLAYER_COMPLETION isLandscape:" + this
                                .isLandscape + " isLightOffScene():" + isLightOffScene() + " " +
                                "isNextFeedCardCanFullScreenPlay():" + this.nextCardFullScreen);
                    }
                    boolean isLive = FeedUtils.hasLive(FeedUtils.getItemFeedValue(this.item));
                    if (!isLive && (this.isLandscape || ModeManager.isVerticalFullScreen(this.playerContext))) {
                        if (FeedUtils.isLoopingPlay(this.item)) {
                            FeedUtils.replayVideo(false);
                            return;
                        }
                        if (!isLightOffScene() && !this.nextCardFullScreen) {
                            if (("repeat".equalsIgnoreCase(FeedConfigs.getAutoPlayType(this.item)) || this.playType == 20) && !this.screenOff) {
                                FeedUtils.replayVideo(false);
                                return;
                            }
                        } else {
                            if (this.listener != null) {
                                this.listener.onComplete();
                                return;
                            }
                        }
                        ModeManager.changeScreenMode(this.playerContext, 0);
                    } else if (!isLive) {
                        if (FeedUtils.isLoopingPlay(this.item)) {
                            return;
                        }
                        if (this.previewMode) {
                            FeedUtils.replayVideo(false);
                            return;
                        }
                        ComponentItem completedItem = this.item;
                        boolean repeat = "repeat".equalsIgnoreCase(FeedConfigs.getAutoPlayType(completedItem))
                                && !FeedConfigs.isSeriesVideo(completedItem);
                        if (!FeedPlayerUtils.isStateOrSpecial(this.playType)) {
                            // Auto-next needs Wi-Fi, active free flow, the history config, or a
                            // page bundle that allows mobile autoplay.
                            boolean canAutoNext;
                            if (!FeedPlayerUtils.isWifiNetwork() && !DiscoverUtil.isFreeFlowActive()
                                    && !HotspotConfig.HistoryConfig.instance.isEnabled()) {
                                ComponentItem pageItem = this.item;
                                canAutoNext = pageItem != null && pageItem.getPageContext() != null
                                        && FeedConfigs.isMobileAutoPlay(this.item.getPageContext().getBundle());
                            } else {
                                canAutoNext = true;
                            }
                            if (canAutoNext) {
                                if (repeat) {
                                    FeedUtils.replayVideo(false);
                                    return;
                                }
                                if (TextUtils.equals("1", FeedConfigs.getItemExtendValue(this.item, "multi"))) {
                                    if (this.listener != null) {
                                        this.listener.onComplete();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    if (ModeManager.isVerticalFullScreen(this.playerContext)) {
                        ModeManager.changeScreenMode(this.playerContext, 0);
                    }
                    if (this.player == null) {
                        return;
                    }
                    // Anything that reached here stops the player. For valid play types, the vid
                    // is then marked completed ("1") after the stop and the listener is told, so
                    // the "0" mark written by stopPlayer is overwritten.
                    if (this.feedItemView != null) {
                        stopPlayer(!FeedPlayerUtils.isStateSet(this.playType));
                        if (this.listener != null && FeedPlayerUtils.isValidPlayState(this.playType)) {
                            String currentVid2 = FeedUtils.getItemVid(this.item);
                            if (!TextUtils.isEmpty(currentVid2)) {
                                completedVids.put(currentVid2, "1");
                            }
                            this.listener.onComplete();
                        }
                    }
                    if (!FeedPlayerUtils.isStateSet(this.playType)) {
                        ComponentItem updateItem = this.item;
                        if (updateItem != null) {
                            PlayerCapabilityUtils.getMessageBus(updateItem).onMessage("kubus://feed/updatePlayCompleteFeedPlayView", null);
                        }
                    }
                    break;
                }
                case "kubus://flow/request/play_3g_tip_pengding_start":
                    postFeedEvent("kubus://feed/can_hide_cover", 1, null);
                    setPlayerAlpha(1);
                    break;
                default:
                    break;
            }
            // Forwarding runs after local handling, so cards see the controller's updated state.
            postFeedEvent(event.type, 1, event.data);
        }
    }

    @Subscribe(eventType = "kubus://player/request/player_cover", priority = 1, threadMode = ThreadMode.POSTING)
    public void SubscriberRequestPlayerCover(Event event) {
        // Answers the cover request synchronously on the posting thread. The response carries the
        // item's image under "uri", or stays empty when there is no feed value.
        if (this.item != null) {
            HashMap<String, String> response = new HashMap<>();
            BasicItemValue feedItemValue = FeedUtils.getItemFeedValue(this.item);
            if (feedItemValue != null) {
                response.put("uri", feedItemValue.img);
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, "SubscriberRequestPlayerCover coverImg:" + feedItemValue.img);
                }
            }
            this.playerContext.getEventBus().response(event, response);
        }
        if (event != null) {
            postFeedEvent(event.type, 1, event.data);
        }
    }

    @Override
    public boolean isActive() {
        // Reports whether the player view is attached, which is what "active" means here.
        return DetailIntentParser.isAttached(this.playerContext);
    }

    @Override
    public boolean isLoading() {
        return this.isLandscape;
    }

    @Override
    public VideoHolder getVideoHolder() {
        // Made on first use. destroyPlayer sets it to null, so the next use after a destroy builds
        // a fresh holder.
        if (this.videoHolder == null) {
            this.videoHolder = new VideoHolder(this);
        }
        return this.videoHolder;
    }

    @Override
    public FeedPageSceneEnum getScene() {
        // destroyPlayer sets the scene to null, so after a destroy it reads back as FEEDS_DEFAULT.
        if (this.pageScene2 == null) {
            this.pageScene2 = FeedPageSceneEnum.FEEDS_DEFAULT;
        }
        return this.pageScene2;
    }

    @Override
    public void bindItem(ComponentItem item2) {
        this.item = item2;
    }

    @Override
    public void restoreState(Bundle bundle) {
        // The point is read only for the debug log; replay and playFromItem work out their own
        // start point.
        int point;
        try {
            FeedItemValue itemValue = FeedUtils.getItemFeedValue(this.item);
            point = itemValue != null ? itemValue.point : 0;
        } catch (Throwable e2) {
            if (DebugConfig.isDebug()) {
                e2.printStackTrace();
            }
            point = 0;
        }
        boolean forceRestart = false;
        // Both bundles must exist for the merge. The merged bundle is then marked realPlayType
        // "3", which fillTrackParams reports as playtype.
        if (bundle != null && this.playBundle != null) {
            forceRestart = bundle.getBoolean("forceReplay", false);
            this.playBundle.putAll(bundle);
            this.playBundle.putString("realPlayType", "3");
        }
        if (getPlayer() != null) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "replay use online point:" + point);
            }
            this.surfaceFrameReady = false;
            this.surfaceFrameCount = 0;
            this.coverMoved = false;
            // A plain replay is used for type 20 and preview unless the bundle sets forceReplay;
            // otherwise the whole play path runs again with the current item and view.
            if (!forceRestart && (this.playType == 20 || this.previewMode)) {
                getPlayer().replay();
            } else {
                playFromItem(this.playType, this.feedItemView, this.item, this.playBundle,
                        this.sourceTags, this.extraTags);
            }
        }
    }

    @Override
    public void stopPlayback() {
        if (this.transitionNotStop) {
            return;
        }
        stopPlayer(false);
    }

    @Override
    public ComponentItem getIItem() {
        return this.item;
    }

    @Override
    public Player getPlayer() {
        // Caches the context's player on first use. onPluginsCreateFinish replaces it when plugins
        // are rebuilt.
        if (this.player == null && this.playerContext != null) {
            this.player = this.playerContext.getPlayer();
        }
        return this.player;
    }

    @Override
    public PlayerContext getPlayerContext() {
        return this.playerContext;
    }

    /**
     * Reports the fullscreen request for tracking. replaceSpmC in the page bundle selects the
     * ReportExtendFactory builder instead of the DebugModule one; without a bound view the report
     * is skipped.
     */
    @Subscribe(eventType = "kubus://player/request/player_go_full_screen", priority = 1, threadMode = ThreadMode.MAIN)
    public void goFullScreen(Event event) {
        ComponentItem pageItem = this.item;
        boolean replaceSpmC = pageItem != null ? pageItem.getPageContext().getBundle().getBoolean("replaceSpmC", false) : false;
        ViewGroup view = this.feedItemView;
        ComponentItem itemValue = this.item;
        if (!(event == null || view == null || itemValue == null)) {
            ReportExtend reportExtend;
            if (replaceSpmC) {
                reportExtend = ReportExtendFactory.build(((FeedItemValue) itemValue.getProperty()), DebugModule.c0(itemValue), "fullscreen", "other_other", "fullscreen");
            } else {
                reportExtend = DebugModule.getEntityReportExtendWith(itemValue, "fullscreen", "other_other", "fullscreen");
            }
            TLogReporter.report(reportExtend.pageName, reportExtend.arg1, reportExtend, null);
        }
        if (DebugConfig.isDebug()) {
            boolean isMute = muteStates.get(Integer.valueOf(this.playType)) == null ? false : muteStates.get(Integer.valueOf(this.playType)).booleanValue();
            Logger2.logVerbose(TAG, " goFullScreen message:" + event.message + " isMute:" + isMute);
        }
    }

    @Override
    public void setSource(String source) {
        this.playerSource = source;
    }

    @Override
    public boolean isMute() {
        // Reads the shared flag for the current play type only; a missing key means not muted.
        return muteStates.get(Integer.valueOf(this.playType)) == null ? false : muteStates.get(Integer.valueOf(this.playType)).booleanValue();
    }

    @Override
    public void setMute(boolean mute) {
        // Saving first matters: applyMute reads the saved flag back.
        saveMuteState(mute);
        applyMute();
    }

    @Override
    public boolean isPlayerCreated() {
        // True only after plugin creation produced a player and the context still exists.
        return player != null && playerContext != null;
    }

    /** Made on first use. */
    public app.common.feedbase.core.plugin.danmu.DanmuController danmuController;

    @Override
    public app.common.feedbase.core.plugin.danmu.DanmuController getDanmuPlugin() {
        if (danmuController == null) {
            danmuController = new app.common.feedbase.core.plugin.danmu.DanmuController();
        }
        return danmuController;
    }

    @Override
    public void updateItem(ComponentItem item) {
        // A null item is ignored, so the current binding is kept.
        if (item != null) {
            this.item = item;
        }
    }

    /** Plays the item in container; the bundle's "playType" (0 when absent) picks the play type. */
    @Override
    public boolean showPlayer(ViewGroup container, ComponentItem item, Bundle bundle) {
        int type = bundle != null ? bundle.getInt("playType", 0) : 0;
        return playFromItem(type, container, item, bundle, this.sourceTags, this.extraTags);
    }

    /**
     * Sends the video to the booster preplay path when the source allows it, tagging it
     * boosterPlay "1" and remembering playVideoInfo.j for destroyPlayer. It returns true even when
     * playVideoInfo is null, and false when booster play is not allowed.
     */
    @Override
    public boolean play(ViewGroup feedItemView2, PlayVideoInfo playVideoInfo, int i) {
        if (PlayerCapabilityUtils.canBoosterPlay(null, this.playerSource)) {
            if (playVideoInfo != null) {
                Map<String, String> trackParams = PlayerCapabilityUtils.buildBoosterParams(playVideoInfo, null, true, 1, true, -1);
                trackParams.put("boosterPlay", "1");
                playVideoInfo.h.putAll(trackParams);
                this.boosterPlayVids.put(playVideoInfo.j, Boolean.TRUE);
            }
            PlayerCapabilityUtils.recordBoosterPlay(this.item, playVideoInfo);
            PreloadService preloadService = AxpPreloadManager.getInstance();
            VideoParams params = buildPlayerParams(feedItemView2 != null ? feedItemView2.getContext() : null);
            ((AxpPreloadManager) preloadService).preplay(params, playVideoInfo, feedItemView2, null);
            return true;
        }
        return false;
    }

    @Override
    public boolean isFullscreen() {
        // True when the player container exists and the player state is not 10. playFromItem,
        // attachContext and onVVEnd use it as the "player is ready" check.
        if (DetailIntentParser.getPlayerContainerView(this.playerContext) != null) {
            Player currentPlayer = this.player;
            if (currentPlayer != null && this.playerContext != null && currentPlayer.getCurrentState() != 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * Despite its name, this sets the voice: it records the flag in voiceMuteStates, turns voice
     * off or on, and posts sticky mute and voice-status events. The mute event also reaches
     * muteStatusChange here, which stores the flag in muteStates too.
     */
    @Override
    public void setFullscreen(boolean isMute) {
        voiceMuteStates.put(this.playType, isMute);
        PlayerContext playerContext2 = this.playerContext;
        if (playerContext2 != null && playerContext2.getPlayer() != null) {
            Player mPlayer = playerContext2.getPlayer();
            int voice = !isMute ? 1 : 0;
            mPlayer.enableVoice(voice);
            if (playerContext2.getEventBus() != null) {
                playerContext2.getEventBus().postSticky(new Event("kubus://mute_status_change", String.valueOf(voice)));
                playerContext2.getEventBus().postSticky(new Event("kubus://voice_status_changed", isMute ? "kubus://voice_status_mute" : "kubus://voice_status_enable"));
            }
        }
    }

    /**
     * Starts a play of item2 in feedItemView2. It returns false when it refuses, when it must
     * first create the player (the retry callback plays later), or when no vid or player is
     * available, and true once playVideo was called.
     */
    @Override
    public boolean playFromItem(int playType2, ViewGroup feedItemView2, ComponentItem item2, Bundle bundle, List<String> sourceTags2, List<String> extraPluginTags) {
        int currentState = -1;
        this.gravity = -1;
        if (bundle != null) {
            // Source, plugin group and style come from the bundle only before a player context
            // exists, so the first play fixes them for that context. Gravity and the preview flags
            // are read again on every call.
            if (TextUtils.isEmpty(this.playerSource) && this.playerContext == null) {
                String playerSoures2 = bundle.getString("playerSource");
                if (!TextUtils.isEmpty(playerSoures2)) {
                    this.playerSource = playerSoures2;
                }
            }
            if (TextUtils.isEmpty(this.opPluginGroup) && this.playerContext == null) {
                String opPluginGroup2 = bundle.getString("opPluginGroup");
                if (!TextUtils.isEmpty(opPluginGroup2)) {
                    this.opPluginGroup = opPluginGroup2;
                }
            }
            if (TextUtils.isEmpty(this.pluginStyle) && this.playerContext == null) {
                String pluginStyle2 = String.valueOf(bundle.get("playerPluginStyle"));
                if (!TextUtils.isEmpty(pluginStyle2)) {
                    this.pluginStyle = pluginStyle2;
                }
            }
            this.gravity = bundle.getInt("gravity", -1);
            this.detailFeedPreview = bundle.getBoolean("detailFeedPreview", false);
            this.discoverFilmFeedPreview = bundle.getBoolean("discoverFilmFeedPreview", false);
            this.previewMode = this.detailFeedPreview || this.discoverFilmFeedPreview;
        }
        FeedItemValue itemValue = FeedUtils.getItemFeedValue(item2);
        // Outside preview mode a view, a bundle and a feed value are all required.
        if ((feedItemView2 == null || bundle == null || itemValue == null) && !this.previewMode) {
            return false;
        }
        if (!this.previewMode && feedItemView2.isAttachedToWindow()) {
            Map<String, String> extend = itemValue.extend;
            if (extend != null) {
                extend.put("FeedDetachedFromWindow", "0");
            }
        }
        String vid = this.detailFeedPreview ? FeedUtils.getPreviewVid(item2) : FeedUtils.getVid(itemValue);
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "itemValue.preview.vid: " + vid);
        }
        // The previous play type is checked before it is replaced. If it was special or 16, a play
        // needs a vid and Wi-Fi; for example, after type 16 on mobile data this returns false.
        int previousType = this.playType;
        if ((FeedPlayerUtils.isStateOrSpecial(previousType) || previousType == 16)
                && (TextUtils.isEmpty(vid) || !FeedPlayerUtils.isWifiNetwork())) {
            return false;
        }
        this.startTime = System.currentTimeMillis();
        this.item = item2;
        this.isDetailPage = FeedUtils.isDetailPage(item2);
        this.playType = playType2;
        this.extraTags = extraPluginTags;
        this.sourceTags = sourceTags2;
        // Special and type 16 plays are reported with trigger "-1" unless isModeThree holds; the
        // caller's bundle is changed in place.
        if ((FeedPlayerUtils.isStateOrSpecial(playType2) || playType2 == 16) && !FeedPlayerUtils.isModeThree(this.playType)) {
            bundle.putString("playTrigger", "-1");
        }
        if (this.player != null) {
            currentState = this.player.getCurrentState();
        }
        String playerVid = DetailIntentParser.getPlayingVid(this.player);
        if (!(this.item == null || this.item.getContainer() == null || this.item.getContainer().getPageContext
                () == null || this.item.getContainer().getPageContext().getFragment() == null)) {
            Event evnetPlayInvoke = new Event("kubus://player/notification/invoke_play_video");
            evnetPlayInvoke.data = vid;
            this.item.getContainer().getPageContext().getEventBus().post(evnetPlayInvoke);
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "playVideo state: " + currentState + " vid:" + vid + " playerVid:" + playerVid + " pageName:" + FeedUtils.getPageName(itemValue));
        }
        // Same vid as the running player: when TransitionConfig.containsValue accepts this source
        // for checkDuplicationClick, a repeat within 1000 ms of the last start, or while the state
        // is playable, is refused. For example, a second tap 400 ms after the first returns false.
        if (vid != null && vid.equals(playerVid) && item2 == this.item) {
            if (ConfigProvider.getTransitionConfig().containsValue("checkDuplicationClick", this.playerSource, "2.3,2.4")
                    && (System.currentTimeMillis() - this.playStartTime < 1000L || FeedUtils.isPlayableType(currentState))) {
                return false;
            }
            if (FeedUtils.isPlayableType(currentState) && !this.stateResettable) {
                this.stateResettable = true;
                if (DebugConfig.isDebug()) {
                    Logger2.logError(TAG, "playVideo return state: " + currentState + " playerVid:" + playerVid);
                }
            }
        } else if (!TextUtils.isEmpty(this.playerSource)) {
            TransitionConfig transitionConfig = ConfigProvider.getTransitionConfig();
            String source = this.playerSource;
            if ((TextUtils.isEmpty(source) ? false : transitionConfig.containsValue("clearPlayerViewBeforePlay", source, "2.3,2.4"))
                    && !TextUtils.isEmpty(playerVid) && PlayerConfigProvider.getInstance().supportsAxpSource(this.playerSource)) {
                Player stopCandidate = this.player;
                if (stopCandidate != null && PlayerUtils.isPlayingState(stopCandidate.getCurrentState())) {
                    stopPlayer(false);
                }
            }
        }
        // Set only after the duplicate check, so the 1000 ms window counts from the last accepted
        // play.
        this.playStartTime = System.currentTimeMillis();
        this.playBundle = bundle;
        this.playPosition = bundle.getInt("pos");
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "playVideo pos:" + this.playPosition);
        }
        if (bundle.getBoolean("onActivityReenter", false)) {
            this.onActivityReenter = true;
        } else {
            this.onActivityReenter = false;
        }
        String reportVVPlayTrigger = bundle.getString("vvReason");
        this.playStyle = bundle.getString("playStyle");
        String playTrigger2 = bundle.getString("playTrigger");
        if (!TextUtils.equals("3", playTrigger2)) {
            LoginHelper.putInt("feed_orange_configs", "sp_feed_4g_play_next_num", 0);
        }

        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "playVideo isComplete vid:" + vid + "  " + completedVids.get(vid));
        }
        // Trigger "4" never restarts a video already marked completed.
        if ("4".equals(playTrigger2) && "1".equals(completedVids.get(vid))) {
            return false;
        }
        // Switching to another card (unless in landscape in a light-off or next-card scene) stops
        // the old one. A completed old card keeps its over panel and is remembered as
        // containerView; otherwise hide_play_over_panel goes to the new item, which was already
        // assigned above.
        if (!this.isLandscape || (!isLightOffScene() && !this.nextCardFullScreen)) {
            if (feedItemView2 != this.feedItemView) {
                boolean isPlayedOnce = false;
                if (this.feedItemView != null && (this.feedItemView.getTag(R.id.feed_item_data) instanceof ComponentItem)) {
                    isPlayedOnce = "1".equals(completedVids.get(FeedUtils.getItemVid((ComponentItem) this.feedItemView.getTag(R.id.feed_item_data))));
                }
                if (isPlayedOnce) {
                    this.containerView = this.feedItemView;
                    stopPlayer(true);
                } else {
                    stopPlayer(false);
                    HashMap<String, Object> params = new HashMap<>(1);
                    params.put("params", Boolean.FALSE);
                    if (this.item != null) {
                        PlayerCapabilityUtils.getMessageBus(this.item).onMessage("kubus://feed/hide_play_over_panel", params);
                    }
                    if (this.containerView == feedItemView2) {
                        this.containerView = null;
                    }
                }
            }
        }
        // The tag lets stopPlayer and later switches find the item behind this view.
        feedItemView2.setTag(R.id.feed_item_data, item2);
        this.feedItemView = feedItemView2;
        this.recyclerPosition = findAdapterPosition(feedItemView2);
        this.feedView = feedItemView2;
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "111 playTrigger playTrigger:" + playTrigger2);
        }
        this.playTrigger = playTrigger2;
        if (playType2 == 6) {
            this.playStyle = "4";
        }
        // 上报用的播放触发方式，只依据原始 playTrigger 换算
        int reportType = this.playType;
        String reportTrigger = "4".equals(playTrigger2) ? "2" : playTrigger2;
        if ("13".equals(playTrigger2)) {
            reportTrigger = "3";
        }
        if (reportType == 8 || reportType == 9) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("FeedUtils_newfeed", "playVideo isAdType playTrigger reset -1");
            }
            reportTrigger = "-1";
        }
        if ("2".equals(playTrigger2)) {
            reportTrigger = "1";
        }
        ComponentItem logItem = this.item;
        // Without a feed value the entry is stored under an empty vid. showId is added only when
        // both the vid and the showId are non-empty.
        HashMap<String, HashMap<String, String>> playLogParams2 = playLogParams;
        HashMap<String, String> h1 = new HashMap<>();
        h1.put("playType", "1".equals(reportTrigger) ? "0" : "1");
        FeedItemValue logValue = FeedUtils.getItemFeedValue(logItem);
        String logVid;
        String showId;
        if (logValue != null) {
            logVid = FeedUtils.getItemVidValue(logItem);
            BaseFeedDTO goShow = logValue.goShow;
            if (goShow != null && !TextUtils.isEmpty(goShow.showId)) {
                showId = logValue.goShow.showId;
            } else {
                showId = "";
            }
            if (!TextUtils.isEmpty(logVid) && !TextUtils.isEmpty(showId)) {
                h1.put("showId", showId);
            }
        } else {
            showId = "";
            logVid = "";
        }
        playLogParams2.put(logVid, h1);
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FeedUtils_onefeed", "updatePlayLogParam vid:" + logVid + " showid:" + showId + " playTrigger:" + reportTrigger);
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "getReportVVPlayTrigger:" + reportTrigger + " playTrigger:" + this
                    .playTrigger);
        }
        boolean isExposure = bundle.getBoolean("isExposurePlay");
        String vvReason = TextUtils.isEmpty(reportVVPlayTrigger) ? "" : reportVVPlayTrigger;
        this.currentVid = vid;
        Map<String, String> reportExtend = DebugModule.buildEntityParams(item2);
        boolean enableFlingTransition = "1".equals(FeedConfigs.getExtendValue(item2, "enableTransition"));
        boolean enableFlingTransitionBack = "1".equals(FeedConfigs.getExtendValue(item2, "enableTransitionBack"));
        ComponentItem pageItem = this.item;
        String pageName = pageItem != null && pageItem.getPageContext() != null ? this.item.getPageContext().getPageName() : "";
        String pageTitle = "";
        // Only state six gets a subtitle: the preview subtitle, else the poster summary. Any
        // exception, such as a missing poster, leaves it empty.
        if (itemValue != null) {
            try {
                if (FeedPlayerUtils.isStateSix(this.playType)) {
                    PreviewDTO preview = itemValue.preview;
                    if (preview != null && !TextUtils.isEmpty(preview.subtitle)) {
                        pageTitle = itemValue.preview.subtitle;
                    }
                    if (TextUtils.isEmpty(pageTitle)) {
                        pageTitle = itemValue.poster.summaryInfo;
                    }
                }
            } catch (Throwable e2) {
                if (DebugConfig.isDebug()) {
                    Logger2.logError("FeedUtils_onefeed", "get subtitle exception");
                }
            }
        }
        // Extras are written before the play so plugins see the page, item type and transition
        // flags. A still-empty playerSource is resolved from the play type, using the player
        // config when a context exists.
        if (this.playerContext != null) {
            this.playerContext.getExtras().putString("subtitle", pageTitle);
            if (TextUtils.isEmpty(this.playerSource)) {
                this.playerSource = FeedUtils.resolvePlayerSource(playType2, this.playerContext.getPlayerConfig());
            }
            if (!TextUtils.isEmpty(pageName)) {
                this.playerContext.getExtras().putString("pageName", pageName);
            } else {
                this.playerContext.getExtras().putString("pageName", "");
            }

            if (this.item != null) {
                this.playerContext.getExtras().putString("itemType", String.valueOf(this.item.getType()));
            }
            if (enableFlingTransition) {
                this.playerContext.getExtras().putBoolean("enableTransition", true);
            }
            if (enableFlingTransitionBack) {
                this.playerContext.getExtras().putBoolean("enableTransitionBack", true);
            }
            if (bundle.getBoolean("socialDynamicPageItem", false)) {
                this.playerContext.getExtras().putInt("muteButtonGravity", 5);
            }
        } else if (TextUtils.isEmpty(this.playerSource)) {
            this.playerSource = FeedUtils.resolvePlayerSource(playType2, null);
        }
        PlayVideoInfo preplayedVideoInfo = (this.playerContext == null || this.playerContext.getPlayer() == null) ? null : this.playerContext.getPlayer().getCurrentVideoInfo();
        boolean isNavPlay;
        boolean isPassedPreplay;
        // A nav preplay match needs booster enabled, current video info for the same vid and
        // boosterNavPrelay "1". isPassedPreplay stays false when the item reports fakePlay "1".
        if (PlayerConfigProvider.getInstance().isBoosterEnabled() && preplayedVideoInfo != null &&
                !TextUtils.isEmpty(vid) && vid.equals(preplayedVideoInfo.j) && "1".equals
                ((String) preplayedVideoInfo.h.get("boosterNavPrelay"))) {
            if (reportExtend == null || !"1".equals(reportExtend.get("fakePlay"))) {
                isNavPlay = true;
                isPassedPreplay = true;
            } else {
                isNavPlay = true;
                isPassedPreplay = false;
            }
        } else {
            isNavPlay = false;
            isPassedPreplay = false;
        }
        // When the player is not ready, it is created and this method returns false. The callback
        // replays with the controller's item at that time, which may have changed. If creating the
        // player throws, execution continues to the checks below.
        if (!isFullscreen() || shouldReinitPlayer()) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "playVideo oneplayer not init hasPlayerInit, init again...");
            }
            try {
                PluginsCallback retryCallback = new PluginsCallback() {
                    @Override
                    public void callback() {
                        FeedPlayerController controller = FeedPlayerController.this;
                        controller.playFromItem(playType2, feedItemView2, controller.item, bundle, controller
                                .sourceTags, controller.extraTags);
                    }
                };
                initPlayer(this.item.getPageContext().getActivity(), retryCallback);
                return false;
            } catch (Throwable e4) {
                if (DebugConfig.isDebug()) {
                    Logger2.logError(TAG, "playVideo initPlayer exception:" + e4);
                }
                if (DebugConfig.isDebug()) {
                    e4.printStackTrace();
                }
            }
        } else {
            if (DebugConfig.isDebug()) {
                Logger2.logError(TAG, "playVideo oneplayer inited hasPlayerInit true");
            }
            if (!(itemValue == null || itemValue.extend == null)) {
                // A string firstPlay value from the bundle is copied into the item's extend map.
                Object firstPlayParam = bundle.get("firstPlay");
                if (firstPlayParam != null && (firstPlayParam instanceof String)) {
                    itemValue.extend.put("firstPlay", (String) firstPlayParam);
                }
            }
            // 自动播放的点击事件未发出时，改用 playTrigger=4 再发一次
            if (!isNavPlay && !FeedUtils.sendFakeClick(this.item, reportTrigger, playType2)
                    && FeedPlayerUtils.isModeThree(this.playType) && "1".equals(reportTrigger)) {
                FeedUtils.sendFakeClick(this.item, "4", playType2);
            }
        }
        boolean isEmptyVid;
        // An empty vid ends the play; debug builds show a toast for state-zero items.
        if (TextUtils.isEmpty(vid)) {
            if (FeedPlayerUtils.isStateZero(playType2) && DebugConfig.isDebug()) {
                ToastUtil2.showToast(FeedUtils.getTitle(itemValue) + " 视频ID为空，暂时无法播放 :(");
            }
            isEmptyVid = true;
        } else {
            isEmptyVid = false;
        }
        if (isEmptyVid) {
            return false;
        }
        // getPlayer also fills the cached field. Without a player the card binding is dropped.
        if (getPlayer() == null) {
            if (DebugConfig.isDebug()) {
                Logger2.logError(TAG, "playVideo init player error");
            }
            unbindView(null);
            return false;
        }
        boolean networkReady = NetworkStatusHelper.a;
        // On mobile data the plugins are told before playback starts, so they can show their
        // mobile-network handling.
        if (NetworkUtils.isMobileNetwork()) {
            if (this.playerContext != null && this.playerContext.getEventBus() != null) {
                Event eventWifiPlay = new Event("kubus://player/request/player_mobile_network_play_movie_card");
                this.playerContext.getEventBus().post(eventWifiPlay);
            }
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "playVideo().videoId: " + vid + " isExposurePlay:" + isExposure + ",VV_REASON:" + vvReason);
        }
        // The start point is -1 when the transition config is allowed. Otherwise history is looked
        // up unless the bundle type is "replay" or shouldSaveHistory holds, and 0 is used when
        // there is no history or anything throws.
        int point;
        try {
            if (ConfigProvider.getTransitionConfig().isAllowed()) {
                point = -1;
            } else if (!"replay".equals(bundle.getString("type"))
                    && !FeedPlayerUtils.shouldSaveHistory(this.playType, FeedUtils.getItemPageName(this.item))) {
                VideoHistoryInfo historyInfo = getHistoryInfo(vid);
                if (historyInfo != null) {
                    point = historyInfo.c;
                } else {
                    point = 0;
                }
            } else {
                point = 0;
            }
        } catch (Throwable t) {
            if (DebugConfig.isDebug()) {
                t.printStackTrace();
            }
            point = 0;
        }
        String playStyle2 = this.playStyle;
        getTrackParams();
        // Trigger and style go in before fillTrackParams, which adds to the same shared map.
        playTrackParams.put("playtrigger", reportTrigger);
        playTrackParams.put("play_style", playStyle2);
        fillTrackParams(false, getTrackParams());
        if (this.player != null) {
            this.player.setMute(feedMode);
        }
        this.playStatParams.put("preTimes", String.valueOf(System.currentTimeMillis() - this
                .playStartTime));
        boolean isWifi = FeedPlayerUtils.isWifiNetwork();
        // In preview mode itemValue may be null, which the early check allows, so no URL is read.
        String videoUrl = this.previewMode ? null : itemValue.videoUrl;
        DetailIntentParser.setPlayingFlag(true, this.playerContext);
        PlayVideoInfo playVideoInfo = PlayConfigHelper.buildPlayVideoInfo(this.item, vid,
                videoUrl, null, null, point,
                isWifi, isExposure, this.playStatParams, vvReason,
                this.playTrigger, this.playStyle, playType2);
        if (ConfigProvider.getTransitionConfig().isAllowed()) {
            playVideoInfo.h.put("isWriteHistory", "0");
            playVideoInfo.h.put("isReadHistory", "0");
        }
        // On activity re-enter the video view is named "PlayerView" for the shared-element
        // transition, and a pre-draw listener is added. Failures are printed and the play
        // continues.
        if (this.onActivityReenter) {
            try {
                playVideoInfo.j = playVideoInfo.r == 4 ? vid : com.youku.noveladsdk.base.util.AdUtils.encodeVid(vid);
                playVideoInfo.h.put("short_video_is_preplay", "1");
                playVideoInfo.h.put("short_video_is_preplay_report_12002", "1");
                ViewCompat.setTransitionName(playerContext.getVideoView(), "PlayerView");
                this.playerContext.getVideoView().getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
            } catch (Throwable t2) {
                t2.printStackTrace();
            }
        }
        // The view is attached here only if the new-request handler has not done it yet; bundle
        // sizes of -1 mean unspecified.
        if (this.feedItemView != null && !DetailIntentParser.isAttached(this.playerContext)) {
            DetailIntentParser.attachPlayerViewWithSize(this.feedView, this.playerContext, bundle.getInt("playerWidth", -1), bundle.getInt("playerHeight", -1), bundle.getInt("playerViewIndex", -1));
        }
        int noIndex = -1;
        playVideoInfo.h.put("danmakuBusinessScene", "danmakuSmallVideo");
        // Keeps the view invisible from the new request until info code 1024, so the cover stays
        // on top.
        this.hidePlayView = true;
        TransitionConfig transitionConfig = ConfigProvider.getTransitionConfig();
        if (transitionConfig.getBoolean(transitionConfig.efficientGroup, "feedCleanEfficientData", "1") && !TextUtils.isEmpty(vid) && item2 != null && item2.getPageContext() != null && item2.getPageContext().getFragment() != null) {
            Bundle args = item2.getPageContext().getFragment().getArguments();
            if (args != null && args.getBoolean("pgc_one_arch_page_createis_in_host", false)) {
                ((app.velveza.cache.VelveZaManager) PreloadManagerProvider.getInstance().getEfficientListener()).removeCache(vid);
            }
        }
        // Cover state is reset so this play's frames decide again when to hide the cover.
        if (this.player != null) {
            this.surfaceFrameReady = false;
            this.surfaceFrameCount = 0;
            this.coverMoved = false;
            this.secondFrameReady = false;
            // For a nav preplay the booster params go onto the info the player already holds;
            // otherwise they go onto the new info.
            if (isNavPlay) {
                playVideoInfo.f.put("navthenplay", Boolean.TRUE);
            } else {
                preplayedVideoInfo = playVideoInfo;
            }
            String instationType = FeedPlayerUtils.getStringExtra(this.item.getPageContext().getFragment(), "instationType", null);
            ComponentItem indexItem = this.item;
            preplayedVideoInfo.h.putAll(
                    PlayerCapabilityUtils.buildBoosterParams(preplayedVideoInfo, instationType, false,
                            PlayerCapabilityUtils.hasIndex(indexItem) ? DetailIntentParser.getComponentIndex(indexItem.getComponent()) : -1,
                            FeedUtils.isFirstPlay(this.item), PlayerCapabilityUtils.getBoosterType(this.item)));
            FeedUtils.updatePlayerLayout(this.playerContext, this.item, this.feedItemView, playType2, false, this.gravity);
            PlayerContext cxt = this.playerContext;
            if (!(cxt == null || cxt.getPlayer() == null)) {
                double speed = cxt.getPlayer().getCurrentSpeed();
                // Any speed other than 0 or 1.0 is reset to normal for the new video.
                if (!(speed == 0.0d || speed == 1.0d)) {
                    cxt.getPlayer().setPlaySpeed(1.0d);
                }
            }
            postFeedEvent("kubus://feed/notify_item_changed", 2, null);
            if (isPassedPreplay) {
                BasicItemValue itemFeedValue = FeedUtils.getFeedValue(item2);
                if (itemFeedValue != null) {
                    Map<String, String> extend = itemFeedValue.extend;
                    if (extend != null) {
                        extend.put("firstPlay", "true");
                    }
                }
                FeedPlayerUtils.handlePreplayStart(this.playerContext, item2);
            }
            // Playback is requested here; on_new_request and the later notifications arrive
            // through the subscribers above.
            this.player.playVideo(playVideoInfo);
            ComponentItem clickItem = this.item;
            boolean loadingEnabled = FeedPlayerUtils.isPluginEnabled(this.playerContext, "player_request_loading");
            if (clickItem != null) {
                HashMap data = MiscUtils.newHashMapWithCapacity(3, "playTrigger", reportTrigger);
                data.put("playType", playType2);
                data.put("isEnableLoadingPlugin", loadingEnabled);
                PlayerCapabilityUtils.getMessageBus(clickItem).onMessage("kubus://feed/onPlayClick", data);
            }
            IContext util = this.item.getPageContext();
            if (util != null) {
                Event playClickEvent = new Event("kubus://feed/do_play_action");
                playClickEvent.data = null;
                util.getEventBus().post(playClickEvent);
            }

            setOrientationEnabled(this.feedItemView != null && "1".equalsIgnoreCase(FeedConfigs.getExtendValue(this.item, "autoOrientation")));
            ComponentItem lastItem = this.item;
            if (lastItem != null) {
                // The page stores the component index of this play as lastPlayIndex, or -1 when
                // the item has no index.
                lastItem.getPageContext().getConcurrentMap().put("lastPlayIndex",
                        PlayerCapabilityUtils.hasIndex(lastItem) ? DetailIntentParser.getComponentIndex(lastItem.getComponent()) : noIndex);
            }
            PlayerListener currentListener = this.listener;
            if (currentListener != null) {
                currentListener.onPrepared();
            }
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "playVideo success");
            }
            return true;
        }
        unbindView(null);
        return false;
    }

    @Subscribe(eventType = "kubus://mute_icon_click", priority = 1, threadMode = ThreadMode.MAIN)
    public void muteIconClick(Event event) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, " muteIconShow message:" + event.message);
        }
        ComponentItem pageItem = this.item;
        boolean replaceSpmC = pageItem != null ? pageItem.getPageContext().getBundle().getBoolean("replaceSpmC", false) : false;
        int isMute;
        // Message "0" means the icon now shows muted: isMute 1 and volumeState 0. Any other
        // message gives isMute 0 and volumeState 1. A missing message leaves volumeState
        // unchanged.
        if (event != null && !TextUtils.isEmpty(event.message)) {
            isMute = "0".equalsIgnoreCase(event.message) ? 1 : 0;
            this.volumeState = isMute ^ 1;
        } else {
            isMute = 0;
        }

        // Type 19 sends a speaker click event 2101 whose arg1 is prefixed with the page name; no
        // event is sent without a page name. Other types report a volume click through
        // TLogReporter.
        if (this.playType == 19) {
            ComponentItem item = this.item;
            Map<String, String> params = DebugModule.buildEntitySpmParams(item, "speaker", "other", "speaker");
            params.put("action", isMute != 0 ? "off" : "on");
            String uid = FeedUtils.getUploaderId(item);
            if (!TextUtils.isEmpty(uid)) {
                params.put("uid", uid);
            }
            String pageName = FeedUtils.getItemPageName(item);
            if (!TextUtils.isEmpty(pageName)) {
                params.put("arg1", pageName + params.get("arg1"));
                ServiceFacade.utCustomEvent(pageName, 2101, params.get("arg1"), null, null, params);
            }
        } else {
            ComponentItem item2 = this.item;
            if (event != null) {
                String message = event.message;
                if (message != null && item2 != null) {
                    boolean isMuteClick = message.equals(String.valueOf(0));
                    TLogReporter.reportVolumeClick(replaceSpmC
                            ? ReportExtendFactory.build((FeedItemValue) item2.getProperty(), DebugModule.c0(item2),
                            isMuteClick ? "volumeon" : "volumeoff", "other_other", !isMuteClick ? "volumeoff" : "volumeon")
                            : DebugModule.getEntityReportExtendWith(item2, isMuteClick ? "volumeon" : "volumeoff", "other_other",
                            !isMuteClick ? "volumeoff" : "volumeon"));
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://mute_icon_show", priority = 1, threadMode = ThreadMode.MAIN)
    public void muteIconShow(Event event) {
        boolean replaceSpmC = false;
        // The shown icon state comes from the saved flag, not from the event.
        boolean isMute = muteStates.get(this.playType) == null ? false : muteStates.get(this.playType).booleanValue();
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, " muteIconShow message:" + event.message + " isMute:" + isMute);
        }
        ComponentItem pageItem = this.item;
        if (pageItem != null) {
            replaceSpmC = pageItem.getPageContext().getBundle().getBoolean("replaceSpmC", false);
        }
        int currentType = this.playType;
        // Type 19 sends speaker exposure event 2201. Other types report volume exposure, and
        // state-zero items also report the fullscreen button exposure.
        if (currentType == 19) {
            ComponentItem speakerItem = this.item;
            Map<String, String> args = DebugModule.buildEntitySpmParams(speakerItem, "speaker", "other", "speaker");
            args.put("action", isMute ? "off" : "on");

            String uid = FeedUtils.getUploaderId(speakerItem);
            if (!TextUtils.isEmpty(uid)) {
                args.put("uid", uid);
            }
            String pageName2 = FeedUtils.getItemPageName(speakerItem);
            if (!TextUtils.isEmpty(pageName2)) {
                args.put("arg1", pageName2 + args.get("arg1"));
                ServiceFacade.utCustomEvent(pageName2, 2201, args.get("arg1"), null, null, args);
            }
        } else {
            ComponentItem itemValue = this.item;
            if (itemValue != null) {
                ReportExtend reportExtend;
                if (replaceSpmC && itemValue.getProperty() instanceof FeedItemValue) {
                    reportExtend = ReportExtendFactory.build((FeedItemValue) itemValue.getProperty(), DebugModule.c0(itemValue), isMute ? "volumeoff" : "volumeon", "other_other", !isMute ? "volumeon" : "volumeoff");
                } else {
                    reportExtend = DebugModule.getEntityReportExtendWith(itemValue, isMute ? "volumeoff" : "volumeon", "other_other", !isMute ? "volumeon" : "volumeoff");
                }
                TLogReporter.reportVolumeShow(reportExtend.pageName, reportExtend.arg1, reportExtend, null);
                if (FeedPlayerUtils.isStateZero(currentType)) {
                    ReportExtend fullscreenExtend;
                    if (replaceSpmC && itemValue.getProperty() instanceof FeedItemValue) {
                        fullscreenExtend = ReportExtendFactory.build((FeedItemValue) itemValue.getProperty(), DebugModule.c0(itemValue), "fullscreen", "other_other", "fullscreen");
                    } else {
                        fullscreenExtend = DebugModule.getEntityReportExtendWith(itemValue, "fullscreen", "other_other", "fullscreen");
                    }
                    TLogReporter.reportVolumeShow(fullscreenExtend.pageName, fullscreenExtend.arg1, fullscreenExtend, null);
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://mute_status_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void muteStatusChange(Event event) {
        String message;
        boolean isMute;
        // Message "0" stores muted for the current play type, any other message stores unmuted,
        // and a missing message changes nothing. applyMute and setFullscreen post this event, so
        // they feed this store too.
        if (event != null && (message = event.message) != null) {
            isMute = message.equals(String.valueOf(0));
            muteStates.put(this.playType, isMute);
        } else {
            isMute = false;
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, " muteStatusChange message:" + event.message + " isMute:" + isMute);
        }
    }

    @Override
    public void destroyPlayer() {
        // Skipped while a transition keeps the player alive.
        if (this.transitionNotStop) {
            return;
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "destroyPlayer mActivity:" + this.activity);
        }
        boolean canRelease;
        // Release needs an activity and its decor view. If either is missing, or restoring from
        // fullscreen throws, the method returns with the player untouched.
        if (this.activity != null) {
            if (DebugConfig.isDebug()) {
                String parentLog = "destroyPlayer mActivity.getParent():" + this.activity.getParent();
                boolean logEnabled = AppLog.DEBUG;
            }
            View rootContainer = DetailIntentParser.getDecorView(this.activity);
            if (rootContainer != null) {
                // A fullscreen player is moved back into the tagged home container first.
                // Orientation is then requested as portrait (1) except on large screens, and the
                // bottom bar is shown again on the home activity outside the detail page.
                if (this.isLandscape || ModeManager.isVerticalFullScreen(this.playerContext)) {
                    FeedUtils.restoreFromFullScreen((FrameLayout) rootContainer.findViewWithTag("home_page_container"),
                            (ViewGroup) rootContainer.findViewWithTag("player_view_full_screen_container"), true, this
                                    .playerContext, this.feedView);
                    try {
                        if (!ResponsiveIntelligence.isLargeScreen()) {
                            this.activity.setRequestedOrientation(1);
                        }
                        if (this.playerContext != null && BottomNavManager.getInstance() != null
                                && DetailIntentParser.isHomeActivity(this.playerContext.getActivity()) && !this.isDetailPage) {
                            BottomNavManager.getInstance().setNavBarVisible(true);
                        }
                        canRelease = true;
                    } catch (Throwable t) {
                        if (DebugConfig.isDebug()) {
                            t.printStackTrace();
                        }
                        canRelease = false;
                    }
                } else {
                    canRelease = true;
                }
            } else {
                canRelease = false;
            }
        } else {
            canRelease = false;
        }
        if (!canRelease) {
            return;
        }
        // Remembers this item's page name for the same-page mute check in the next on_new_request.
        if (this.item != null) {
            prevVid = FeedUtils.getItemPageName(this.item);
        }
        clearPlayerView();
        // Each booster-preplayed key is reported to the preload manager before the player goes
        // away.
        LruCache<String, Boolean> preplayedVids = this.boosterPlayVids;
        if (preplayedVids != null) {
            Iterator<String> it = preplayedVids.snapshot().keySet().iterator();
            while (it.hasNext()) {
                PreloadService preloadService = AxpPreloadManager.getInstance();
                String preplayedVid = it.next();
                ((AxpPreloadManager) preloadService).onSourceChanged(preplayedVid, true);
            }
        }
        if (this.player != null) {
            this.player.getPlayerStats().onEvent("quit", null);
        }
        boolean hasPlayerInit = isFullscreen();
        int state = -1;
        if (this.player != null) {
            state = this.player.getCurrentState();
            // The surface listener is removed before release so that late texture callbacks stop
            // touching the cover flags.
            this.player.setSurfaceTextureListener(null);
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "destroy() hasPlayerInit: " + hasPlayerInit + " mPlayer.getCurrentState():" + state);
        }
        // State 10 is not released again.
        if (this.player != null && this.player.getCurrentState() != 10) {
            this.player.release();
        }
        // Per-play fields go back to their defaults and the shared play-log map is cleared; the
        // player context stays in place until unregistration below.
        this.videoHolder = null;
        this.activity = null;
        this.context = null;
        this.isFirstPlay = true;
        this.isDetailPage = false;
        this.initCallback = null;
        this.pageScene2 = null;
        playLogParams.clear();
        this.stateResettable = true;
        this.isLandscape = false;
        this.surfaceFrameCount = 0;
        this.surfaceFrameReady = false;
        this.coverMoved = false;
        FeedSettings feedSettings = FeedSettings.Holder.INSTANCE;
        feedSettings.data = null;
        feedSettings.listener = null;
        onDestroy();
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, ">>>unregisterBus()");
        }
        // Unregistering last lets onDestroy and the release still post to this controller.
        if (this.playerContext != null && this.playerContext.getEventBus().isRegistered(this)) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, ">>>registerBus() unregister");
            }
            this.playerContext.getEventBus().unregister(this);
        }
    }

    @Override
    public boolean preplayItem(ViewGroup booterView, ComponentItem item2, Bundle bundle) {
        // Needs a bound current item, because its page supplies instationType and booster type,
        // even though item2 is the one preplayed.
        if (this.item == null) {
            return false;
        }
        if (PlayerCapabilityUtils.canBoosterPlay(item2, this.playerSource)) {
            PlayVideoInfo playVideoInfo = FeedUtils.createPlayInfo(item2, bundle);
            if (playVideoInfo != null) {
                double boosterType = this.playType;
                playVideoInfo.g.put("placom.youku.boosterplay.BoosterPoolProvideryType", boosterType);
                Map<String, String> preplayExtraParams = PlayerCapabilityUtils.buildBoosterParams(playVideoInfo,
                        FeedPlayerUtils.getStringExtra(this.item.getPageContext() != null ? this.item.getPageContext().getFragment() : null,
                                "instationType", null), true, 8, false, PlayerCapabilityUtils.getBoosterType(this.item));
                preplayExtraParams.put("boosterPlay", "1");
                playVideoInfo.h.putAll(preplayExtraParams);
                this.boosterPlayVids.put(playVideoInfo.j, Boolean.TRUE);
                PlayerCapabilityUtils.recordBoosterPlay(item2, playVideoInfo);
                PreloadService service = AxpPreloadManager.getInstance();
                VideoParams params = buildPlayerParams(booterView != null ? booterView.getContext() : null);
                ((AxpPreloadManager) service).preplay(params, playVideoInfo, booterView, null);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        boolean backPressUsed;
        // Returns the callback manager's answer, or false when there is no player context or
        // manager.
        if (this.playerContext != null && this.playerContext.getActivityCallbackManager() != null) {
            backPressUsed = this.playerContext.getActivityCallbackManager().onBackPressed();
        } else {
            backPressUsed = false;
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onBackPressed : " + backPressUsed);
        }
        return backPressUsed;
    }

    @Subscribe(eventType = "kubus://playview_on_click", priority = 1, threadMode = ThreadMode.MAIN)
    public void onClick(Event event) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onClick message:" + event.message);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean isLandscape = false;
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onConfigurationChanged");
        }
        String orange = OrangeConfigImpl.a.a("channel_config", "nof_feed_playing_off_configurationchanged", "1");
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("ChannelOrangeConfigs", "getNoNFeedPlayingDoesNotRespondOnConfigurationChanged val:" + orange);
        }
        // When the remote key allows it and a landscape change arrives with a player: a state-0
        // player always qualifies to be hidden, and otherwise only a state-11 player does, when
        // allowStopStateToChangeOrientation is "0". Outside the detail page and large screens the
        // container is then hidden and the change ignored.
        if ("1".equalsIgnoreCase(orange) && this.playerContext != null && this.playerContext.getPlayerContainerView() != null
                && newConfig.orientation == 2 && this.player != null) {
            boolean hideable = true;
            if (this.player.getCurrentState() != 0) {
                int currentState = this.player.getCurrentState();
                ConfigStore configStore = ConfigCenter.Holder.INSTANCE;
                configStore.ensureLoaded();
                hideable = "0".equals((String) configStore.configs.get("allowStopStateToChangeOrientation")) && currentState == 11;
            }
            if (hideable && getScene() != FeedPageSceneEnum.FEEDS_DETAIL_PAGE && !ResponsiveIntelligence.isLargeScreen()) {
                this.playerContext.getPlayerContainerView().setVisibility(View.GONE);
                if (DebugConfig.isDebug()) {
                    AppLog.log(TAG, "onConfigurationChanged newConfig:" + newConfig.orientation + " " + newConfig + " Non feed playing return");
                }
                return;
            }
        }
        // Type 19 ignores configuration changes.
        if (this.playType == 19) {
            return;
        }
        if (!(this.playerContext == null || this.playerContext.getActivityCallbackManager() == null)) {
            this.playerContext.getActivityCallbackManager().onConfigurationChanged(newConfig);
        }
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
        if (newConfig.orientation == 2) {
            isLandscape = true;
        }
        this.isLandscape = isLandscape;
    }

    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void onCurrentPositionChange(Event event) {
        if (this.player != null) {
            int currentPos = this.player.getCurrentPosition();
            int duration = this.player.getDuration();
            if (this.listener != null) {
                this.listener.onPositionChanged(currentPos, duration);
            }
            if (event != null) {
                Object data = event.data;
                if (data != null && data instanceof Map && ((Map) data).get("duration") == null) {
                    ((Map) event.data).put("duration", duration);
                    ((Map) event.data).put("progress", currentPos);
                    Map positionData = (Map) event.data;
                    long watchTime = 0L;
                    if (this.playerContext != null) {
                        Player timePlayer = this.playerContext.getPlayer();
                        if (timePlayer != null) {
                            Double playTime = (Double) timePlayer.getProperty("playTime");
                            if (playTime != null) {
                                watchTime = playTime.longValue();
                            }
                        }
                    }
                    positionData.put("watchTime", (int) watchTime);
                }
            }
        }
        if (event != null) {
            postFeedEvent(event.type, 1, event.data);
        }
    }

    @Override
    public void onDestroy() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onDestroy");
        }
        if (!(this.playerContext == null || this.playerContext.getActivityCallbackManager() == null)) {
            this.playerContext.getActivityCallbackManager().onDestroy();
        }
    }

    @Subscribe(eventType = "on_fragment_visible")
    public void onFragmentVisible(Event event) {
        try {
            if (this.onActivityReenter) {
                if (this.playerContext != null && this.playerContext.getEventBus() != null) {
                    this.playerContext.getEventBus().post(new Event("kubus://player/notification/on_player_start"));
                }
                this.onActivityReenter = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            View view = DetailIntentParser.getPlayerContainerView(this.playerContext);
            if (view != null && (this.playType == 0 || this.playType == 6 || this.playType == 4 || this.playType == 5 || this.playType == 16)) {
                view.removeCallbacks(this.volumeKeyRunnable);
                view.postDelayed(this.volumeKeyRunnable, 50L);
            }
        }
        return false;
    }

    @Subscribe(eventType = "kubus://playview_on_long_press", priority = 1, threadMode = ThreadMode.MAIN)
    public void onLongPress(Event event) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onLongPress message:" + event.message);
        }
    }

    @Subscribe(eventType = "kubus://play_formal", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerFormal(Event event) {
        ComponentItem itemValue = this.item;
        if (!(getPlayerState() == null || itemValue == null)) {
            PlayerCapabilityUtils.getMessageBus(itemValue).onMessage("kubus://feed/click_player_formal", null);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_info", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerInfo(Event event) {
        if (event != null && event.data != null) {
            Map infoData = (HashMap) event.data;
            if (infoData.get("what") == null) {
                return;
            }
            if (((Integer) infoData.get("what")).intValue() == 1024) {
                this.secondFrameReady = true;
                setPlayerAlpha(1);
                TransitionConfig settings = ConfigProvider.getTransitionConfig();
                if (!settings.getBoolean(settings.getGroupName(), "hdeCoverByTextureFrameUpdate", "1")) {
                    this.surfaceFrameReady = true;
                    tryHideCover();
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_prepared", priority = 3, threadMode = ThreadMode.POSTING)
    public void onPlayerPrepared(Event event) {
        boolean isMute;
        if (voiceMuteStates.get(this.playType) == null) {
            isMute = false;
        } else {
            isMute = voiceMuteStates.get(this.playType).booleanValue();
        }
        this.playStatParams.put("pareparedTimes", String.valueOf(System.currentTimeMillis() - this.playStartTime));
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "Subscriber Player Event onPlayerPrepared eventType: " + event.type + " message: " + event.type + " data: " + event.data + " isMutePlay:" + isMute);
        }
        if (this.player != null && this.playerContext != null && FeedPlayerUtils.isStateOrSpecial(this.playType)) {
            Event changeVideoCutMode = new Event("kubus://player/notification/notify_change_video_cut_mode");
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "cutVideo " + this.player.getVideoWidth() + " " + this.player.getVideoHeight() + " " + 4);
            }
            HashMap<String, Integer> map = new HashMap<>();
            map.put("value", 4);
            changeVideoCutMode.data = map;
            this.playerContext.getEventBus().post(changeVideoCutMode);
        }
        if (this.player != null) {
            if (isMute) {
                this.player.enableVoice(0);
                this.playerContext.getEventBus().postSticky(new Event("kubus://voice_status_changed", "kubus://voice_status_mute"));
            } else if (FeedPlayerUtils.isStateNineteen(this.playType)) {
                this.playerContext.getEventBus().postSticky(new Event("kubus://voice_status_changed", "kubus://voice_status_enable"));
            }
        }
    }

    @Subscribe(eventType = "kubus://player_single_tap", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerSingleTap(Event event) {
        if (this.feedItemView != null) {
            ComponentItem itemValue = this.item;
            if (itemValue != null && itemValue != null) {
                PlayerCapabilityUtils.getMessageBus(itemValue).onMessage("kubus://feed/play_single_tap", null);
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_plugins_create_finish", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPluginsCreateFinish(Event event) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onPluginsCreateFinish eventType: " + event.type + " data: " + event.data);
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onPluginsCreateFinish mPlayer: " + (this.playerContext != null ? this
                    .playerContext.getPlayer() : null) + " feedPlayView:" + this.feedItemView);
        }
        if (this.playerContext != null) {
            Player createdPlayer = this.playerContext.getPlayer();
            this.player = createdPlayer;
            if (createdPlayer == null) {
                if (DebugConfig.isDebug()) {
                    Logger2.logError(TAG, "loadPluginsFinish but mPlayer is null");
                }
            } else {
                createdPlayer.setSurfaceTextureListener(this);
                String optiSwitch = OrangeConfigImpl.a.a("channel_config", "opti_feed_preload_play", "1");
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("ChannelOrangeConfigs", "getOptiFeedPreloadPlay val:" + optiSwitch);
                }
                // The opti_feed_preload_play switch is read here, and isInitialized reports it.
                this.optiPreloadPlay = "1".equalsIgnoreCase(optiSwitch);
                if (this.feedItemView != null) {
                    if (this.playBundle == null) {
                        DetailIntentParser.attachPlayerView(this.feedItemView, this.playerContext);
                    } else {
                        DetailIntentParser.attachPlayerViewWithSize(this.feedItemView, this.playerContext, this.playBundle.getInt("playerWidth", -1), this.playBundle.getInt("playerHeight", -1), this.playBundle.getInt("playerViewIndex", -1));
                    }
                    this.feedView = this.feedItemView;
                }
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, "loadPluginsFinish initPlayer mPlayer " + this.player + " mPlayerContext:" + this.playerContext + " mContext:" + this.context + " mActivity:" + this.activity + " isFeedMode:" + feedMode + " mPlayerContext.getActivityCallbackManager():" + (this.playerContext != null ? this.playerContext.getActivityCallbackManager() : null));
                }
                releaseTracker();
                TransitionConfig settings = ConfigProvider.getTransitionConfig();
                if (settings.getBoolean(settings.getGroupName(), "disablePlayerCast", "0") || this.player instanceof PlayerImpl) {
                    PlayerImpl playerImpl = (PlayerImpl) this.player;
                    PlayerImpl playerImpl2 = (PlayerImpl) this.player;
                }
                if (this.initCallback != null) {
                    this.initCallback.callback();
                }
            }
        } else if (DebugConfig.isDebug()) {
            Logger2.logError(TAG, "loadPluginsFinish but mPlayerContext is null");
        }
        if (event != null) {
            postFeedEvent(event.type, 1, event.data);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onScreenModeChange eventType: " + event.type + " data: " + event.data);
        }
        switch (((Integer) event.data).intValue()) {
            case 0:
                this.screenFullMode = false;
                if (FeedConfigs.isQualityBorderUpDown(this.item)) {
                    if (this.feedView != null) {
                        this.feedView.post(new Runnable() {
                            @Override
                            public void run() {
                                FeedUtils.postVideoCutModeSafe(FeedPlayerController.this
                                        .playerContext, 2);
                            }
                        });
                    }
                }
                this.isLandscape = false;
                FeedUtils.onScreenOrientationChanged(false, this.activity, this.playerContext, this.feedView, isLightOffScene(), this.listener, this.isDetailPage);
                break;
            case 1:
                this.screenFullMode = true;
                this.isLandscape = true;
                FeedUtils.onScreenOrientationChanged(true, this.activity, this.playerContext, this.feedView, isLightOffScene(), this.listener, this.isDetailPage);
                FeedUtils.setupPlayerAccessibility(this.playerContext);
                break;
            case 2:
                this.screenFullMode = true;
                if (FeedConfigs.isQualityBorderUpDown(this.item)) {
                    if (this.playerContext != null) {
                        FeedUtils.postVideoCutModeSafe(this.playerContext, 0);
                    }
                }
                this.isLandscape = false;
                FeedUtils.onScreenOrientationChanged(true, this.activity, this.playerContext, this.feedView, isLightOffScene(), this.listener, this.isDetailPage);
                FeedUtils.setupPlayerAccessibility(this.playerContext);
                break;
        }
        postFeedEvent(event.type, 1, event.data);
    }

    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_scroll_end",
            "kubus://player/request/request_more_volume_bar_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScrollEnd(Event event) {
        // Any volume bar change, or a gesture scroll end whose "what" is 3, unmutes the current
        // play type.
        if (event != null && !TextUtils.isEmpty(event.type)) {
            if (TextUtils.equals("kubus://player/request/request_more_volume_bar_change", event.type)) {
                saveMuteState(false);
                applyMute();
            } else if (TextUtils.equals("kubus://gesture/notification/on_gesture_scroll_end", event.type) && ((Integer) ((Map) event.data).get("what")).intValue() == 3) {
                saveMuteState(false);
                applyMute();
            }
        }
    }

    @Subscribe(eventType = "kubus://advertisement/notification/ad_skip_click", priority = 1, threadMode = ThreadMode.POSTING)
    public void onSkipAdClicked(Event event) {
        Object data = event.data;
        if (data != null) {
            String url = (String) data;
            if (!TextUtils.isEmpty(url) && this.context != null) {
                ServiceLocator.get(WebLauncher.class).goWebView(this.context.getApplicationContext(), url);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.surfaceFrameReady = false;
        this.surfaceFrameCount = 0;
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        this.surfaceFrameReady = false;
        this.surfaceFrameCount = 0;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        this.surfaceFrameReady = true;
        if (!this.coverMoved) {
            int frameCount = this.surfaceFrameCount;
            if (frameCount < 1) {
                this.surfaceFrameCount = frameCount + 1;
                this.surfaceFrameReady = false;
            } else if (tryHideCover() && DebugFlags.enabled) {
                DebugFlags.log(TAG, "Remove from texture update");
            }
        }
    }

    @Subscribe(eventType = {"kubus://analytics/notification/on_vv_end",
            "kubus://analytics/notification/update_cache_vv_end_args"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVEnd(Event event) {
        if (event != null && "kubus://analytics/notification/update_cache_vv_end_args".equals(event.type)) {
            Object data = event.data;
            if (data instanceof Map) {
                fillTrackParams(false, (HashMap) data);
            }
            return;
        }
        if (!ConfigProvider.getTransitionConfig().isAllowed()) {
            TransitionConfig transitionConfig = ConfigProvider.getTransitionConfig();
            if (transitionConfig.getBoolean(transitionConfig.getGroupName(), "saveHistoryWhenVVEnd", "1")) {
                FeedPlayerUtils.addToPlayHistory2(this.player);
            }
        }
        fillTrackParams(true, getTrackParams());
        PlayerTrackerHelper.c(this.playerContext, playTrackParams);
        if (this.player != null && this.player.getVideoInfo() != null) {
            HashMap<String, String> args = new HashMap<>();
            StringBuilder durationBuilder = new StringBuilder();
            Player player2 = this.playerContext.getPlayer();
            long video_watch_time = 0L;
            if (player2 != null) {
                Double playTime = (Double) player2.getProperty("playTime");
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, "getVideoWatchTime() - playTime=" + playTime);
                }
                if (playTime != null) {
                    // playTime is divided by 1000 before formatting; for example, 65400.0 gives
                    // 65.
                    video_watch_time = playTime.longValue() / 1000L;
                }
            }
            args.put("duration", MiscUtils.appendDuration(durationBuilder, video_watch_time, ""));
            args.put("video_id", this.player.getVideoInfo().getVid());
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "onPlayEnd map:" + args);
            }
            if (!ConfigProvider.getTransitionConfig().isAllowed() && !FeedPlayerUtils.shouldSaveHistory(this.playType, FeedUtils.getItemPageName(this.item))) {
                String duration = args.get("duration");
                String logPlayType;
                // Play type and showId come from the entry playFromItem stored for this vid; a
                // missing entry gives empty values.
                if (playLogParams.get(args.get("video_id")) != null) {
                    logPlayType = playLogParams.get(args.get("video_id")).get("playType");
                } else {
                    logPlayType = "";
                }
                HashMap logParams = MiscUtils.newHashMap("ts", duration);
                logParams.put("vid", args.get("video_id"));
                logParams.put("showId", playLogParams.get(args.get("video_id")) != null ? playLogParams.get(args.get("video_id")).get("showId") : "");
                logParams.put("playType", logPlayType);
                // The reporter is created lazily under a class lock, and its callback receives
                // every play-log response.
                if (PlayLogReporter.instance == null) {
                    synchronized (PlayLogReporter.class) {
                        if (PlayLogReporter.instance == null) {
                            PlayLogReporter.instance = new PlayLogReporter();
                        }
                    }
                }
                PlayLogReporter reporter = PlayLogReporter.instance;
                if (DebugConfig.isDebug()) {
                    String paramLog = "requestPlayLog param:" + logParams;
                    boolean logEnabled = AppLog.DEBUG;
                }
                MtopFeedPlayLogRequest playLogRequest = new MtopFeedPlayLogRequest();
                MtopRequest mtopRequest = new MtopRequest();
                mtopRequest.setApiName(playLogRequest.API_NAME);
                mtopRequest.setVersion(playLogRequest.VERSION);
                mtopRequest.setNeedEcode(playLogRequest.NEED_ECODE);
                float playedSeconds = 0.0F;
                sendPlayLog:
                {
                    float ts;
                    try {
                        // A ts that does not parse skips the request, and a ts of 0 or less is not
                        // sent.
                        ts = Float.parseFloat((String) logParams.get("ts"));
                    } catch (Throwable e) {
                        break sendPlayLog;
                    }
                    if (ts <= 0.0F) {
                        if (DebugConfig.isDebug()) {
                            AppLog.log("FeedPlayLogHelper", "ts=0 no send playlog");
                        }
                    } else {
                        String uid = Passport.p() != null && !TextUtils.isEmpty(Passport.p().mUid) ? Passport.p().mUid
                                : "";
                        HashMap apiParams = MiscUtils.newHashMap("device", "ANDROID");
                        apiParams.put("utdid", UTDevice.getUtdid(AppContextHolder.context));
                        apiParams.put("uid", uid);
                        apiParams.put("vstTime", "" + System.currentTimeMillis());
                        apiParams.put("rn", "998");
                        apiParams.put("ts", logParams.get("ts"));
                        apiParams.put("showId", logParams.get("showId"));
                        apiParams.put("playType", logParams.get("playType"));
                        apiParams.put("vid", logParams.get("vid"));
                        apiParams.put("guid", DeviceInfo.getGuid());
                        JSONObject systemInfo = new JSONObject();
                        systemInfo.put("utdid", UTDevice.getUtdid(AppContextHolder.context));
                        systemInfo.put("os", "android");
                        systemInfo.put("guid", DeviceInfo.getGuid());
                        systemInfo.put("brand", Build.BRAND);
                        systemInfo.put("pid", DeviceInfo.getPid());
                        systemInfo.put("appPackageKey", AppContextHolder.context.getPackageName());
                        apiParams.put("system_info", systemInfo.toString());
                        mtopRequest.setData(ReflectUtil.convertMapToDataStr(apiParams));
                        if (DebugConfig.isDebug()) {
                            String apiParamsLog = "requestPlayLog ApiParamsMap:" + apiParams;
                            boolean logEnabled = AppLog.DEBUG;
                        }
                        try {
                            Mtop mtop = MtopProvider.getMtop();
                            if (mtop != null) {
                                MtopBuilder mtopBuilder = mtop.build(mtopRequest, MtopProvider.getTtid()).b(reporter.callback);
                                // The request uses POST only when the config center asks for it.
                                if (ConfigCenter.Holder.INSTANCE.usePost()) {
                                    mtopBuilder.reqMethod(MethodEnum.POST);
                                }
                                mtopBuilder.e();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // History is saved only while the player counts as ready by isFullscreen.
                if (isFullscreen()) {
                    if (this.playerContext != null && this.playerContext.getContext() != null) {
                        FeedPlayerUtils.saveHistoryOnPlayEnd(this.playerContext.getContext(), args, logPlayType, DetailIntentParser.getPlayerPageName(this.playerContext), null);
                    }
                }
                try {
                    playedSeconds = Float.parseFloat(duration);
                } catch (Throwable e) {
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                }
                int total = totalPlayedSeconds;
                if (Math.round(playedSeconds) + total < Integer.MAX_VALUE) {
                    int previousTotal = totalPlayedSeconds;
                    totalPlayedSeconds = Math.round(playedSeconds) + previousTotal;
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://analytics/notification/on_vv_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVStart(Event event) {
        fillTrackParams(false, getTrackParams());
        PlayerTrackerHelper.g(this.playerContext, playTrackParams);
    }

    @Override
    public boolean isCompleted() {
        // True when the current vid is marked "1" in completedVids.
        return this.currentVid != null && "1".equals(completedVids.get(this.currentVid));
    }

    @Override
    public boolean isLightOffScene() {
        // The light-off scene changes completion and screen-mode handling.
        return getScene() == FeedPageSceneEnum.LIGHT_OFF_PAGE;
    }

    @Override
    public String getPlayTag() {
        return this.currentVid;
    }

    @Override
    public Coordinate getPlayerState() {
        // Returns the item's coordinate, or null when no item is bound.
        ComponentItem coordinateItem = this.item;
        return coordinateItem != null ? coordinateItem.getCoordinate() : null;
    }

    @Override
    public void setPlayTag(String opPluginGroup2) {
        this.opPluginGroup = opPluginGroup2;
    }

    @Subscribe(eventType = "transition_set_notstopflag")
    public void setNotStopFlag(Event event) {
        this.transitionNotStop = true;
    }

    @Subscribe(eventType = "transition_release_player")
    public void setTransitionReleasePlayer(Event event) {
        this.transitionNotStop = false;
        stopPlayback();
        destroyPlayer();
    }

    @Subscribe(eventType = {"kubus://pay/request/pay_page_show", "kubus://player/request/request_jump_vip_pay"}, priority = 2, threadMode = ThreadMode.POSTING)
    public void showPayPageView(Event event) {
        // Records history before the pay page opens, unless the transition config is allowed, then
        // forwards the event.
        if (!ConfigProvider.getTransitionConfig().isAllowed()) {
            if (this.playerContext != null && this.playerContext.getPlayer() != null) {
                FeedPlayerUtils.addPlayHistoryRecord(this.playerContext.getContext(), this.playerContext.getPlayer().getVideoInfo(), DetailIntentParser.getPlayerPageName(this.playerContext), null, null);
            }
        }
        if (event != null) {
            postFeedEvent(event.type, 1, event.data);
        }
    }

    @Override
    public boolean isInitialized() {
        // Reports the opti_feed_preload_play switch, true until plugin creation reads it.
        return this.optiPreloadPlay;
    }

    @Override
    public void addListener(PlayerListener listener2) {
        if (this.listener == listener2) {
            this.listener = null;
        }
    }

    @Override
    public boolean isDisplayed() {
        // Returns the next-card fullscreen decision made at real video start.
        return this.nextCardFullScreen;
    }

    @Override
    public void removeListener(PlayerListener listener2) {
        this.listener = listener2;
    }

    @Override
    public void attachContext(Context context) {
        System.currentTimeMillis();
        // Creates the player without a retry callback unless it is already ready.
        if (!isFullscreen() || shouldReinitPlayer()) {
            initPlayer(context, null);
            int freeFlowState = FeedRuntime.freeFlowState;
            FeedFreeFlowStatus status;
            if (DiscoverUtil.isFreeFlowActive()) {
                status = FeedFreeFlowStatus.IN_FREE_FLOW;
            } else {
                status = FeedFreeFlowStatus.NOT_FREE_FLOW;
            }
        } else {
            if (DebugConfig.isDebug()) {
                boolean logEnabled = AppLog.DEBUG;
            }
        }
        if (DebugConfig.isDebug()) {
            System.currentTimeMillis();
            boolean logEnabled = AppLog.DEBUG;
        }
    }

    /** After playback stopped: forgets the last video, so the next play starts as a first play. */
    @Override
    public void reset() {
        this.currentVid = null;
        this.playStartTime = 0;
        this.isFirstPlay = true;
    }

    @Override
    public void clearPlayer() {
        String vid = this.currentVid;
        boolean isFullScreen;
        try {
            if (this.playerContext != null) {
                isFullScreen = ModeManager.isFullScreen(this.playerContext);
            } else {
                isFullScreen = false;
            }
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                th.printStackTrace();
            }
            isFullScreen = false;
        }
        if (!TextUtils.isEmpty(vid) && !isFullScreen) {
            stopPlayer(false);
            this.currentVid = null;
        }
    }

    @Override
    public int getCurrentIndex() {
        // Adapter position of the bound card, -1 when none.
        return this.recyclerPosition;
    }

    @Override
    public void setScene(FeedPageSceneEnum scene) {
    }

    /**
     * Nothing happens when the surface appears; cover readiness waits for onSurfaceTextureUpdated.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    }
}
