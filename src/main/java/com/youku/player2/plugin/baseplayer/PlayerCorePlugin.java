/*
 * Creates or adopts the core player for a playback page and keeps it tied to the page's event bus.
 * The constructor resolves the player config and the player, attaches listeners and helper
 * controllers, registers this object on the bus, registers a connectivity receiver, and posts
 * sticky init events. After that, work arrives as bus events. The subscribed methods change fields
 * on this instance, such as pick (crop) geometry, interaction data, the subtitle controller and
 * turbo timing, and push settings into the player through options, playback params and filter 13.
 * At real video start, an interaction request attached to the player either exposes person data or
 * installs the render-data processor, which maps frame timing to interaction data and posts center
 * changes to the main-looper handler.
 */
package com.youku.player2.plugin.baseplayer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import core.helper.text.builder.StringHelper;
import app.logging.core.Logger2;
import app.core.common.api.account.LoginHelper;
import app.base.service.common.debug.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.LogTags;
import app.core.base.egg.EggConfig;
import app.datausage.DataUsageAnalysisManager;
import app.youku.common.debug.ConfigUtil;
import lib.base.common.util.PropertyUtils;
import app.playercore.log.PlayerLog;
import app.util3.PlayerPreferences;
import app.youku.common.util.PwHelper;
import app.config.ConfigCenter;
import app.youku.extra.ExtraPlugin;
import c.q0.n.i.SpmHolder;
import app.player.AudioFocusManager;
import app.player.InteractiveMovieController;
import app.player.PlayerManager;
import app.player.PreloadController;
import app.player.QualityService;
import app.player.util.PlayerHelper;
import app.youku.player.listener.PlayerEventListener;
import app.youku.player.loading.LoadingPlugin;
import app.player.freeflow3.BaseFreeFlowController;
import player.autoresume.AutoResumeStrategy;
import app.fullscreen.battery.PlaybackBatteryMonitor;
import app.player.feeds.BitStreamListCallback;
import app.player.feeds.DeferredPluginCall;
import app.youku.player.plugin.core.DlnaUtils;
import app.player.feeds.FieldSnapshotTask;
import app.youku.player.plugin.core.HomePageContentDelegate;
import app.player.feeds.KukanVideoInfoResponder;
import app.player.feeds.NetworkStateListener;
import app.player.feeds.PendingOperationReleaser;
import app.player.feeds.PlaybackStartTask;
import app.player.feeds.PlayerCorePlayTask;
import app.player.feeds.PlayerCoreRetryListener;
import app.youku.player.plugin.core.eye.ProtectEyeDetector;
import app.youku.player.plugin.core.eye.ScreenLightController;
import app.youku.player.plugin.core.subtitle.SubtitleController;
import app.youku.player.plugin.core.subtitle.SubtitleHost;
import app.youku.player.plugin.core.subtitle.SubtitleInitializer;
import app.youku.player.plugin.core.subtitle.SubtitleTextView;
import app.youku.player.plugin.core.subtitle.SubtitleUpdateTask;
import app.cache.series.PlayErrorReporter;
import app.youku.player.plugin.extension.PlayerExtensionPlugin;
import app.player.lifecycle3.ActivityPlayerCallback;
import app.youku.player.plugin.network.NetworkPlugin;
import app.player.smarttile.OrientationListener;
import app.player.smarttile.SmartTileController;
import app.core.player.plugin.interaction.data.InteractionRequest;
import app.youku.player.plugin.stats.AbrPlugin;
import app.player.stats.PlayStatsPlugin;
import app.player.overlay.traffic.TrafficStatsPlugin;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlaybackSwitches;
import app.player.util3.PlayerUtils;
import app.player.helpers.SessionStore;
import app.analytics.AppMonitorStatistic;
import app.core.player.data.VideoUrlInfo;
import app.youku.plugin.EventPoster;
import app.plugin.config.PluginConfig;
import app.player2.Action2;
import app.player2.PlayEventAdapter;
import app.youku.service.SessionContext;
import app.player2.UpsVideoInfoRequest;
import app.player2.VideoParams;
import app.video.playback.error.GoPlayException;
import lib.shared.service.track.parse.KeyValueParser;
import playback.session.RenderDataMiddleware;
import app.youku.service.render.VideoOrientationTask;
import playback.session.VideoInfoAccessor;
import app.media.player.info.BasicVideoInfo;
import lib.player.sdk.stream.StreamInfo;
import app.stream.url.PlayerRequestLoader;
import app.evnelor.util.PlayLog;
import app.evnelor.util.EvneLorUtils;
import lib.player.ups.model.SubtitleInfo2;
import app.youku.subtitleview.SubtitleWideView;
import app.youku.tinywindow.EntryWindow;
import app.youku.tinywindow.FloatingWindow;
import app.youku.tinywindow.WindowControl;

import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.ai.AiManager;
import com.youku.arch.beast.apas.Apas;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayerbase.plugin.playererror.NetWorkBroadcastReceiver;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerPluginCreator;
import com.youku.oneplayerbase.plugin.postprocessing.PostProcessingPlugin;
import com.youku.player2.AccsBeastStrategy;
import com.youku.player2.AccsDownwardsStrategy;
import com.youku.player2.PlayerImpl;
import com.youku.player2.detect.SpeedTestStrategy;
import com.youku.player2.plugin.resize.rotation.Data;
import com.youku.player2.view.PlayerView;
import com.youku.playerservice.BasePlayerImpl;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.player.BaseMediaPlayer2;
import com.youku.tinywindow.TinyWindowConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlayerCorePlugin extends AbsPlugin {
    /**
     * One-entry placeholder merged into the player's extra render data when no interaction data
     * matches the current time. Its string form is compared with lastRenderData, so the
     * placeholder is merged only when the previous push was something else, not on every miss in a
     * row.
     */
    public static HashMap<Integer, String> emptyInfoMap = new HashMap<Integer, String>() {
        {
            this.put(1, "EMPTYINFO");
        }
    };
    /**
     * Interaction request taken from the player at real video start. While it is null the
     * render-data processor returns at once, so every pick and render-data path depends on this
     * being set. It is cleared on a new request and when the request fails.
     */
    public InteractionRequest interactionData;
    /**
     * String form of the last render-data map merged into extraData, or of the empty placeholder.
     * It removes consecutive duplicates, so the match and miss counters only grow when the data
     * changes. It is reset to null on each new request.
     */
    public String lastRenderData;
    /**
     * Eye-protection detector. It is created at real video start only for player source "1" in
     * play mode 0, and released and nulled on player release. The eye-protection switch event does
     * nothing while it is null.
     */
    public ProtectEyeDetector protectEyeDetector;
    /**
     * Subtitle host. Every assignment in this class stores a SubtitleController, which is why the
     * handlers below cast it. It is created lazily on the first subtitle update and disposed on
     * release or on a pick screen mode change.
     */
    public SubtitleHost subtitleView;
    /**
     * All persons known for the current interaction data, keyed by person key. It is filled on a
     * successful type 0 request and cleared on a new request.
     */
    public Map<String, Data.Person> pickPersonMap;
    /**
     * Keys of the onlyYou map from the most recent frame that had one. Together with pickPersonMap
     * it gives the persons visible in that frame.
     */
    public Set<String> pickPersonKeys;
    /**
     * Video info used to tell whether the current progress falls inside a cut-ad segment. It is
     * replaced on both success and failure of a video info request.
     */
    public VideoUrlInfo cutAdInfo;
    /**
     * True while a bitstream retry started by on_retry_request_bitstream is outstanding. Further
     * "try" events are ignored while it is true, and on_new_request clears it.
     */
    public boolean retryingBitstream;
    public AccsDownwardsStrategy accsStrategy;
    /**
     * Cleared before each bitstream list request. This class never sets it to true.
     */
    public boolean bitstreamRequested;
    /**
     * Tag of the latest retry request, built from vid plus System.nanoTime. It is emptied on each
     * new request.
     */
    public String retryTag;
    /**
     * Set on the first turbo time recorded and never cleared in this class, so each plugin
     * instance records at most one turbo time.
     */
    public boolean turboTimeRecorded;
    /**
     * True between a pre-roll or pre-VIP ad start and its end. While it is true and real video has
     * not started, subtitle updates are dropped.
     */
    public boolean preAdPlaying;
    /**
     * Read once from the config center in the constructor. It gates the param 2029 changes made by
     * the vertical-video handlers.
     */
    public boolean autoSurfaceEnabled;
    /**
     * Which person drives the crop center. "AI" means the frame's own center, "DEFAULT" means a
     * manual position is held, and any other value is looked up as a person key in the frame's
     * onlyYou map.
     */
    public String pickSelectMode;
    /**
     * Master switch for the render-data processor. It is cleared on interaction failure, on an
     * 82001 player info and when pick is disabled, and set back on new requests and successful
     * type 1 data.
     */
    public boolean pickEnabled;
    /**
     * Makes the processor log its first call only; on_new_request sets it again.
     */
    public boolean processLogOnce;
    /**
     * Hook installed in the player with setDataProcessor. It runs with raw data, a mutable
     * extra-data map and timing arguments, and it always returns false.
     */
    public RenderDataMiddleware.DataProcessor processDataListener;
    public PlayEventAdapter videoInfoListener;
    public Action2 playerEventListener;
    public Handler uiHandler;
    /**
     * Set when a subtitle update is applied and cleared on player release. A pick screen mode
     * change rebuilds the subtitle view only while it is true.
     */
    public boolean subtitleUpdated;
    /**
     * Mirrors the user's subtitle switch, inverted. A quality change uses it to hide subtitles
     * again after the player changes streams.
     */
    public boolean subtitleSwitchOff;

    /**
     * Crop center taken from interaction frames, as a fraction of video width; 0.5 is the middle.
     */
    public float pickCenter;
    /**
     * Center set by manual drag gestures, clamped to [0, 1]. It is used in place of pickCenter
     * while pickMoving is true.
     */
    public float pickSmoothCenter;
    /**
     * True during a manual drag and while "DEFAULT" selection holds the manual position. Message
     * 44033 clears it.
     */
    public boolean pickMoving;

    /**
     * Value of the last positive pick_enable event, or 0 when pick is off. setPickCenterWithOffset
     * and the processor's choice of UI task check it for a value above zero.
     */
    public int pickMode;

    /**
     * Half of the visible screen width as a fraction of the measured video view width. The value 0
     * means updatePickWindow has not measured yet, and both center placement and window updates
     * stop early in that case.
     */
    public float halfScreenOffset;
    /**
     * The pick window edges and offsets below are fractions of the video view's width or height,
     * computed in updatePickWindow and sent to filter 13.
     */
    public float pickLeft;
    public float pickTop;
    public float pickBottom;
    public float pickRight;
    public float pickOffsetLeft;
    public float pickOffsetRight;
    public int pickMask;
    public int videoViewHeight;
    public int visibleWidth;
    /**
     * Starts at -1 and is reset to -1 when pick is enabled. The value 1 decides whether the window
     * is shown, whether message 44033 recenters, and which center updatePickWindow re-applies.
     */
    public int pickScreenMode;

    public HomePageContentDelegate homePageContentDelegate;
    public PlayerView playerView;
    public PlayerImpl player;
    public AutoResumeStrategy windowFocusListener;
    public PlayerEventListener playbackListener;
    public SmartTileController pickController;
    public AudioFocusManager videoInfoController;
    public Handler mainHandler;
    public AppMonitorStatistic turboTracker;
    public NetWorkBroadcastReceiver networkReceiver;

    /**
     * The order of steps is required: the delegate must exist before its player view is taken, the
     * config must be normalised before createPlayer, and the player must be resolved before
     * listeners are added, because those calls are made without a null check. Most helper wiring
     * runs only when playerView is non-null.
     */
    public PlayerCorePlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        this.bitstreamRequested = false;
        this.retryTag = "";
        this.turboTimeRecorded = false;
        this.preAdPlaying = false;
        this.autoSurfaceEnabled = true;
        this.pickSelectMode = "AI";
        this.pickEnabled = true;
        this.processLogOnce = true;
        // This processor is installed by onInteractionSuccess for type 1 data and by enablePick.
        // Its result is always false; its effects are side effects. Type 1 data is merged into
        // extraData, and type 0 data updates pickCenter and posts UI work to uiHandler.
        this.processDataListener = new RenderDataMiddleware.DataProcessor() {
            @Override
            public boolean handle(final byte[] data, final Map<Integer, String> extraData, final long... args) {
                if (PlayerCorePlugin.this.processLogOnce) {
                    AdapterForTLog.loge("PlayerCorePlugin", "Print ProcessData Once");
                    PlayerCorePlugin.this.processLogOnce = false;
                }
                final PlayerCorePlugin plugin = PlayerCorePlugin.this;
                if (!plugin.pickEnabled) {
                    return false;
                }
                final InteractionRequest interaction = plugin.interactionData;
                // The timing arguments must arrive in a fixed order: pts, fps, start time,
                // progress and duration. With fewer than five values, or with no interaction data,
                // the call is ignored.
                if (interaction == null || args.length < 5) {
                    return false;
                }
                final long realPts = args[0];
                final long fps = args[1];
                final long startTime = args[2];
                final long progress = args[3];
                final long duration = args[4];
                final double fpsValue = fps;
                // Frame time is pts divided by fps, and it is measured from the start time when
                // one is given. For example, pts 5000 at fps 25 gives 200.0, and with start time
                // 1000 it gives (5000 - 1000) / 25 = 160.0.
                double realT = realPts * 1.0 / fpsValue;
                // t is the progress ratio computed in double arithmetic. A duration of 0 therefore
                // yields infinity or NaN rather than an exception. For example, progress 30000 of
                // duration 120000 gives 0.25.
                final double t = progress * 1.0 / duration;
                if (startTime > 0L) {
                    realT = (realPts - startTime) * 1.0 / fpsValue;
                }
                final VideoInfoAccessor videoSession = plugin.player.videoSession;
                double hlsOffset = 0.0;
                if (videoSession != null) {
                    final StreamInfo streamInfo = videoSession.getStreamInfo();
                    // When the stream info carries hlsLogo "1", the stream's startTime is
                    // subtracted as well. realT is then relative to that stream start before
                    // interaction data is looked up.
                    if (streamInfo != null && "1".equals(streamInfo.hlsLogo)) {
                        hlsOffset = streamInfo.startTime;
                        realT -= hlsOffset;
                    }
                }
                if (Logger2.enabled) {
                    final StringBuilder builder = StringHelper.newBuilderWithLong("real_pts=", realPts, " real_t=");
                    builder.append(realT);
                    StringHelper.appendLong(builder, " start_time=", startTime, " hlsOffset=");
                    Logger2.log("PlayerCorePlugin-processData", builder.append(hlsOffset).append(" t=").append(t).toString());
                }
                final VideoUrlInfo cutAdInfo = PlayerCorePlugin.this.cutAdInfo;
                // No data is applied inside a cut-ad segment. isInCutAd receives the ratio t
                // multiplied by 1000, so a t of 0.25 is checked as 250.0.
                if (cutAdInfo != null && cutAdInfo.isInCutAd(1000.0 * t)) {
                    if (Logger2.enabled) {
                        Logger2.log("PlayerCorePlugin-processData", "In Cut AD! progress_time=" + t);
                    }
                    return false;
                }
                final int dataType = interaction.dataType;
                // dataType 0 supplies per-frame crop centers and person positions for pick mode.
                // dataType 1 supplies key/value render data that is merged into the player's extra
                // data. Any other type falls through and returns false.
                switch (dataType) {
                    case 0: {
                        final Data.Frame frame = interaction.getFrame(realT);
                        if (frame != null) {
                            if (Logger2.enabled) {
                                Logger2.log("PlayerCorePlugin-processData",
                                        StringHelper.newBuilderWithDouble("Get Data! real_t=", realT, " frame = ").append(frame.toString()).toString());
                            }
                            final Data.Frame.Media media = frame.media;
                            // The default center is the frame's own center. When onlyYou is
                            // present its keys become the selectable persons, and a selected key
                            // other than "AI" replaces the center with that person's value. A
                            // selected person missing from this frame keeps the frame center.
                            float centerPoint = media.centerPoint;
                            final Map onlyYou = media.onlyYou;
                            if (onlyYou != null) {
                                plugin.pickPersonKeys = onlyYou.keySet();
                                if (!"AI".equalsIgnoreCase(plugin.pickSelectMode)) {
                                    final Float selectedCenter = (Float) onlyYou.get(plugin.pickSelectMode);
                                    if (selectedCenter != null) {
                                        centerPoint = selectedCenter;
                                    }
                                }
                            }
                            // UI work is posted only when the center actually changes, and always
                            // through uiHandler so that it runs on the main looper. With pick mode
                            // on, PlaybackStartTask is posted; otherwise FieldSnapshotTask is
                            // posted.
                            if (plugin.pickCenter != centerPoint) {
                                plugin.pickCenter = centerPoint;
                                if (plugin.pickMode > 0) {
                                    plugin.uiHandler.post(new PlaybackStartTask(plugin));
                                } else {
                                    plugin.uiHandler.post(new FieldSnapshotTask(plugin));
                                }
                            }
                        } else if (Logger2.enabled) {
                            Logger2.log("PlayerCorePlugin-processData", "frame = null  real_t=" + realT);
                        }
                        return false;
                    }
                    case 1: {
                        final Map renderData = interaction.getRenderData(realT);
                        // Matched data must be non-empty, and the caller must provide an extraData
                        // map. Its string form is compared with lastRenderData, so the same data
                        // seen on consecutive calls is merged and counted only once.
                        if (renderData != null && renderData.size() > 0 && extraData != null) {
                            final String currentData = renderData.toString();
                            if (!TextUtils.equals(currentData, plugin.lastRenderData)) {
                                plugin.lastRenderData = currentData;
                                extraData.putAll(renderData);
                                final BasePlayerImpl basePlayer = plugin.player;
                                if (basePlayer != null) {
                                    final PlayVideoInfo playVideoInfo = basePlayer.currentPlayInfo;
                                    if (playVideoInfo != null) {
                                        // The match counter is stored in params as a decimal
                                        // string. getIntParamOrZero reads a missing or non-digit
                                        // value as 0, so a missing key becomes "1" and "4" becomes
                                        // "5".
                                        final String matchCount = String.valueOf(plugin.getIntParamOrZero(playVideoInfo, "byPassDataMatchCount") + 1);
                                        if (matchCount != null) {
                                            playVideoInfo.params.put("byPassDataMatchCount", matchCount);
                                        } else {
                                            playVideoInfo.params.remove("byPassDataMatchCount");
                                        }
                                    }
                                }
                                if (Logger2.enabled) {
                                    Logger2.log("PlayerCorePlugin-processData", "Get Data! real_t=" + realT + " data=" + currentData);
                                }
                            } else {
                                boolean logEnabled = Logger2.enabled;
                            }
                        } else {
                            // On a miss the placeholder is merged instead, and the miss counter
                            // goes up by one in the same string form. Both happen only when the
                            // previous push was not already the placeholder.
                            if (extraData != null) {
                                final String emptyData = PlayerCorePlugin.emptyInfoMap.toString();
                                if (!TextUtils.equals(emptyData, plugin.lastRenderData)) {
                                    plugin.lastRenderData = emptyData;
                                    extraData.putAll(PlayerCorePlugin.emptyInfoMap);
                                    final BasePlayerImpl basePlayer = plugin.player;
                                    if (basePlayer != null) {
                                        final PlayVideoInfo playVideoInfo = basePlayer.currentPlayInfo;
                                        if (playVideoInfo != null) {
                                            final String missCount = String.valueOf(plugin.getIntParamOrZero(playVideoInfo, "byPassDataMissCount") + 1);
                                            if (missCount != null) {
                                                playVideoInfo.params.put("byPassDataMissCount", missCount);
                                            } else {
                                                playVideoInfo.params.remove("byPassDataMissCount");
                                            }
                                        }
                                    }
                                }
                            }
                            if (Logger2.enabled) {
                                final String missText = "Get Data Miss! real_t=" + realT + " data=" + renderData + " render_data=" + extraData;
                                boolean logEnabled = Logger2.enabled;
                            }
                        }
                        return false;
                    }
                }
                return false;
            }
        };
        // Listener for video info results. A failure builds cutAdInfo from the exception's video
        // info. A success adopts the player's videoInfoHolder and applies the skip-tail playback
        // param.
        this.videoInfoListener = new PlayEventAdapter() {
            @Override
            public void onGetVideoInfoFailed(final GoPlayException e) {
                PlayerCorePlugin.this.cutAdInfo = new VideoUrlInfo(e.videoInfo);
            }

            @Override
            public void onGetVideoInfoSuccess(final SdkVideoInfo sdkVideoInfo) {
                final PlayerCorePlugin plugin = PlayerCorePlugin.this;
                boolean logEnabled = Logger2.enabled;
                // The diagnostic panel is filled only when ConfigUtil enables it for this context.
                // It records the API mode, whether the source is local, the preload info in play
                // mode 1, and the start clarity and tip switch when the controller is present, and
                // then refreshes its tips.
                if (ConfigUtil.isEnabled(plugin.mContext)) {
                    final HomePageContentDelegate delegate = plugin.homePageContentDelegate;
                    delegate.alixMode = (plugin.player.sessionContext.params.useNewApi ? "NewAlix" : "Alix");
                    String offlineState;
                    if (sdkVideoInfo.isLocalSource()) {
                        offlineState = "Yes";
                    }
                    else {
                        offlineState = "No";
                    }
                    delegate.offlineState = offlineState;
                    if (plugin.player.sessionContext.params.playMode == 1) {
                        plugin.homePageContentDelegate.preloadInfo = sdkVideoInfo.playInfo.extras.get("preloadInfo");
                    }
                    if (sdkVideoInfo.getUpsInfo() != null && sdkVideoInfo.getUpsInfo().getController() != null) {
                        plugin.homePageContentDelegate.setClarityTips(String.valueOf(sdkVideoInfo.getUpsInfo().getController().startClarity), String.valueOf(sdkVideoInfo.getUpsInfo().getController().tipSwitch));
                    }
                    plugin.homePageContentDelegate.updateTips();
                }
                plugin.cutAdInfo = plugin.player.videoInfoHolder;
                plugin.applySkipTail();
            }
        };
        // Action listener placed on the player session. hideControls runs on the activity's UI
        // thread when an activity exists, and directly on the calling thread otherwise.
        this.playerEventListener = new Action2() {
            @Override
            public void run() {
                final PlayerContext playerContext = PlayerCorePlugin.this.mPlayerContext;
                if (playerContext != null && playerContext.getActivity() != null) {
                    PlayerCorePlugin.this.mPlayerContext.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PlayerCorePlugin.this.homePageContentDelegate.hideControls();
                        }
                    });
                }
                else {
                    PlayerCorePlugin.this.homePageContentDelegate.hideControls();
                }
            }
        };
        // Handler bound to the main looper. Message 44033 is scheduled by movePick three seconds
        // after the last drag; it ends the drag and recenters to pickCenter when pickScreenMode is
        // 1. Message 44034 asks for the player view type to be replaced with value 1, which
        // replaceTextureView handles.
        this.uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                if (Logger2.enabled) {
                    final String text = "mUiHandler handleMessage " + msg;
                    boolean logEnabled = Logger2.enabled;
                }
                switch (msg.what) {
                    case 44033: {
                        PlayerCorePlugin.this.pickMoving = false;
                        if (1 == PlayerCorePlugin.this.pickScreenMode) {
                            PlayerCorePlugin.this.setPickCenterWithOffset(PlayerCorePlugin.this.pickCenter);
                        }
                        break;
                    }
                    case 44034: {
                        final Event event = new Event("kubus://player/request/request/request_replace_player_view_type");
                        final HashMap<String, Object> data = new HashMap<String, Object>();
                        data.put("value", 1);
                        event.data = data;
                        PlayerCorePlugin.this.mPlayerContext.getEventBus().post(event);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        // The pick geometry starts at zero. halfScreenOffset 0 marks the window as unmeasured, so
        // setPickCenterWithOffset refuses to act until updatePickWindow runs. Both centers start
        // at 0.5, the middle of the video.
        this.subtitleUpdated = false;
        this.subtitleSwitchOff = false;
        this.pickCenter = 0.5f;
        this.pickSmoothCenter = 0.5f;
        this.pickMoving = false;
        this.pickMode = 0;
        this.halfScreenOffset = 0.0f;
        this.pickLeft = 0.0f;
        this.pickTop = 0.0f;
        this.pickBottom = 0.0f;
        this.pickRight = 0.0f;
        this.pickOffsetLeft = 0.0f;
        this.pickOffsetRight = 0.0f;
        this.pickMask = 0;
        this.videoViewHeight = 0;
        this.visibleWidth = 0;
        this.pickScreenMode = -1;
        if (DebugConfig.isDebug()) {
            boolean logEnabled = Logger2.enabled;
        }
        this.homePageContentDelegate = new HomePageContentDelegate(context.getContext(), context.getLayerManager(), this.mLayerId);
        // An alternative layout is initialised on the delegate when a particular system property
        // has a non-empty value.
        if (!TextUtils.isEmpty(PropertyUtils.get("ro.miui.ui.version.name"))) {
            this.homePageContentDelegate.initMiuiLayout();
        }
        this.mAttachToParent = true;
        if (DebugConfig.isDebug()) {
            boolean logEnabled = Logger2.enabled;
        }
        PlayerLog.track("playtimetrack pluginCoreplugin initPlayer ");
        System.currentTimeMillis();
        // The holder view is the delegate's player view, so isAttached reports whether that view
        // currently has a parent.
        this.mHolderView = this.playerView = this.homePageContentDelegate.playerView;
        VideoParams playerConfig = this.mPlayerContext.getPlayerConfig();

        // An existing config has its width replaced by the default config's width. A missing
        // config is replaced by a default and stored on the context, and an existing config with
        // no bitrate list gets a new SessionStore.
        if (playerConfig != null) {
            playerConfig.width = PlayerUtils2.createDefaultConfig(this.mContext).width;
        }
        if (playerConfig == null) {
            playerConfig = PlayerUtils2.createDefaultConfig(this.mContext);
            this.mPlayerContext.setPlayerConfig(playerConfig);
        } else if (playerConfig.bitrateList == null) {
            playerConfig.bitrateList = new SessionStore();
        }

        // If the context already holds a player, the view is bound to it and createPlayer still
        // runs with the config. Otherwise the player that the view creates is used. The listener
        // calls right below assume the result is non-null.
        final PlayerImpl contextPlayer = (PlayerImpl) this.mPlayerContext.getPlayer();
        this.player = contextPlayer;
        if (contextPlayer != null) {
            this.playerView.setPlayer(contextPlayer);
            this.playerView.createPlayer(playerConfig, this.mPlayerContext.getContext());
        } else {
            this.player = (PlayerImpl) this.playerView.createPlayer(playerConfig, this.mPlayerContext.getContext());
        }

        this.player.addPlayEventListener(this.videoInfoListener);
        this.player.sessionContext.actionListener = this.playerEventListener;

        // The context is pointed at this player, and its event poster receives both play events
        // and reports from the player.
        if (this.playerView != null) {
            this.mPlayerContext.setPlayer(this.player);

            this.player.addPlayEventListener(this.mPlayerContext.getEventPoster());
            this.player.setEventReporter(this.mPlayerContext.getEventPoster());

            PlayLog.enabled = true;

            // The auto-resume strategy is added in two places: as a window focus listener on the
            // activity callback manager and as a player listener. removePlayerListener later takes
            // it out of the session's interceptor list.
            this.windowFocusListener = new AutoResumeStrategy(this.mPlayerContext);
            this.mPlayerContext.getActivityCallbackManager().addWindowFocusChangeListener(this.windowFocusListener);
            this.player.addPlayerListener(this.windowFocusListener);

            this.playbackListener = new PlayerEventListener(this.mPlayerContext, this.player, false);
            this.player.addPlayEventListener(this.playbackListener);

            // Preload control is skipped for player types 1, 2 and 3. For any other type, the same
            // object serves as the preload strategy and as a play-event listener.
            final int playerType = playerConfig.playerType;
            if (playerType != 1 && playerType != 3 && playerType != 2) {
                PreloadController preloadController = new PreloadController(this.mPlayerContext, this.player, this.player.sessionContext.melroVikTracker);
                this.player.setPreloadStrategy(preloadController);
                this.player.addPlayEventListener(preloadController);
            }

            this.mPlayerContext.getActivityCallbackManager().addActivityLifeCycleListener(new ActivityPlayerCallback(this.player, this.mPlayerContext));

            final QualityService qualityService = new QualityService(this.mPlayerContext);
            this.mPlayerContext.setServices("video_quality_manager", qualityService);

            final String configName = "player_egg_config";
            // Optional helpers are created only when their remote switches read "true" or "1".
            // They are constructed for their own registration side effects and are not kept in
            // fields here.
            if ("true".equals(EggConfig.ConfigHolder.INSTANCE.getConfig().result.pw_enable)) {
                new PwHelper(this.mPlayerContext);
            }

            new AccsBeastStrategy(this.mPlayerContext);

            if (PlaybackSwitches.isDataUsageReportEnabled()) {
                new DataUsageAnalysisManager(this.mPlayerContext);
            }

            if ((Apas.getInstance().getNamespace("speed_test") != null && Apas.getInstance().getNamespace("speed_test").getConfig(0) != null && "1".equals(Apas.getInstance().getNamespace("speed_test").getConfig(0).getStringValue("loading_test_switch", "0")))) {
                new SpeedTestStrategy(this.mPlayerContext);
            }

            new LoadingPlugin(this.mPlayerContext);
            new TrafficStatsPlugin(this.mPlayerContext);
            new PlayStatsPlugin(this.mPlayerContext);
            new InteractiveMovieController(this.mPlayerContext, this.player.sessionContext.melroVikTracker);

            this.mPlayerContext.setVideoView(this.playerView.getVideoView());
            // Sticky posts let plugins that register later still receive the player and its view.
            final Event initPlayer = new Event("kubus://player/notification/init_player");
            initPlayer.data = this.player;
            this.mPlayerContext.getEventBus().postSticky(initPlayer);

            final Event initPlayerView = new Event("kubus://player/notification/init_player_view");
            initPlayerView.data = this.playerView;
            this.mPlayerContext.getEventBus().postSticky(initPlayerView);

            // The pick controller is tied to the current video view. replaceTextureView creates a
            // new one whenever the view is recreated.
            this.pickController = new SmartTileController(this.mPlayerContext, this.playerView.getVideoView());
            this.videoInfoController = new AudioFocusManager(this.mPlayerContext);

            // Player option 185 is set to "1" when LoginHelper reports a VIP user and to "0"
            // otherwise. recordTurboTime checks the same condition for its isvip dimension.
            if (LoginHelper.isVipUser()) {
                this.player.setPlayerOption(185, "1");
            } else {
                this.player.setPlayerOption(185, "0");
            }
        }

        if (DebugConfig.isDebug()) {
            boolean logEnabled = Logger2.enabled;
        }
        final PlayerImpl currentPlayer = this.player;
        if (currentPlayer != null) {
            // If the player carries an ad plugin, it is bound to the same player context.
            final BaseFreeFlowController adPlugin = currentPlayer.adPlugin;
            if (adPlugin != null) {
                adPlugin.bindContext(this.mPlayerContext);
            }
        }
        AiManager.init();

        PlayerLog.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "player_switch",
                "enable_auto_surface", "1");
        // Auto surface defaults to on. It is off only when the config center exists and returns
        // something other than "1"; with no config center, the default "1" applies.
        this.autoSurfaceEnabled = "1".equals(ConfigCenter.getInstance() == null ? "1"
                : ConfigCenter.getInstance().getConfig("player_switch", "enable_auto_surface", "1"));
        // Registration enables every @Subscribe method in this class. From this point, events can
        // arrive even though the remaining constructor steps have not run yet.
        context.getEventBus().register(this);
        this.mainHandler = new Handler(Looper.getMainLooper());

        // The extra plugins are created only when the context has a config and its player type is
        // not 4. Each one is constructed for its side effects and not stored.
        if (context.getPlayerConfig() != null && context.getPlayerConfig().playerType != 4) {
            new DlnaUtils(context, this.player);
            PlayerTrackerPluginCreator.create(context, config);
            new ExtraPlugin(context, config);
            new PlayerExtensionPlugin(context);
            new PostProcessingPlugin(context, config);
            new PlaybackBatteryMonitor(context);
            new NetworkPlugin(context);
            new AbrPlugin(context);
            new SubtitleInitializer(context);
            new PlayErrorReporter(context);
        }
        this.turboTracker = new AppMonitorStatistic("page_playpage", "player_turbo");

        if (DebugConfig.isDebug()) {
            boolean logEnabled = Logger2.enabled;
        }
        if (DebugConfig.isDebug()) {
            final String tag = LogTags.TAG;
            boolean logEnabled = Logger2.enabled;
        }
        // The connectivity receiver is created at most once per plugin. Its NetworkStateListener
        // reports back to this plugin, and on_player_destroy unregisters the receiver and nulls
        // the field.
        if (this.networkReceiver == null) {
            final NetWorkBroadcastReceiver receiver = this.networkReceiver = new NetWorkBroadcastReceiver();
            final NetworkStateListener networkStateListener = new NetworkStateListener(this);
            receiver.listeners.add(networkStateListener);
            final IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            this.mContext.registerReceiver(this.networkReceiver, filter);
        }
        // Outside browse mode, rotation buckets 1 to 4 map in reverse onto pick controller
        // orientations 4 to 1. For example, bucket 2 sets orientation 3. Any other bucket is
        // ignored.
        if (!ServiceFacade.isBrowseMode(this.mContext)) {
            new OrientationListener(this.mContext) {
                @Override
                public void onRotationBucket(final int orientationBucket) {
                    if (orientationBucket == 1) {
                        boolean logEnabled = Logger2.enabled;
                        PlayerCorePlugin.this.pickController.setOrientation(4);
                    }
                    else if (orientationBucket == 2) {
                        boolean logEnabled = Logger2.enabled;
                        PlayerCorePlugin.this.pickController.setOrientation(3);
                    }
                    else if (orientationBucket == 3) {
                        boolean logEnabled = Logger2.enabled;
                        PlayerCorePlugin.this.pickController.setOrientation(2);
                    }
                    else if (orientationBucket == 4) {
                        boolean logEnabled = Logger2.enabled;
                        PlayerCorePlugin.this.pickController.setOrientation(1);
                    }
                }
            };
        }
    }

    /**
     * Sends message 4353 to the player's audio route handler when a player exists.
     * onActivityStateChange removes pending 4353 messages when the activity stops.
     */
    public final void sendTickMessage() {
        final PlayerImpl currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.audioRouteHandler.sendEmptyMessage(4353);
        }
    }

    /**
     * Disables the processor and drops the stored request. Only a failed type 0 request also posts
     * the rotation-data failure event, and that post is made on the main looper.
     */
    public final void onInteractionFail(InteractionRequest interactionData) {
        AdapterForTLog.loge("PlayerCorePlugin", "getInteractionRequest OnFail");
        this.pickEnabled = false;
        this.interactionData = null;
        if (interactionData != null && interactionData.dataType == 0) {
            this.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PlayerCorePlugin.this.mPlayerContext != null) {
                        final Event event = new Event("kubus://player/notification/on_request_rotation_data_fail");
                        PlayerCorePlugin.this.mPlayerContext.getEventBus().post(event);
                    }
                }
            });
        }
    }

    /**
     * A type 0 request stores its person map and announces, on the main looper, that pick data is
     * ready. A type 1 request switches processing on and installs the render-data processor in the
     * player. Null requests and other types change nothing.
     */
    public final void onInteractionSuccess(InteractionRequest interactionData) {
        AdapterForTLog.loge("PlayerCorePlugin", "getInteractionRequest OnSuccess");
        if (interactionData != null) {
            switch (interactionData.dataType) {
                case 0: {
                    this.pickPersonMap = interactionData.persons;
                    this.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PlayerCorePlugin.this.mPlayerContext != null) {
                                final Event event = new Event("kubus://player/interaction/pick_data_ready");
                                PlayerCorePlugin.this.mPlayerContext.getEventBus().post(event);
                            }
                        }
                    });
                    break;
                }
                case 1: {
                    this.pickEnabled = true;
                    this.player.setDataProcessor(this.processDataListener);
                    break;
                }
            }
        }
    }

    /**
     * A missing value is read as "0", and a value that is not all digits also yields 0. For
     * example, "12" returns 12, while "-3" or "1.5" return 0.
     */
    public final int getIntParamOrZero(final PlayVideoInfo playVideoInfo, final String key) {
        String value = playVideoInfo.params.get(key);
        if (value == null) {
            value = "0";
        }
        return TextUtils.isDigitsOnly(value) ? Integer.parseInt(value) : 0;
    }

    public final boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public void notifyTinyWindowResult(final boolean shown) {
        final Event event = new Event("kubus://player/request/on_show_tinywindow_result");
        event.data = shown;
        this.mPlayerContext.getEventBus().post(event);
    }

    /**
     * The remote skip_tail switch defaults to "1". Only for a preloaded video with a known
     * duration is param 151 set to the duration plus 10000; for example, a duration of 120000
     * sends "130000".
     */
    public final void applySkipTail() {
        final String config = OrangeConfigImpl.a.a("youku_player_config", "skip_tail", "1");
        if (this.player.getVideoInfo() != null && this.player.getVideoInfo().isPreload && this.player.getVideoInfo().hasDuration() && "1".equals(config)) {
            if (DebugConfig.isDebug()) {
                boolean logEnabled = Logger2.enabled;
            }
            final int duration = this.player.getVideoInfo().getDuration();
            this.player.setPlaybackParam(151, String.valueOf(duration + 10000));
        }
    }

    /**
     * At most one turbo time is recorded per plugin. A non-positive navStartTime returns early, as
     * does a prior record. The timer runs from navStartTime to the current wall-clock time, and
     * the scene, VIP, ad-start and cached-video dimensions are then set as strings.
     */
    public final void recordTurboTime(final long navStartTime, final boolean adStart) {
        if (navStartTime <= 0L) {
            return;
        }
        if (this.turboTimeRecorded) {
            return;
        }
        this.turboTimeRecorded = true;
        final long currentTimeMillis = System.currentTimeMillis();
        if (DebugConfig.isDebug()) {
            boolean logEnabled = Logger2.enabled;
        }
        final AppMonitorStatistic startTracker = this.turboTracker;
        synchronized (startTracker) {
            // An existing turbotime record is reused with its end cleared, so that the end step
            // below stamps it again. A new record is created when none exists.
            AppMonitorStatistic.TimeRecord record = startTracker.timers.get("turbotime");
            if (record == null) {
                record = new AppMonitorStatistic.TimeRecord();
            } else {
                record.endTime = 0L;
            }
            if (navStartTime == 0L) {
                record.startTime = SystemClock.elapsedRealtime();
            } else {
                record.startTime = navStartTime;
            }
            startTracker.timers.put("turbotime", record);
        }
        final AppMonitorStatistic endTracker = this.turboTracker;
        synchronized (endTracker) {
            final AppMonitorStatistic.TimeRecord record = endTracker.timers.get("turbotime");
            // The end time is stamped only on a record that has no end yet.
            if (record != null && record.endTime == 0L) {
                if (currentTimeMillis == 0L) {
                    record.endTime = SystemClock.elapsedRealtime();
                } else {
                    record.endTime = currentTimeMillis;
                }
            }
        }
        final AppMonitorStatistic sceneTracker = this.turboTracker;
        final String spmUrl = SpmHolder.params.get("spm-url");
        String sceneType;
        synchronized (sceneTracker) {
            sceneType = "others";
            // The scene is chosen from the first five characters of spm-url, compared without
            // regard to case. For example, a value starting "a2h0c" gives "search". An empty value
            // or an unknown prefix leaves "others".
            if (!TextUtils.isEmpty(spmUrl)) {
                final String spmPrefix = spmUrl.substring(0, 5);
                if (spmPrefix.equalsIgnoreCase("a2h08")) {
                    sceneType = "detail";
                } else if (spmPrefix.equalsIgnoreCase("a2h0c")) {
                    sceneType = "search";
                } else if (spmPrefix.equalsIgnoreCase("a2h04")) {
                    sceneType = "home";
                } else if (spmPrefix.equalsIgnoreCase("a2h09")) {
                    sceneType = "usercenter";
                }
            }
        }
        sceneTracker.setString("scencetype", sceneType);
        String value;
        if (LoginHelper.isVipUser()) {
            value = "1";
        }
        else {
            value = "0";
        }
        this.turboTracker.setString("isvip", value);
        String value2;
        if (adStart) {
            value2 = "1";
        }
        else {
            value2 = "0";
        }
        this.turboTracker.setString("isadstart", value2);
        String value3;
        // The cached-video flag reads videoSession without a null check, so the player must have a
        // session whenever a turbo time is recorded.
        if (this.player.videoSession.isCached()) {
            value3 = "1";
        }
        else {
            value3 = "0";
        }
        this.turboTracker.setString("iscachevideo", value3);
    }

    /**
     * Converts a video-relative center into the crop start: offset equals center minus
     * halfScreenOffset, clamped to the range 0 to 1 - 2 * halfScreenOffset. For example, with
     * halfScreenOffset 0.25, a center of 0.9 gives 0.65, which is clamped to 0.5, and a center of
     * 0.1 is clamped to 0.
     */
    public final void setPickCenterWithOffset(final float center) {
        if (0.0f == this.halfScreenOffset) {
            if (Logger2.enabled) {
                Logger2.log("PlayerCorePlugin", "setPickCenterWithOffset return, halfScreenOffset not init");
            }
            return;
        }
        if (this.pickMode <= 0) {
            if (Logger2.enabled) {
                Logger2.log("PlayerCorePlugin", "setPickCenterWithOffset return, not pick Mode");
            }
            return;
        }
        final float shifted = center - this.halfScreenOffset;
        final float maxOffset = 1.0f - this.halfScreenOffset * 2.0f;
        float offset;
        if (shifted < 0.0f) {
            offset = 0.0f;
        }
        else {
            offset = shifted;
        }
        if (offset > maxOffset) {
            offset = maxOffset;
        }
        boolean refresh = true;
        // refresh is "1" only while the player reports state 9, and "0" in every other state.
        if (this.player.getCurrentState() != 9) {
            refresh = false;
        }
        if (Logger2.enabled) {
            Logger2.log("PlayerCorePlugin", "setPickCenterWithOffset center=" + center + " offset=" + offset + " refresh=" + refresh);
        }
        final BaseMediaPlayer2 mediaPlayer = this.player.mediaPlayer;
        final HashMap<String, String> centerParams = new HashMap<String, String>();
        centerParams.put("center", String.valueOf(offset));
        centerParams.put("refresh", refresh ? "1" : "0");
        // Filter 13 receives center and refresh here. updatePickWindow sends the window geometry
        // through the same filter, and enablePick sends enable "0" through it.
        this.player.setFilter(13, centerParams);
    }

    @Subscribe(eventType = { "kubus://player/request/enable_dk" }, priority = 1, threadMode = ThreadMode.POSTING)
    public void enableDK(final Event event) {
        final Object data = event.data;
        int value;
        if (data instanceof Integer) {
            value = (int)data;
        }
        else {
            value = -1;
        }
        if (value < 0) {
            this.pickController.layoutReady = false;
        }
        else {
            this.pickController.layoutReady = true;
        }
        this.pickController.recalculate();
    }

    @Subscribe(eventType = { "kubus://player/interaction/pick_enable" }, priority = 1, threadMode = ThreadMode.POSTING)
    public void enablePick(final Event event) {
        // A positive value enables pick only when the video info has the "RETARGET" ability. The
        // processor is then installed, pickMode takes the value, pickScreenMode resets to -1 and
        // cutting is forced. Anything else turns pick off and sends filter 13 with enable "0".
        final Object data = event.data;
        int value;
        if (data instanceof Integer) {
            value = (int)data;
        }
        else {
            value = -1;
        }
        final SdkVideoInfo videoInfo = this.player.getVideoInfo();
        if (value > 0 && videoInfo != null && app.player.helpers.PlayerUtils.hasAbility(videoInfo, "RETARGET")) {
            this.pickEnabled = true;
            this.player.setDataProcessor(this.processDataListener);
            this.pickMode = value;
            this.pickScreenMode = -1;
            this.pickController.forceCut = true;
        }
        else {
            this.pickEnabled = false;
            this.pickMode = 0;
            this.pickController.forceCut = false;
            if (this.player != null) {
                final HashMap filterParams = StringHelper.newMap("enable", "0");
                if (Logger2.enabled) {
                    Logger2.log("PlayerCorePlugin", "mPlayer.setFilter Player.FILTER_PICK, " + filterParams);
                }
                this.player.setFilter(13, filterParams);
            }
        }
        this.pickController.recalculate();
        if (Logger2.enabled) {
            Logger2.log("PlayerCorePlugin", "PICK_ENABLE " + value);
        }
    }

    @Subscribe(eventType = { "kubus://player/notification/force_stop_audio_focus" }, priority = 1, threadMode = ThreadMode.MAIN)
    public void forceStopAudioFocusManager(final Event event) {
        AdapterForTLog.loge("YKPlayer-MelroVik", "外部强制关闭音频焦点监听");
        // Stops audio focus listening when another component asks for it. Nothing happens if the
        // manager was never created.
        final AudioFocusManager audioFocusManager = this.videoInfoController;
        if (audioFocusManager != null) {
            boolean logEnabled = Logger2.enabled;
            audioFocusManager.stopAudioFocus();
        }
    }

    @Subscribe(eventType = { "kubus://player/interaction/pick_all_target_list" }, threadMode = ThreadMode.POSTING)
    public void getAllPickList(final Event event) {
        // Responds with every known person, or with an empty list before type 0 data has arrived.
        final ArrayList<Data.Person> list = new ArrayList<Data.Person>();
        if (this.pickPersonMap != null) {
            list.addAll(this.pickPersonMap.values());
        }
        if (Logger2.enabled) {
            Logger2.log("PlayerCorePlugin", StringHelper.newBuilder("PICK_ALL_TARGET_LIST ").append(list.size()).toString());
        }
        this.mPlayerContext.getEventBus().response(event, list);
    }

    @Subscribe(eventType = { "kubus://player/interaction/pick_target_list" }, threadMode = ThreadMode.POSTING)
    public void getCurrentPickList(final Event event) {
        // Responds with the persons named by the latest frame's onlyYou keys, skipping keys that
        // are not in the person map.
        final ArrayList<Data.Person> list = new ArrayList<Data.Person>();
        if (this.pickPersonKeys != null && this.pickPersonMap != null) {
            for (final String key : this.pickPersonKeys) {
                final Data.Person person = this.pickPersonMap.get(key);
                if (person != null) {
                    list.add(person);
                }
            }
        }
        if (Logger2.enabled) {
            Logger2.log("PlayerCorePlugin", StringHelper.newBuilder("PICK_TARGET_LIST ").append(list.size()).toString());
        }
        this.mPlayerContext.getEventBus().response(event, list);
    }

    @Subscribe(eventType = { "kubus://player/notification/on_new_request", "kubus://player/notification/on_player_info", "kubus://player/request/real_video_view_width", "kubus://player/request/real_video_view_height", "kubus://player/notification/on_ad_play_start", "kubus://player/notification/on_pre_vipad_play_start", "kubus://player/notification/on_ad_play_end", "kubus://player/notification/on_pre_vipad_play_end", "kubus://player/notification/on_player_destroy", "kubus://player/notification/on_player_release", "kubus://player/notification/on_player_speed_change", "kubus://player/notification/on_player_seek_to", "kubus://player/notification/on_mid_ad_play_start", "kubus://player/notification/on_after_ad_play_start", "kubus://player/notification/on_post_vipad_play_start",
            "kubus://player/notification/on_request_bitstream_list", "kubus://player/notification/on_retry_request_bitstream", "kubus://gesture/notification/on_gesture_double_tap", "kubus://player/notification/on_quality_change_success",
            "kubus://player/request/getyouku_video_info", "kubus://player/notification/on_seek_stop", "kubus://player/notification/on_subtitle_update", "kubus://player/notification/eye_protection_mode_switch",
            "kubus://player/notification/on_subtitle_switch_changed", "kubus://player/notification/get_subtitle_shot", "kubus://player/notification/request_kukan_video_info_cancel", "kubus://player/notification/request_kukan_video_info",
            "kubus://flow/request/play_3g_tip_pengding_start" }, priority = 1, threadMode = ThreadMode.POSTING)
    public void handleEventMessage(final Event event) {
        // One dispatcher handles many event types by exact type string. The two ad-start and the
        // two ad-end events are handled in the else branches at the very bottom, because the
        // checks are written as nested negations.
        if (event == null) {
            return;
        }
        final String type = event.type;
        // A new request resets per-video state: orientation, retry flag and tag, cached render
        // data, persons and interaction data. pickEnabled goes back to true until real video start
        // decides again.
        if (type.equals("kubus://player/notification/on_new_request")) {
            this.pickController.orientation = 0;
            this.retryingBitstream = false;
            this.retryTag = "";
            this.lastRenderData = null;
            this.pickPersonMap = null;
            this.interactionData = null;
            this.pickEnabled = true;
            this.processLogOnce = true;
        }
        else if (type.equals("kubus://player/notification/on_player_info")) {
            // The player info payload must be a map with Integer values for "what" and "arg1",
            // because both are unboxed directly.
            final Map data = (Map) event.data;
            final int what = (Integer) data.get("what");
            final int arg1 = (Integer) data.get("arg1");
            final Object object = data.get("object");
            long navStartTime = -1L;
            // Codes 1017, 1011 and 3011 try to record turbo time, using navStartTime from the
            // launching intent. The value is -1 when absent, and -1 returns early. 1017 records no
            // ad start, and the other two record an ad start.
            switch (what) {
            case 1017: {
                final Intent intent = (Intent) this.player.currentPlayInfo.objectParams.get("intent");
                if (intent != null) {
                    navStartTime = intent.getLongExtra("navStartTime", -1L);
                }
                this.recordTurboTime(navStartTime, false);
                break;
            }
            case 1011: {
                final Intent intent = (Intent) this.player.currentPlayInfo.objectParams.get("intent");
                if (intent != null) {
                    navStartTime = intent.getLongExtra("navStartTime", -1L);
                }
                this.recordTurboTime(navStartTime, true);
                break;
            }
            case 3011: {
                final Intent intent = (Intent) this.player.currentPlayInfo.objectParams.get("intent");
                if (intent != null) {
                    navStartTime = intent.getLongExtra("navStartTime", -1L);
                }
                this.recordTurboTime(navStartTime, true);
                break;
            }
            }
            // For code 81004, the object text is parsed as pairs separated by ";" with ":" between
            // key and value. Each value becomes true only when it equals "1"; for example,
            // "a:1;b:0" gives {a=true, b=false}. The result is posted as the response event.
            if (what == 81004 && object != null) {
                if (DebugConfig.isDebug()) {
                    object.toString();
                    boolean logEnabled = Logger2.enabled;
                }
                final HashMap hashMap = new HashMap<>();
                for (Object item : new KeyValueParser(object.toString(), ";", ":").values.entrySet()) {
                    final Map.Entry entry = (Map.Entry) item;
                    hashMap.put(entry.getKey(), "1".equals(entry.getValue()));
                }
                if (DebugConfig.isDebug()) {
                    hashMap.size();
                    boolean logEnabled = Logger2.enabled;
                }
                final Event responseEvent = new Event("kubus://player/notification/response_kukan_video_info");
                responseEvent.data = hashMap;
                this.mPlayerContext.getEventBus().post(responseEvent);
            }
            // Diagnostic panel updates happen only when ConfigUtil enables them. Each code fills
            // one part of the delegate and most of them refresh the tips.
            if (ConfigUtil.isEnabled(this.mContext)) {
                if (what == 1017 && object != null) {
                    final HomePageContentDelegate delegate = this.homePageContentDelegate;
                    final BasePlayerImpl basePlayer = this.player;
                    delegate.alixMode = (basePlayer.sessionContext.params.useNewApi ? "NewAlix" : "Alix");
                    delegate.updateInfo(basePlayer.getVideoInfo(), object.toString());
                    this.homePageContentDelegate.updateTips();
                }
                if (what == 1021 && object != null) {
                    this.homePageContentDelegate.updateInfo(this.player.getVideoInfo(), object.toString());
                }
                if (what == 2008) {
                    if (object != null) {
                        this.homePageContentDelegate.setPreloadText(object.toString());
                    }
                    this.homePageContentDelegate.updateTips();
                }
                if (what == 1033) {
                    if (object != null) {
                        this.homePageContentDelegate.setStatusText(object.toString());
                    }
                    this.homePageContentDelegate.updateTips();
                }
                if (what == 1034 && object != null) {
                    this.homePageContentDelegate.sourceInfo = object.toString();
                }
                if (what == 80005 && object != null) {
                    final HomePageContentDelegate delegate = this.homePageContentDelegate;
                    final String address = object.toString();
                    // An address that points at the local loopback host is labelled P2P; any other
                    // address is labelled CDN.
                    if (address.contains("127.0.0.1")) {
                        delegate.cdnType = "P2P";
                    } else {
                        delegate.cdnType = "CDN";
                    }
                    this.homePageContentDelegate.updateTips();
                }
                // For code 2010 the value comes from arg1. The cost is read from the tracker's
                // play time map; an empty cost is ignored, and any exception raised while reading
                // it is logged rather than thrown.
                if (what == 2010) {
                    final int feelingValue = (Integer) data.get("arg1");
                    this.homePageContentDelegate.setFeelingValue(feelingValue);
                    this.homePageContentDelegate.updateTips();
                    try {
                        final String feelingCost = this.player.sessionContext.melroVikTracker.playTimeMap.get("feelingStartDuration");
                        if (!TextUtils.isEmpty(feelingCost)) {
                            this.homePageContentDelegate.feelingCost = feelingCost;
                        }
                    }
                    catch (Exception ex) {
                        StringHelper.logException("get feeling cost error:", ex, "PlayerCorePlugin");
                    }
                }
            }
            // Code 82001 reports an error while the player was handling interaction data.
            // Processing is switched off for the rest of the request.
            if (what == 82001) {
                StringHelper.logWithInt("内核处理互动数据出错:", arg1, "YKPlayer-MelroVik");
                this.pickEnabled = false;
            }
        }
        else if (type.equals("kubus://player/request/real_video_view_width")) {
            // Responds with the current pixel width of the video view; the next branch does the
            // same for the height.
            this.mPlayerContext.getEventBus().response(event, Integer.valueOf(this.playerView.getVideoView().getWidth()));
        }
        else if (type.equals("kubus://player/request/real_video_view_height")) {
            this.mPlayerContext.getEventBus().response(event, Integer.valueOf(this.playerView.getVideoView().getHeight()));
        }
        else if (!type.equals("kubus://player/notification/on_ad_play_start") && !type.equals("kubus://player/notification/on_pre_vipad_play_start")) {
            if (!type.equals("kubus://player/notification/on_ad_play_end") && !type.equals("kubus://player/notification/on_pre_vipad_play_end")) {
                // On destroy, the player is removed from the manager, turbo stats are flushed and
                // the receiver is unregistered once. A failing unregister is logged, and the field
                // is left set in that case.
                if (type.equals("kubus://player/notification/on_player_destroy")) {
                    PlayerManager.getInstance().removePlayer(this.player);
                    this.turboTracker.flush();
                    try {
                        if (DebugConfig.isDebug()) {
                            boolean logEnabled = Logger2.enabled;
                        }
                        final NetWorkBroadcastReceiver receiver = this.networkReceiver;
                        if (receiver != null) {
                            this.mContext.unregisterReceiver(receiver);
                            this.networkReceiver = null;
                        }
                    }
                    catch (Exception ex) {
                        Logger2.logError("PlayerCorePlugin", ex);
                    }
                }
                else if (type.equals("kubus://player/notification/on_player_release")) {
                    if (ConfigUtil.isEnabled(this.mContext)) {
                        this.homePageContentDelegate.releaseView();
                    }
                    if (this.player.getVideoInfo() != null && this.player.getVideoInfo().isLive) {
                        this.homePageContentDelegate.initMiuiLayout();
                    }
                    this.player.unregisterHeadsetReceiver();
                    if (this.subtitleView != null) {
                        if (this.isOnMainThread()) {
                            ((SubtitleController) this.subtitleView).dispose();
                            this.subtitleView = null;
                        }
                        else {
                            this.mainHandler.postAtFrontOfQueue(new PendingOperationReleaser(this));
                        }
                    }
                    // All four pending detector checks are removed and the screen light controller
                    // is stopped before the detector reference is dropped.
                    final ProtectEyeDetector detector = this.protectEyeDetector;
                    if (detector != null) {
                        PlayerLog.info("ProtectEyeDetector", "release");
                        detector.handler.removeCallbacks(detector.onlyLightCheckRunnable);
                        detector.handler.removeCallbacks(detector.nightModeCheckRunnable);
                        detector.handler.removeCallbacks(detector.lightAndNightModeCheckRunnable);
                        detector.handler.removeCallbacks(detector.brightnessRestoreRunnable);
                        ScreenLightController.getInstance().stop();
                        detector.started = false;
                        detector.currentMode = -1;
                        this.protectEyeDetector = null;
                    }
                    // Cleared so that a later pick screen mode change does not rebuild subtitles
                    // until the next subtitle update arrives.
                    this.subtitleUpdated = false;
                }
                else if (type.equals("kubus://player/notification/on_player_seek_to")) {
                    if (ConfigUtil.isEnabled(this.mContext)) {
                        this.homePageContentDelegate.speedHistory.clear();
                    }
                }
                else if (type.equals("kubus://player/notification/on_player_speed_change")) {
                    if (ConfigUtil.isEnabled(this.mContext)) {
                        // The payload must contain "count". Only positive counts replace the speed
                        // text; for example, 512 shows "512KB/s". The tips are refreshed either
                        // way.
                        final Integer count = (Integer) ((Map) event.data).get("count");
                        if (count.intValue() > 0) {
                            final HomePageContentDelegate delegate = this.homePageContentDelegate;
                            final int speed = count;
                            delegate.speedText = speed + "KB/s";
                        }
                        this.homePageContentDelegate.updateTips();
                    }
                }
                else if (!type.equals("kubus://player/notification/on_mid_ad_play_start") && !type.equals("kubus://player/notification/on_after_ad_play_start") && !type.equals("kubus://player/notification/on_post_vipad_play_start")) {
                    // Bitstream list requests are refused for live play type 4, and they need both
                    // video info and play info. The "force_request" config turns off cache use on
                    // the play info and skips the offline-cache requirement; without it, only
                    // offline-cached videos are requested.
                    if (type.equals("kubus://player/notification/on_request_bitstream_list")) {
                        String requestConfig = null;
                        final HashMap data = (HashMap) event.data;
                        if (data != null) {
                            requestConfig = (String) data.get("config");
                        }
                        final boolean forceRequest = requestConfig != null && requestConfig.equals("force_request");
                        final PlayerContext mPlayerContext = this.mPlayerContext;
                        if (mPlayerContext != null) {
                            final PlayVideoInfo playVideoInfo = this.player.currentPlayInfo;
                            if (playVideoInfo != null && playVideoInfo.playType == 4) {
                                AdapterForTLog.loge("YKPlayer-MelroVik", "直播无法请求ups");
                            } else {
                                final SdkVideoInfo videoInfo = this.player.getVideoInfo();
                                if (videoInfo == null || playVideoInfo == null) {
                                    AdapterForTLog.loge("YKPlayer-MelroVik", "videoInfo 为空，无法进行request bitstream list");
                                }
                                else {
                                    if (forceRequest) {
                                        playVideoInfo.cacheEnabled = false;
                                    }
                                    this.bitstreamRequested = false;
                                    if (!videoInfo.isOfflineCache && !forceRequest) {
                                        Logger2.log("PlayerCorePlugin", "Vio is not cached, can't request bitstream list!");
                                    }
                                    else {
                                        boolean logEnabled = Logger2.enabled;
                                        StringHelper.logAppendedError(StringHelper.newBuilder("请求ups补全码流列表"), playVideoInfo.vid, "YKPlayer-MelroVik");
                                        this.player.requestBitStreamList(playVideoInfo, false, new BitStreamListCallback(this, requestConfig, mPlayerContext));
                                    }
                                }
                            }
                        }
                    }
                    else if (type.equals("kubus://player/notification/on_retry_request_bitstream")) {
                        // A retry runs only for extra "try" and only when no retry is outstanding.
                        // The "time" value is parsed just to check that it is a number; a failure
                        // does not stop the retry.
                        final Map data = (Map) event.data;
                        if ("try".equals((String) data.get("extra"))) {
                            if (this.retryingBitstream) {
                                boolean logEnabled = Logger2.enabled;
                            }
                            else {
                                try {
                                    Integer.parseInt((String) data.get("time"));
                                }
                                catch (NumberFormatException ex) {
                                    boolean logEnabled = Logger2.enabled;
                                }
                                final PlayerContext mPlayerContext = this.mPlayerContext;
                                if (mPlayerContext != null) {
                                    final PlayVideoInfo playVideoInfo = this.player.currentPlayInfo;
                                    if (playVideoInfo != null && playVideoInfo.playType == 4) {
                                        AdapterForTLog.loge("YKPlayer-MelroVik", "直播无法请求ups");
                                    } else if (playVideoInfo != null) {
                                        final UpsVideoInfoRequest upsVideoInfoRequest = new UpsVideoInfoRequest(mPlayerContext.getContext(), mPlayerContext.getPlayerConfig(), null);
                                        playVideoInfo.retryRequest = true;
                                        playVideoInfo.forceRequest = true;
                                        // The tag is the vid followed by System.nanoTime. The same
                                        // value is kept in retryTag and on the play info's
                                        // requestTag, and the retry flag is set before the request
                                        // is sent.
                                        final String tag = this.retryTag = playVideoInfo.vid + System.nanoTime();
                                        this.retryingBitstream = true;
                                        playVideoInfo.requestTag = tag;
                                        upsVideoInfoRequest.requestVideoInfo(playVideoInfo, new PlayerCoreRetryListener(this, mPlayerContext));
                                    }
                                }
                            }
                        }
                    }
                    else if (type.equals("kubus://player/notification/on_quality_change_success")) {
                        if (ConfigUtil.isEnabled(this.mContext)) {
                            this.homePageContentDelegate.speedHistory.clear();
                            this.homePageContentDelegate.updateTips();
                        }
                        // After a quality change, the user's subtitle-off choice is applied again,
                        // the tick message is re-sent and the refresh rate is applied to the
                        // activity.
                        if (this.subtitleSwitchOff) {
                            this.player.setSubtitleVisible(false);
                        }
                        this.sendTickMessage();
                        this.player.applyRefreshRate(this.mPlayerContext.getActivity());
                    }
                    else if (type.equals("kubus://player/request/getyouku_video_info")) {
                        this.mPlayerContext.getEventBus().response(event, this.player.videoInfoHolder);
                    }
                    else if (type.equals("kubus://player/notification/on_seek_stop")) {
                        // Seek stop is ignored in DLNA mode or while an interactive novel ad is
                        // playing. The payload must contain "progress". Series players seek with
                        // seekToFast, and all others with seekTo.
                        if (!ModeManager.isDlna(this.mPlayerContext) && !PlayerUtils.requestBooleanByName(this.mPlayerContext, "kubus://function/notification/novel_ad_is_interact_playing")) {
                            final Integer progress = (Integer) ((Map) event.data).get("progress");
                            if (PlayerUtils.isSeriesPlayer(this.mPlayerContext)) {
                                this.player.seekToFast(progress);
                            }
                            else {
                                this.player.seekTo(progress);
                            }
                        }
                    }
                    else if (type.equals("kubus://player/notification/on_subtitle_update")) {
                        final boolean realVideoStarted = this.player.realVideoStarted;
                        // While a pre-roll ad plays and real video has not started, subtitle
                        // updates are dropped and subtitleUpdated stays unchanged.
                        if (this.preAdPlaying && !realVideoStarted) {
                            AdapterForTLog.loge("YKPlayer-MelroVik", "isPlayingPreAd, do not call onSubtitleUpdateDelegate");
                        } else {
                            boolean logEnabled = Logger2.enabled;
                            this.subtitleUpdated = true;
                            // The subtitle_switch preference defaults to 1, which means visible.
                            // The controller and its text view are created on the first update and
                            // added so that they fill the subtitle container.
                            final int subtitleSwitchValueInt = PlayerPreferences.getIntWithDefault("subtitle_switch", 1);
                            if (this.subtitleView == null) {
                                final SubtitleController newController = new SubtitleController(this.mContext, this.mPlayerContext);
                                this.subtitleView = newController;
                                this.homePageContentDelegate.subtitleContainer.addView(newController.view = new SubtitleTextView(newController.context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            }
                            boolean enabled;
                            if (subtitleSwitchValueInt == 1) {
                                enabled = true;
                            }
                            else {
                                enabled = false;
                            }
                            final SubtitleController enableController = (SubtitleController) this.subtitleView;
                            AdapterForTLog.loge("YKPlayer-MelroVik", "enableSubtitle: " + enabled);
                            if (enabled) {
                                enableController.view.setVisibility(View.VISIBLE);
                            } else {
                                enableController.view.setVisibility(View.GONE);
                            }
                            final SubtitleInfo2 subtitleInfo = (SubtitleInfo2) event.data;
                            final SubtitleController controller = (SubtitleController) this.subtitleView;
                            boolean isMovie;
                            // integer aspect ratio of the video; 2 or more is treated as a movie
                            if ((controller.player.getVideoHeight() > 0 ? controller.player.getVideoWidth() / controller.player.getVideoHeight() : 0.0F)
                                    >= 2.0F) {
                                isMovie = true;
                            } else {
                                isMovie = false;
                            }
                            // A text view follows the real full-screen mode. A wide view is always
                            // told it is full screen.
                            final boolean fullScreen = ModeManager.isFullScreen(controller.playerContext);
                            if (DebugConfig.isDebug()) {
                                boolean debugLog = Logger2.enabled;
                            }
                            // The current position is read before the end position is computed
                            // from it below.
                            controller.currentPosition = controller.player.getCurrentPosition();
                            final View displayView = controller.view;
                            if (displayView instanceof SubtitleTextView) {
                                ((SubtitleTextView) displayView).setIsMovie(isMovie);
                                ((SubtitleTextView) controller.view).setFullScreen(fullScreen);
                            } else if (displayView instanceof SubtitleWideView) {
                                ((SubtitleWideView) displayView).setIsMovie(isMovie);
                                ((SubtitleWideView) controller.view).setFullScreen(true);
                            }
                            final long subtitleDuration = subtitleInfo.duration;
                            // A duration of -100 marks a style-only update. It stores font sizes,
                            // defaulting main to 36 and sub to two thirds of main (36 gives 24),
                            // and it shows no text. Otherwise the end position is the current
                            // position plus the duration, for example 60000 + 2500 = 62500.
                            if (subtitleDuration != -100L) {
                                controller.endPosition = controller.currentPosition + (int) subtitleDuration;
                            } else {
                                final int mainFontSize = controller.mainFontSize = subtitleInfo.mainFontSize;
                                final int subFontSize = controller.subFontSize = subtitleInfo.subFontSize;
                                if (mainFontSize == 0) {
                                    controller.mainFontSize = 36;
                                }
                                if (subFontSize == 0) {
                                    controller.subFontSize = controller.mainFontSize * 2 / 3;
                                }
                                boolean debugLog = Logger2.enabled;
                            }
                            // Single-line layout is used when the video info is missing or lists
                            // fewer than two subtitle tracks. Otherwise the text goes to the main
                            // line of a two-line layout.
                            final int singleLineMode = controller.player.getVideoInfo() == null || controller.player.getVideoInfo().subtitleList == null || controller.player.getVideoInfo().subtitleList.length < 2 ? 1 : 0;
                            final String text = subtitleInfo.text;
                            final ArrayList<SubtitleInfo2.Item> extraItems = controller.extraItems;
                            if (extraItems != null) {
                                for (SubtitleInfo2.Item item : extraItems) {
                                    if (!TextUtils.isEmpty(null)) {
                                        throw null;
                                    }
                                }
                            }
                            if (DebugConfig.isDebug()) {
                                boolean debugLog = Logger2.enabled;
                            }
                            // Text is shown only for timed updates with non-empty text. "\an8" or
                            // "\pos" tags go to the top line; "\N{" splits the text into main and
                            // sub lines; anything else is treated as plain text. Style blocks in
                            // braces are stripped in every path.
                            if (subtitleInfo.duration != -100L && !TextUtils.isEmpty(text)) {
                                if (!text.contains("\\an8") && !text.contains("\\pos")) {
                                    if (text.contains("\\N{")) {
                                        // The text is split on a literal backslash-N. For example,
                                        // "Hi\N{\fs20}Salut" gives main "Hi" and sub "Salut". With
                                        // three or more parts, every part after the first is
                                        // joined, each followed by a newline.
                                        final String[] parts = text.split("\\\\N");
                                        String mainText;
                                        String subText;
                                        if (parts.length <= 2) {
                                            mainText = parts[0].replaceAll("\\{[^}]*\\}", "").replace("\r\n", "");
                                            subText = parts[1].replaceAll("\\{[^}]*\\}", "").replace("\r\n", "");
                                        } else {
                                            mainText = parts[0].replaceAll("\\{[^}]*\\}", "").replace("\r\n", "");
                                            final StringBuilder builder = new StringBuilder();
                                            for (int index = 1; index < parts.length; index++) {
                                                builder.append(parts[index].replaceAll("\\{[^}]*\\}", ""));
                                                builder.append("\n");
                                            }
                                            subText = builder.toString();
                                        }
                                        final View lineView = controller.view;
                                        if (lineView instanceof SubtitleTextView) {
                                            ((SubtitleTextView) lineView).setMainText(mainText, null);
                                            ((SubtitleTextView) controller.view).setSubText(subText, null);
                                        } else if (lineView instanceof SubtitleWideView) {
                                            ((SubtitleWideView) lineView).setMainText(mainText, null);
                                            ((SubtitleWideView) controller.view).setSubText(subText, null);
                                        }
                                    } else {
                                        // Without "\N{", a bare "\N" becomes a CRLF line break and
                                        // brace blocks are removed. In single-line mode, the main
                                        // and sub lines are hidden and the single line shows the
                                        // text.
                                        final String plainText = (text.contains("\\N") ? text.replace("\\N", "\r\n")
                                                : text.replaceAll("\\{[^}]*\\}", "").replace("\r\n", ""))
                                                .replaceAll("\\{[^}]*\\}", "");
                                        if (singleLineMode != 0) {
                                            final View lineView = controller.view;
                                            if (lineView instanceof SubtitleTextView) {
                                                final SubtitleTextView textView = (SubtitleTextView) lineView;
                                                textView.mainLine.setVisibility(View.GONE);
                                                textView.subLine.setVisibility(View.GONE);
                                                textView.singleLine.setVisibility(View.VISIBLE);
                                                textView.singleLine.setText(plainText);
                                                if (DebugConfig.isDebug()) {
                                                    textView.singleLine.getTextSize();
                                                    boolean debugLog = Logger2.enabled;
                                                }
                                            } else if (lineView instanceof SubtitleWideView) {
                                                final SubtitleWideView wideView = (SubtitleWideView) lineView;
                                                wideView.mainLine.setVisibility(View.GONE);
                                                wideView.subLine.setVisibility(View.GONE);
                                                wideView.singleLine.setVisibility(View.VISIBLE);
                                                wideView.singleLine.setText(plainText);
                                                if (DebugConfig.isDebug()) {
                                                    wideView.singleLine.getTextSize();
                                                    boolean debugLog = Logger2.enabled;
                                                }
                                            }
                                        } else {
                                            final View lineView = controller.view;
                                            if (lineView instanceof SubtitleTextView) {
                                                ((SubtitleTextView) lineView).setMainText(plainText, null);
                                            } else if (lineView instanceof SubtitleWideView) {
                                                ((SubtitleWideView) lineView).setMainText(plainText, null);
                                            }
                                        }
                                    }
                                } else {
                                    // Positioned text has brace blocks removed, "\N" turned into a
                                    // newline and CRLF removed, and it is shown on the top line.
                                    final String positionedText = text.replaceAll("\\{[^}]*\\}", "").replace("\\N", "\n")
                                            .replace("\r\n", "");
                                    final View lineView = controller.view;
                                    if (lineView instanceof SubtitleTextView) {
                                        final SubtitleTextView textView = (SubtitleTextView) lineView;
                                        textView.topLine.setVisibility(View.VISIBLE);
                                        textView.topLine.setText(positionedText);
                                        if (DebugConfig.isDebug()) {
                                            textView.topLine.getTextSize();
                                            boolean debugLog = Logger2.enabled;
                                        }
                                    } else if (lineView instanceof SubtitleWideView) {
                                        final SubtitleWideView wideView = (SubtitleWideView) lineView;
                                        wideView.topLine.setText(positionedText);
                                        if (DebugConfig.isDebug()) {
                                            wideView.topLine.getTextSize();
                                            boolean debugLog = Logger2.enabled;
                                        }
                                    }
                                }
                            }
                            // At most one update task exists per controller. The first one is
                            // scheduled 100 ms after creation.
                            if (controller.updateTask == null) {
                                final SubtitleUpdateTask updateTask = (SubtitleUpdateTask) (controller.updateTask = new SubtitleUpdateTask(controller));
                                controller.handler.postDelayed(updateTask, 100L);
                            }
                        }
                    }
                    else if (type.equals("kubus://player/notification/eye_protection_mode_switch")) {
                        // The payload's "value" of 1 turns eye protection on. All pending checks
                        // are cancelled first. Turning it on starts the light controller and
                        // schedules the combined check after one second. Turning it off clears
                        // night mode, restores the original brightness and stops the light
                        // controller. Without a detector nothing happens.
                        final Map data = (Map) event.data;
                        if (data != null) {
                            final boolean enable = ((Integer) data.get("value")).intValue() == 1;
                            final ProtectEyeDetector detector = this.protectEyeDetector;
                            if (detector != null) {
                                detector.handler.removeCallbacks(detector.lightAndNightModeCheckRunnable);
                                detector.handler.removeCallbacks(detector.onlyLightCheckRunnable);
                                detector.handler.removeCallbacks(detector.nightModeCheckRunnable);
                                detector.handler.removeCallbacks(detector.brightnessRestoreRunnable);
                                if (enable) {
                                    PlayerLog.info("ProtectEyeDetector",
                                            "setEyeModeSwitch: start mLightAndNightModeCheckRunnalbe after 1s.");
                                    ScreenLightController.getInstance().start(detector.playerContext.getContext());
                                    detector.handler.postDelayed(detector.lightAndNightModeCheckRunnable, 1000L);
                                } else {
                                    PlayerLog.info("ProtectEyeDetector",
                                            "close protect eye mode\uff0creset screen light!");
                                    detector.playerContext.getPlayer().setNightMode(0);
                                    detector.setBrightness(detector.originalBrightness);
                                    ScreenLightController.getInstance().stop();
                                    detector.currentMode = -1;
                                }
                            }
                        }
                    }
                    else if (type.equals("kubus://player/notification/on_subtitle_switch_changed")) {
                        final Map data = (Map) event.data;
                        if (data != null) {
                            // The inverse of the visibility is stored so that a later quality
                            // change can hide subtitles again.
                            final boolean subtitleVisible = (Boolean) data.get("value");
                            this.subtitleSwitchOff = !subtitleVisible;
                            this.player.setSubtitleVisible(subtitleVisible);
                        }
                    }
                    else if (type.equals("kubus://player/notification/get_subtitle_shot")) {
                        // The snapshot copies the drawing cache of a visible subtitle view into a
                        // new bitmap and then disables the cache. With no controller, no view or a
                        // view that is not visible, the response is null.
                        final EventBus eventBus = this.mPlayerContext.getEventBus();
                        Object subtitleShot = null;
                        final SubtitleHost host = this.subtitleView;
                        if (host != null) {
                            final SubtitleController controller = (SubtitleController) host;
                            final View shotView = controller.view;
                            if (shotView != null && shotView.getVisibility() == View.VISIBLE) {
                                controller.view.setDrawingCacheEnabled(true);
                                final Bitmap drawingCache = controller.view.getDrawingCache();
                                subtitleShot = drawingCache != null ? Bitmap.createBitmap(drawingCache) : drawingCache;
                                controller.view.setDrawingCacheEnabled(false);
                                if (DebugConfig.isDebug()) {
                                    boolean logEnabled = Logger2.enabled;
                                }
                            }
                        }
                        eventBus.response(event, subtitleShot);
                    }
                    else if (type.equals("kubus://player/notification/request_kukan_video_info_cancel")) {
                        // The vids are concatenated in list order, encoded, and passed to the
                        // player as param 524.
                        String joined = "";
                        for (String vid : (List<String>) event.data) {
                            joined = StringHelper.concat(joined, vid);
                        }
                        final String encoded = app.util3.UtdidHelper.encode(joined);
                        if (DebugConfig.isDebug()) {
                            boolean logEnabled = Logger2.enabled;
                        }
                        this.player.setPlaybackParam(524, encoded);
                    }
                    else if (type.equals("kubus://player/notification/request_kukan_video_info")) {
                        // Requests play info for the listed vids, starting at index 0.
                        // KukanVideoInfoResponder receives the results together with the same
                        // list.
                        final List list = (List) event.data;
                        final SessionContext sessionContext = this.player.sessionContext;
                        new PlayerRequestLoader(this.mContext, sessionContext.params, sessionContext.melroVikTracker).requestPlayInfo(list, 0, new KukanVideoInfoResponder(this, list), null);
                    }
                    else if (type.equals("kubus://flow/request/play_3g_tip_pengding_start")) {
                        if (this.player != null) {
                            if (DebugConfig.isDebug()) {
                                boolean logEnabled = Logger2.enabled;
                            }
                            // Param 123 is set to "0" when a pending mobile-data tip start is
                            // requested.
                            this.player.setPlaybackParam(123, "0");
                        }
                    }
                    else if (type.equals("kubus://gesture/notification/on_gesture_double_tap")) {
                        // Double tap toggles playback: a playing player is paused, and a stopped
                        // one is started. When an ISV is playing, a pause request is posted to the
                        // interaction layer instead of pausing the player.
                        if (this.player.isPlaying()) {
                            if (PlayerUtils.isIsvPlaying(this.mPlayerContext)) {
                                final PlayerContext mPlayerContext = this.mPlayerContext;
                                if (mPlayerContext != null) {
                                    final EventBus eventBus = mPlayerContext.getEventBus();
                                    if (eventBus != null) {
                                        eventBus.post(new Event("kubus://interact/notification/notify_pause_isv_play"));
                                    }
                                }
                            }
                            else {
                              this.player.pause();
                            }
                        }
                        else {
                            this.player.start();
                        }
                    }
                }
                else {
                    // Mid-roll, post-roll and post-VIP ad starts only hide the controls.
                    this.homePageContentDelegate.hideControls();
                }
            } else {
                // End of a pre-roll or pre-VIP ad clears the pre-ad flag, which lets subtitles
                // through again, and flushes the turbo tracker.
                this.preAdPlaying = false;
                final AppMonitorStatistic tracker = this.turboTracker;
                if (tracker != null) {
                    tracker.flush();
                }
            }
        } else {
            // Start of a pre-roll or pre-VIP ad holds back subtitles, registers the headset
            // receiver, sends the tick message and hides the controls.
            this.preAdPlaying = true;
            this.player.registerHeadsetReceiver();
            this.sendTickMessage();
            this.homePageContentDelegate.hideControls();
        }
    }

    @Override
    public boolean isAttached() {
        // The plugin counts as attached whenever its holder view has a parent.
        return this.mHolderView.getParent() != null;
    }

    @Subscribe(eventType = { "kubus://player/interaction/pick_move" }, threadMode = ThreadMode.POSTING)
    public void movePick(final Event event) {
        if (Logger2.enabled) {
            Logger2.log("PlayerCorePlugin", StringHelper.newBuilder("PICK_MOVE ").append(event.data).toString());
        }
        final Object data = event.data;
        // Only Float deltas are used. The first delta of a drag starts from pickCenter, and deltas
        // then accumulate and are clamped to [0, 1]; for example, 0.5 plus 0.7 becomes 1.0. Each
        // move restarts the 3 s timer for message 44033, except in "DEFAULT" mode, where the
        // manual position is kept.
        if (data instanceof Float) {
            final float floatValue = (float)data;
            if (!this.pickMoving) {
                this.pickSmoothCenter = this.pickCenter;
            }
            this.pickSmoothCenter += floatValue;
            if (this.pickSmoothCenter < 0.0f) {
                this.pickSmoothCenter = 0.0f;
            }
            if (this.pickSmoothCenter > 1.0f) {
                this.pickSmoothCenter = 1.0f;
            }
            this.pickMoving = true;
            this.setPickCenterWithOffset(this.pickSmoothCenter);
            this.uiHandler.removeMessages(44033);
            if (!"DEFAULT".equalsIgnoreCase(this.pickSelectMode)) {
                this.uiHandler.sendEmptyMessageDelayed(44033, 3000L);
            }
            // Each move also asks for the controls to stay visible.
            final Event controlEvent = new Event("kubus://player/request/show_control_continue");
            this.mPlayerContext.getEventBus().post(controlEvent);
        }
    }

    @Subscribe(eventType = { "kubus://activity/notification/on_activity_start", "kubus://activity/notification/on_activity_stop" }, threadMode = ThreadMode.POSTING)
    public void onActivityStateChange(final Event event) {
        if (event == null) {
            return;
        }
        // Activity start re-sends the tick message and applies the refresh rate again. Activity
        // stop removes pending 4353 messages so that they do not run while the activity is
        // stopped.
        switch (event.type) {
            case "kubus://activity/notification/on_activity_start": {
                this.sendTickMessage();
                this.player.applyRefreshRate(this.mPlayerContext.getActivity());
                break;
            }
            case "kubus://activity/notification/on_activity_stop": {
                if (this.player != null) {
                    this.player.audioRouteHandler.removeMessages(4353);
                }
                break;
            }
        }
    }

    @Subscribe(eventType = { "kubus://player/notification/notify_change_video_cut_mode" }, priority = 1, threadMode = ThreadMode.MAIN)
    public void onCutModeChange(final Event event) {
        // The payload must contain an Integer "value". It is passed to the pick controller as the
        // cut mode.
        final int cutMode = (Integer) ((Map) event.data).get("value");
        this.pickController.setCutMode(cutMode);
    }

    @Subscribe(eventType = { "kubus://player/interaction/pick_lock" }, threadMode = ThreadMode.MAIN)
    public void onPickScreenLock(final Event event) {
        if (Logger2.enabled) {
            Logger2.log("PlayerCorePlugin", StringHelper.newBuilder("onPickScreenLock ").append(event.data).toString());
        }
        final Object data = event.data;
        if (data instanceof Integer) {
            data.equals(1);
        }
    }

    @Subscribe(eventType = { "kubus://player/interaction/pick_select" }, threadMode = ThreadMode.POSTING)
    public void onPickSelected(final Event event) {
        if (Logger2.enabled) {
            Logger2.log("PlayerCorePlugin", StringHelper.newBuilder("onPickSelected ").append(event.data).toString());
        }
        // A null, empty or non-String value selects "DEFAULT". That cancels the recenter timer and
        // holds pickMoving true, so the manual center stays. Any other selection clears
        // pickMoving, so frame data drives the center again.
        String pickSelectMode = null;
        final Object data = event.data;
        if (data instanceof String) {
            pickSelectMode = (String)data;
        }
        if (TextUtils.isEmpty(pickSelectMode)) {
            pickSelectMode = "DEFAULT";
        }
        this.pickSelectMode = pickSelectMode;
        if ("DEFAULT".equalsIgnoreCase(pickSelectMode)) {
            this.uiHandler.removeMessages(44033);
            this.pickMoving = true;
        }
        else {
            this.pickMoving = false;
        }
        if (Logger2.enabled) {
            StringHelper.logAppendedDebug(StringHelper.newBuilder("PICK_SELECT mSelect="), this.pickSelectMode, "PlayerCorePlugin");
        }
    }

    @Subscribe(eventType = { "kubus://player/notification/on_plugins_create_finish" }, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPluginCreated(final Event event) {
        // The player is told that plugin creation has finished before the context is attached to
        // it.
        this.player.onPluginCreated(true);
        this.player.attachPlayerContext(this.mPlayerContext);
    }

    @Subscribe(eventType = { "kubus://player/notification/on_real_video_start" }, priority = Integer.MAX_VALUE, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(final Event event) {
        // Handles the interaction request at real video start. State 1 applies success, and states
        // 0 and -2 apply failure. State -1 means pending: deferred callbacks are installed on the
        // request. No request disables processing, and any other state leaves pickEnabled
        // unchanged.
        final InteractionRequest request = this.player.interactionRequest;
        this.interactionData = request;
        if (request == null) {
            this.pickEnabled = false;
        }
        else {
            switch (request.state) {
                case 0: {
                    this.onInteractionFail(request);
                    break;
                }
                case 1: {
                    this.onInteractionSuccess(request);
                    break;
                }
                case -1: {
                    request.pendingListener = new DeferredPluginCall(this, request);
                    request.pendingTask = new PlayerCorePlayTask(this, request);
                    break;
                }
                case -2: {
                    this.onInteractionFail(request);
                    break;
                }
                default:
                    break;
            }
        }
        boolean logEnabled = Logger2.enabled;
        // The player view background is set to black except for player type 2.
        if (this.mPlayerContext.getPlayerConfig().playerType != 2) {
            this.playerView.setBackgroundColor(Color.BLACK);
        }
        this.homePageContentDelegate.hideControls();
        this.player.registerHeadsetReceiver();
        // The eye-protection detector is created only when current video info exists, the player
        // source is "1" and the play mode is 0.
        final String playerSource = this.player.sessionContext.params.extras.getString("playerSource");
        final BasicVideoInfo basicVideoInfo = this.player.currentVideoInfo;
        if (basicVideoInfo != null) {
            if ("1".equals(playerSource) && this.player.sessionContext.params.playMode == 0) {
                final PlayerContext playerContext = this.mPlayerContext;
                final ProtectEyeDetector detector = new ProtectEyeDetector(playerContext);
                this.protectEyeDetector = detector;
                // Window brightness runs from 0 to 1 and is scaled to 0 to 255. A value of 0 or
                // below, such as the window's -1 default, falls back to the system brightness
                // setting with 255 as its default. For example, 0.5 becomes 127.5 and is stored as
                // 127.
                float brightness = playerContext.getActivity().getWindow().getAttributes().screenBrightness * 255;
                if (brightness <= 0.0F) {
                    try {
                        brightness = Settings.System.getInt(detector.playerContext.getActivity().getContentResolver(), "screen_brightness", 255);
                    } catch (Exception ex) {
                        PlayerLog.error("ProtectEyeDetector", "Settings \u83b7\u53d6\u5f02\u5e38");
                    }
                }
                detector.originalBrightness = (int) brightness;
                final int protectEyesSwitch = detector.protectEyesSwitch = PlayerPreferences.getIntWithDefault("protect_eyes_switch", 0);
                detector.currentMode = -1;
                // With the protect-eyes switch off, the light-only check is scheduled only outside
                // the night window, and only when both bounds are known. The window may cross
                // midnight: if start comes before end, inside means after start and before end;
                // otherwise it means after start or before end. For 22:00 to 06:00 at 23:00,
                // nothing is scheduled.
                if (protectEyesSwitch == 0) {
                    if (detector.nightStartTime != null && detector.nightEndTime != null) {
                        try {
                            final SimpleDateFormat timeFormat = detector.timeFormat;
                            // The current time is formatted and parsed again with the detector's
                            // format, so it compares with the night bounds on the same fields.
                            final Date now = timeFormat.parse(timeFormat.format(new Date()));
                            final Date nightStart = detector.nightStartTime;
                            final Date nightEnd = detector.nightEndTime;
                            final Calendar current = Calendar.getInstance();
                            current.setTime(now);
                            final Calendar start = Calendar.getInstance();
                            start.setTime(nightStart);
                            final Calendar end = Calendar.getInstance();
                            end.setTime(nightEnd);
                            if (!(start.before(end) ? current.after(start) && current.before(end) : current.after(start) || current.before(end))) {
                                PlayerLog.info("ProtectEyeDetector",
                                        "detectLight: start mOnlyLightCheckRunnable after 1s!");
                                ScreenLightController.getInstance().start(detector.playerContext.getContext());
                                detector.handler.postDelayed(detector.onlyLightCheckRunnable, 1000L);
                            }
                        } catch (Exception ex) {
                            PlayerLog.error("ProtectEyeDetector", "detectLight: time format failed");
                        }
                    }
                } else {
                    PlayerLog.info("ProtectEyeDetector",
                            "detectLight: start mLightAndNightModeCheckRunnalbe after 1s!");
                    ScreenLightController.getInstance().start(detector.playerContext.getContext());
                    detector.handler.postDelayed(detector.lightAndNightModeCheckRunnable, 1000L);
                }
            }
        }
        // The subtitle_switch preference, with 1 as its default, decides initial subtitle
        // visibility.
        final int subtitleSwitchValueInt = PlayerPreferences.getIntWithDefault("subtitle_switch", 1);
        this.player.setSubtitleVisible(subtitleSwitchValueInt == 1);
        if (this.player.getVideoInfo() != null) {
            this.applySkipTail();
        }
        this.sendTickMessage();
        // The downwards strategy is created at most once, and only when the config center returns
        // "1".
        if (this.accsStrategy == null) {
            PlayerLog.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "minset_config",
                    "accsDownwardsStrategy", "0");
            if ("1".equals(ConfigCenter.getInstance() != null
                    ? ConfigCenter.getInstance().getConfig("minset_config", "accsDownwardsStrategy", "0") : "0")) {
                this.accsStrategy = new AccsDownwardsStrategy(this.mPlayerContext);
            }
        }
        this.player.applyRefreshRate(this.mPlayerContext.getActivity());
    }

    @Subscribe(eventType = { "kubus://player/notification/on_screen_mode_changed" }, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(final Event event) {
        // The payload must be an Integer; null returns early. Modes 0 and 2 set subtitles to
        // non-full-screen. Mode 1 sets them to full screen and sends a local broadcast. Other
        // values do nothing.
        final Integer value = (Integer)event.data;
        if (value == null) {
            return;
        }
        switch (value) {
            case 0:
            case 2: {
                if (this.subtitleView != null) {
                    ((SubtitleController) this.subtitleView).setFullScreen(false);
                }
                break;
            }
            case 1: {
                if (this.subtitleView != null) {
                    ((SubtitleController) this.subtitleView).setFullScreen(true);
                }
                final Context mContext = this.mContext;
                final Intent intent = new Intent("com.youku.phone.player.fullscreen");
                boolean logEnabled = Logger2.enabled;
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                break;
            }
        }
    }

    @Subscribe(eventType = { "kubus://player/interaction/pick_screen_mode" }, threadMode = ThreadMode.POSTING)
    public void onScreenModeChanged(final Event event) {
        // Any existing subtitle controller is disposed first. Off the main thread, the field is
        // cleared at once and disposal is posted to the front of the main queue. A new controller
        // is built only if subtitles were updated since the last release.
        final Object data = event.data;
        if (!(data instanceof Integer)) {
            return;
        }
        final int screenMode = (int)data;
        boolean logEnabled = Logger2.enabled;
        if (this.subtitleView != null) {
            if (this.isOnMainThread()) {
                ((SubtitleController) this.subtitleView).dispose();
                this.subtitleView = null;
            }
            else {
                final SubtitleHost host = this.subtitleView;
                this.subtitleView = null;
                this.mainHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        if (host != null) {
                            ((SubtitleController) host).dispose();
                        }
                    }
                });
            }
        }
        if (!this.subtitleUpdated) {
            return;
        }
        boolean updateLogEnabled = Logger2.enabled;
        final SubtitleController controller = new SubtitleController(this.mContext, this.mPlayerContext);
        this.subtitleView = controller;
        final ViewGroup container = this.homePageContentDelegate.subtitleContainer;
        boolean viewLogEnabled = Logger2.enabled;
        // Screen modes 2 and 3 use a wide view that receives the mode. All other modes use a plain
        // text view.
        if (screenMode != 2 && screenMode != 3) {
            controller.view = new SubtitleTextView(controller.context);
        } else {
            controller.view = new SubtitleWideView(controller.context, screenMode);
        }
        container.addView(controller.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Subscribe(eventType = { "kubus://player/notification/on_vertical_video_show" }, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVerticalVideoShow(final Event event) {
        // Param 2029 is set to "1" only for video_mode 1 before real video has started. A missing
        // or wrongly typed payload is swallowed by the catch.
        if (this.autoSurfaceEnabled) {
            try {
                if (((Integer) ((Map) event.data).get("video_mode")) == 1 && !this.player.realVideoStarted) {
                    this.player.setPlaybackParam(2029, "1");
                }
            }
            catch (Exception ex) {}
        }
    }

    @Subscribe(eventType = { "kubus://player/notification/on_vertical_video_show_anim_end" }, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVerticalVideoShowEnd(final Event event) {
        // Resets param 2029 to "0" when the show animation ends, provided auto surface is enabled.
        if (this.autoSurfaceEnabled) {
            this.player.setPlaybackParam(2029, "0");
        }
    }

    @Subscribe(eventType = { "kubus://player/notification/notify_change_video_orientation" }, priority = 1, threadMode = ThreadMode.MAIN)
    public void onVideoOrientationChange(final Event event) {
        // The orientation is applied on the media player's own handler when it has one. The pick
        // controller is updated in every case and then recalculates.
        final int orientation = (Integer) ((Map) event.data).get("value");
        final BaseMediaPlayer2 mediaPlayer = this.player.mediaPlayer;
        if (mediaPlayer.mHandler != null) {
            mediaPlayer.mHandler.post(new VideoOrientationTask(mediaPlayer, orientation));
        }
        final SmartTileController controller = this.pickController;
        controller.orientation = orientation;
        controller.recalculate();
    }

    @Override
    public void release() {
        super.release();
    }

    @Subscribe(eventType = { "kubus://feed/notify_remove_listener" }, priority = 1, threadMode = ThreadMode.POSTING)
    public void removePlayerListener(final Event event) {
        // Detaches this plugin from the player: the event poster, the video info listener, the
        // playback listener, the auto-resume interceptor, the action listener and the data
        // listener are all removed. The state bridge is then released and the player reset, so the
        // player no longer reports to this plugin.
        this.player.removePlayEventListener(this.mPlayerContext.getEventPoster());
        final PlayerImpl currentPlayer = this.player;
        final EventPoster eventPoster = this.mPlayerContext.getEventPoster();
        if (currentPlayer.sessionContext.listeners.contains(eventPoster)) {
            currentPlayer.sessionContext.listeners.remove(eventPoster);
        }

        this.player.removePlayEventListener(this.videoInfoListener);
        this.player.removePlayEventListener(this.playbackListener);

        final PlayerImpl interceptorPlayer = this.player;
        final AutoResumeStrategy windowFocusListener = this.windowFocusListener;
        if (interceptorPlayer.sessionContext.interceptorList.contains(windowFocusListener)) {
            interceptorPlayer.sessionContext.interceptorList.remove(windowFocusListener);
        }
        final PlayerImpl listenerPlayer = this.player;
        listenerPlayer.sessionContext.actionListener = null;
        listenerPlayer.clearDataListener(null);
        this.player.stateBridge.release();
        this.player.resetPlayer();
    }

    @Subscribe(eventType = { "kubus://player/request/request/request_replace_player_view_type" }, priority = Integer.MAX_VALUE, threadMode = ThreadMode.MAIN)
    public void replaceTextureView(final Event event) {
        AdapterForTLog.loge("PlayerCorePlugin", "replaceTextureView " + event);
        // Returns early when there is no data, player view or video view. It also returns when
        // there is no config or the requested view type equals the current one.
        if (event.data == null || this.playerView == null || this.playerView.getVideoView() == null) {
            AdapterForTLog.loge("PlayerCorePlugin", "replaceTextureView NULL RETUREN");
            return;
        }
        final Map data = (Map) event.data;
        if (data == null) {
            return;
        }
        final int viewType = (Integer) data.get("value");
        final VideoParams playerConfig = this.mPlayerContext.getPlayerConfig();
        StringHelper.logWithInt("replaceTextureView replace to ", viewType, "PlayerCorePlugin");
        if (playerConfig == null || this.playerView.getPlayerViewType() == viewType) {
            return;
        }
        playerConfig.playerViewType = viewType;
        final PlayerView currentView = this.playerView;
        this.mPlayerContext.getContext();

        // The old render view is removed before the player is recreated. Then the context's video
        // view and config, and a new pick controller, are all pointed at the new view.
        currentView.removeView(currentView.renderContainer.getPlayerView());

        this.player = (PlayerImpl) currentView.recreatePlayer(playerConfig);
        this.mPlayerContext.setVideoView(this.playerView.getVideoView());
        this.mPlayerContext.setPlayerConfig(playerConfig);
        this.pickController = new SmartTileController(this.mPlayerContext, this.playerView.getVideoView());
        final int videoWidth = this.player.getVideoWidth();
        final int videoHeight = this.player.getVideoHeight();
        // The new pick controller starts with the player's current video size and the saved
        // screen_mode preference, which defaults to 0.
        this.pickController.updateVideoSize(videoWidth, videoHeight);
        this.pickController.setCutMode(PlayerPreferences.getIntWithDefault("screen_mode", 0));
    }

    @Subscribe(eventType = { "kubus://player/request/screen_mode_change" }, priority = 1, threadMode = ThreadMode.POSTING)
    public void requestScreenModeChange(final Event event) {
        // The payload must be an Integer. Orientation changes only when not in browse mode and the
        // sticky enable_dk value is 1: mode 2 sets orientation 4 and mode 1 sets orientation 1.
        final Integer data = (Integer) event.data;
        final boolean browseMode = ServiceFacade.isBrowseMode(this.mContext);
        int enableValue = -1;
        if (!browseMode) {
            final Event stickyEvent = this.mPlayerContext.getEventBus().getStickyEvent("kubus://player/request/enable_dk");
            if (stickyEvent != null) {
                final Object stickyData = stickyEvent.data;
                if (stickyData instanceof Integer) {
                    enableValue = (Integer) stickyData;
                }
            }
        }
        if (enableValue == 1) {
            final int screenMode = data;
            switch (screenMode) {
                case 2: {
                    this.pickController.setOrientation(4);
                    break;
                }
                case 1: {
                    this.pickController.setOrientation(1);
                    break;
                }
            }
        }
    }

    @Subscribe(eventType = { "kubus://player/request/show_tinywindow" }, priority = 1, threadMode = ThreadMode.POSTING)
    public void showTinyWindow(final Event event) {
        // The payload map supplies the live id and the parent and self views. The window is
        // configured as a floating window that is not full screen, in window mode 0, using this
        // player and its video size.
        final Map data = (Map) event.data;
        final String liveId = (String)data.get("liveid");
        final ViewGroup viewGroup = (ViewGroup)data.get("parent");
        final ViewGroup viewGroup2 = (ViewGroup)data.get("self");
        final TinyWindowConfig tinyWindowConfig = new TinyWindowConfig(this.mPlayerContext.getActivity(), TinyWindowConfig.TINYWINDOW_TYPE.FLOATINGWINDOW);
        tinyWindowConfig.parentView = viewGroup;
        tinyWindowConfig.selfView = viewGroup2;
        tinyWindowConfig.fullScreen = false;
        tinyWindowConfig.windowMode = 0;
        tinyWindowConfig.liveId = liveId;
        final BasePlayerImpl basePlayer = this.player;
        tinyWindowConfig.player = basePlayer;
        tinyWindowConfig.setVideoSize(basePlayer.getVideoWidth(), basePlayer.getVideoHeight());
        EntryWindow.getInstance().setConfig(tinyWindowConfig);
        final EntryWindow entryWindow = EntryWindow.getInstance();
        final WindowControl windowControl = new WindowControl() {
            @Override
            public void onShowFailed(final int code) {
                PlayerCorePlugin.this.notifyTinyWindowResult(false);
            }

            @Override
            public void onExit() {
                final PlayerCorePlugin plugin = PlayerCorePlugin.this;
                final Event exitEvent = new Event("kubus://player/request/on_tinywindow_exit");
                plugin.mPlayerContext.getEventBus().post(exitEvent);
            }

            @Override
            public void onShowSuccess() {
                final PlayVideoInfo playVideoInfo = PlayerCorePlugin.this.player.currentPlayInfo;
                if (playVideoInfo != null) {
                    playVideoInfo.params.put("tinywindowShowResult", "200");
                    int enterCount = 0;
                    // The enter count goes up by one: an empty value becomes 1 and "2" becomes
                    // "3". A value that fails to parse leaves the count at 0. The show result is
                    // stored as "200" and the window type as "1".
                    final String previousCount = playVideoInfo.params.get("tinywindowNumOfEnter");
                    if (TextUtils.isEmpty(previousCount)) {
                        enterCount = 1;
                    }
                    else {
                        try {
                            enterCount = Integer.parseInt(previousCount) + 1;
                        }
                        catch (Exception ex) {}
                    }
                    final String countText = String.valueOf(enterCount);
                    if (countText != null) {
                        playVideoInfo.params.put("tinywindowNumOfEnter", countText);
                    }
                    else {
                        playVideoInfo.params.remove("tinywindowNumOfEnter");
                    }
                    playVideoInfo.params.put("tinyWindowType", "1");
                }
                PlayerCorePlugin.this.notifyTinyWindowResult(true);
            }
        };
        // The callback is attached only when a floating window exists, but show is called either
        // way.
        final FloatingWindow floatingWindow = entryWindow.floatingWindow;
        if (floatingWindow != null) {
            entryWindow.windowCallback = windowControl;
            floatingWindow.attach(entryWindow);
        }
        EntryWindow.getInstance().show();
    }

    @Subscribe(eventType = { "kubus://player/interaction/pick_window_setting" }, threadMode = ThreadMode.POSTING)
    public void updatePickWindow(final Event event) {
        // Turns the reported window rectangle into fractions of the video view and sends them
        // through filter 13. The whole update requires a player and a Map payload.
        if (Logger2.enabled) {
            Logger2.log("PlayerCorePlugin", StringHelper.newBuilder("PICK_WINDOW_SETTING ").append(event.data).toString());
        }
        if (this.player == null) {
            return;
        }
        if (event.data instanceof Map) {
            final HashMap hashMap = new HashMap<>();
            final Object enableValue = ((Map) event.data).get("enable");
            String hidden;
            // hidden is "1" when the payload's enable is 0 or when pickScreenMode is not 1.
            if (enableValue instanceof Integer && ((Integer) enableValue).intValue() == 0) {
                hidden = "1";
            }
            else {
                hidden = "0";
            }
            if (1 != this.pickScreenMode) {
                hidden = "1";
            }
            final Object leftValue = ((Map) event.data).get("left");
            final Object topValue = ((Map) event.data).get("top");
            final Object heightValue = ((Map) event.data).get("height");
            if (leftValue instanceof Integer && topValue instanceof Integer && heightValue instanceof Integer) {
                final View videoView = this.playerView.getVideoView();
                if (videoView == null) {
                    return;
                }
                final int measuredHeight = videoView.getMeasuredHeight();
                final int measuredWidth = videoView.getMeasuredWidth();
                int screenHeight;
                int screenWidth;
                if (this.mPlayerContext.getActivity() != null) {
                    screenHeight = PlayerUtils2.getScreenHeight(this.mPlayerContext.getActivity());
                    screenWidth = PlayerUtils2.getScreenWidth(this.mPlayerContext.getActivity());
                }
                else {
                    screenHeight = PlayerHelper.getScreenHeight(this.mContext);
                    screenWidth = PlayerHelper.getScreenWidth(this.mContext);
                }
                this.videoViewHeight = measuredHeight;
                this.visibleWidth = screenWidth;
                final float width = measuredWidth;
                // Worked example: a view 2000 wide on a screen 1000 wide gives halfScreenOffset
                // 0.25, offsetLeft 500, pickOffsetLeft 0.25 and pickOffsetRight 0.75. A left of
                // 100 then gives pickLeft (100 + 500) / 2000 = 0.3.
                this.halfScreenOffset = screenWidth * 0.5F / width;
                final float offsetLeft = (measuredWidth - screenWidth) / 2.0F;
                this.pickOffsetLeft = offsetLeft / width;
                this.pickOffsetRight = (measuredWidth + screenWidth) / 2.0F / width;
                final float left = ((Integer) leftValue).intValue();
                this.pickLeft = (left + offsetLeft) * 1.0F / width;
                // Top is shifted by half the gap between screen and view height. For example, with
                // screen height 1200, view height 1000 and top 150, the top becomes 50, so pickTop
                // is 0.05. With height 200, pickBottom is 0.25, and pickRight is (200 * 2000 /
                // 1000 + 600) / 2000 = 0.5.
                final int top = ((Integer) topValue).intValue() - (screenHeight - measuredHeight) / 2;
                this.pickTop = top * 1.0F / this.videoViewHeight;
                final int height = (Integer) heightValue;
                final int viewHeight = this.videoViewHeight;
                this.pickRight = (height * 1.0F * width / viewHeight + left + offsetLeft) * 1.0F / width;
                this.pickBottom = (top + height) * 1.0F / viewHeight;
            }
            // If the geometry has never been computed, nothing is sent, so the first usable event
            // must include left, top and height.
            if (0.0f == this.halfScreenOffset) {
                if (Logger2.enabled) {
                    Logger2.log("PlayerCorePlugin", "updatePickWindow skip,not init halfScreenOffset");
                }
                return;
            }
            final Object maskValue = ((Map) event.data).get("mask");
            if (maskValue instanceof Integer) {
                this.pickMask = (Integer) maskValue;
            }
            hashMap.put("enable", "1");
            hashMap.put("hidden", hidden);
            hashMap.put("left", String.valueOf(this.pickLeft));
            hashMap.put("top", String.valueOf(this.pickTop));
            hashMap.put("right", String.valueOf(this.pickRight));
            hashMap.put("bottom", String.valueOf(this.pickBottom));
            hashMap.put("offset_left", String.valueOf(this.pickOffsetLeft));
            hashMap.put("offset_right", String.valueOf(this.pickOffsetRight));
            hashMap.put("visible_width", String.valueOf(this.visibleWidth));
            StringHelper.putIntAndString(this.videoViewHeight, hashMap, "visible_height", "refresh", "0");
            hashMap.put("mask", String.valueOf(this.pickMask));
            if (Logger2.enabled) {
                Logger2.log("PlayerCorePlugin", "mPlayer.setFilter Player.FILTER_PICK, " + hashMap);
            }
            this.player.setFilter(13, hashMap);
            // The center is re-applied after the window changes. In screen mode 1 it uses the
            // manual center during a drag and the data center otherwise; in other modes it uses
            // 0.5.
            final float pickCenter = 1 == this.pickScreenMode ? (this.pickMoving ? this.pickSmoothCenter : this.pickCenter) : 0.5f;
            this.setPickCenterWithOffset(pickCenter);
        }
    }

    @Subscribe(eventType = { "kubus://player/request/set_render_listener" }, priority = 1, threadMode = ThreadMode.MAIN)
    public void setOnRenderListener(final Event event) {}
}
