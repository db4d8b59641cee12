package com.youku.player2.plugin.baseplayer;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.core.base.egg.EggConfig;
import app.datausage.DataUsageAnalysisManager;
import app.youku.common.debug.ConfigUtil;
import app.format.PlanetUtils;
import app.fullscreen.battery.PlaybackBatteryMonitor;
import app.logging.core.Logger2;
import app.config.ConfigCenter;
import app.player.AudioFocusManager;
import app.player.PlayerManager;
import app.player.QualityService;
import app.player.feeds.FeedsBitstreamListCallback;
import app.player.feeds.FeedsBitstreamRetryListener;
import app.youku.player.plugin.core.DlnaUtils;
import app.youku.player.plugin.core.HomePageContentDelegate;
import app.player.feeds.FeedsNetworkAvailability;
import app.player.feeds.FeedsNetworkListener;
import app.player.feeds.FeedsPreloadProbe;
import app.player.feeds.FeedsPreparePlayTask;
import app.player.feeds.FeedsResumeTask;
import app.player.feeds.FeedsStartPlayTask;
import app.player.helpers.PlaybackSwitches;
import app.player.helpers.PlayerUtils;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.SessionStore;
import app.player.lifecycle3.ActivityPlayerCallback;
import app.player.overlay.traffic.TrafficStatsPlugin;
import app.player.smarttile.SmartTileController;
import app.core.player.plugin.interaction.data.InteractionRequest;
import app.player.stats.PlayStatsPlugin;
import app.player.util.PlayerHelper;
import app.player.util5.PlayerTaskHelper;
import app.core.player.data.VideoUrlInfo;
import app.player2.Action2;
import app.player2.PlayEventAdapter;
import app.player2.UpsVideoInfoRequest;
import app.player2.VideoParams;
import app.video.playback.error.GoPlayException;
import lib.player.sdk.stream.StreamInfo;
import app.youku.plugin.EventPoster;
import app.plugin.config.PluginConfig;
import app.evnelor.util.PlayLog;
import app.playercore.log.PlayerLog;
import app.youku.common.util.PwHelper;
import player.autoresume.AutoResumeStrategy;
import app.youku.service.render.VideoOrientationTask;
import playback.session.RenderDataMiddleware;
import playback.session.VideoInfoAccessor;

import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayerbase.plugin.playererror.NetWorkBroadcastReceiver;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerPluginCreator;
import com.youku.oneplayerbase.plugin.postprocessing.PostProcessingPlugin;
import com.youku.player2.AccsBeastStrategy;
import com.youku.player2.AccsDownwardsStrategy;
import com.youku.player2.PlayerImpl;
import com.youku.player2.plugin.resize.rotation.Data;
import com.youku.player2.view.PlayerView;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.player.BaseMediaPlayer2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * All compiler warnings are suppressed for the class, which covers the many unchecked casts of
 * event.data to typed maps in the subscribers below.
 */
@SuppressWarnings("all")
public class FeedsPlayerCorePlugin extends AbsPlugin {
    private static final String TAG = "FeedsPlayerCorePlugin";
    private static final String RETARGET = "RETARGET";
    private static final String EXTRA_TRY = "try";
    /**
     * This message code is handled only by uiHandler, where it ends a manual pick drag; movePick
     * schedules it and onPickSelected cancels it.
     */
    private static final int MSG_RESET_PICK = 44033;
    /**
     * Sent to the player's audioRouteHandler by postRefreshMessage and removed from that handler
     * again when the activity stops.
     */
    private static final int MSG_VIDEO_REFRESH = 4353;
    /**
     * Filter id used for every pick update: enable/disable in enablePick, window geometry in
     * updatePickWindow and the horizontal center in setPickCenterWithOffset.
     */
    private static final int FILTER_PICK = 13;
    public PlayerImpl player;
    public HomePageContentDelegate infoLayer;
    public PlayerView playerView;
    public NetWorkBroadcastReceiver networkReceiver;
    public AudioFocusManager audioFocusManager;
    public AccsDownwardsStrategy accsDownwards;
    /**
     * Reset to false right before each bitstream list request, whether or not the request is then
     * actually sent.
     */
    public boolean bitstreamRequested = false;
    /**
     * Filled by videoInfoListener on both success and failure; dataProcessor skips frames whose
     * progress falls inside a cut ad described here.
     */
    public VideoUrlInfo cutAdInfo;
    public SmartTileController pickController;
    public AutoResumeStrategy windowFocusListener;
    public InteractionRequest interactionData;
    /**
     * True while a retry request started by on_retry_request_bitstream is in flight, which blocks
     * a second retry; on_new_request clears it.
     */
    public boolean retrying;
    /**
     * Built as videoKey plus System.nanoTime() and copied onto the request's PlayVideoInfo, so
     * each retry carries a distinct id.
     */
    public String retryRequestId = "";
    /**
     * Persons keyed by name from type-0 interaction data; getAllPickList returns all of them, and
     * getCurrentPickList returns the ones named in pickTargetKeys.
     */
    public Map<String, Data.Person> pickPersons;
    /**
     * Key set of the most recent frame's onlyYou map, replaced each time a frame carries such a
     * map.
     */
    public Set<String> pickTargetKeys;
    /**
     * Normalized horizontal position (0 to 1) of the subject in the current frame; 0.5 is the
     * middle. Only updated by dataProcessor, and only when the value changes.
     */
    public float centerPoint = 0.5F;
    /**
     * Position dragged by the user, kept within 0 to 1 by movePick and used instead of centerPoint
     * while pickMoving is true.
     */
    public float pickProgress = 0.5F;
    public boolean pickMoving = false;
    /**
     * Values above 0 mean pick mode is on; enablePick sets it to the event's mode or to 0, and
     * setPickCenterWithOffset does nothing while it is 0 or below.
     */
    public int pickMode = 0;
    /**
     * Half of the window width as a fraction of the video width, computed in updatePickWindow;
     * while it is 0, both updatePickWindow and setPickCenterWithOffset return early.
     */
    public float halfScreenOffset = 0.0F;
    /**
     * pickLeft, pickTop, pickRight and pickBottom are the pick window rectangle, normalized to the
     * video view and recomputed whenever a pick_window_setting event carries left, top and height.
     */
    public float pickLeft = 0.0F;
    public float pickTop = 0.0F;
    public float pickBottom = 0.0F;
    public float pickRight = 0.0F;
    /**
     * Edges of the screen-wide visible strip as fractions of video width; for a video twice as
     * wide as the window they are 0.25 and 0.75.
     */
    public float offsetLeft = 0.0F;
    public float offsetRight = 0.0F;
    /**
     * Mask value passed through unchanged to the pick filter; it keeps its last value when an
     * event has no Integer "mask".
     */
    public int pickMask = 0;
    public int visibleHeight = 0;
    public int visibleWidth = 0;
    /**
     * Reset to -1 when pick is enabled; updatePickWindow, the MSG_RESET_PICK handler and the
     * center choice treat only 1 as the pick window being shown.
     */
    public int pickWindowState = -1;

    /**
     * Asks the player's audioRouteHandler to handle MSG_VIDEO_REFRESH; this is a no-op while
     * player is null and is called on ad start, real video start, quality change and activity
     * start.
     */
    public final void postRefreshMessage() {
        if (player != null)
            player.audioRouteHandler.sendEmptyMessage(MSG_VIDEO_REFRESH);
    }
    /**
     * Builds the view layer first, because both mHolderView and playerView come from it; then it
     * settles the player config, obtains or creates the player and attaches everything else to it.
     */
    public FeedsPlayerCorePlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        infoLayer = new HomePageContentDelegate(playerContext.getContext(), playerContext.getLayerManager(), mLayerId);
        mAttachToParent = true;

        // The holder view is the info layer's player view, so isAttached reports whether that view
        // currently has a parent.
        this.mHolderView = playerView = infoLayer.playerView;
        // When a config already exists, its width is replaced with the width of a freshly built
        // default config.
        VideoParams config = mPlayerContext.getPlayerConfig();
        if (config != null) {
            config.width = PlayerUtils2.createDefaultConfig(mContext).width;
        }
        // A missing config is replaced by a default one that is also stored on the context; an
        // existing config only gets an empty SessionStore if its bitrateList is null.
        if (null == config) {
            config = PlayerUtils2.createDefaultConfig(mContext);
            mPlayerContext.setPlayerConfig(config);
        } else if (config.bitrateList == null) {
            config.bitrateList = new SessionStore();
        }
        // An existing player from the context is reused and bound to the view, and the return
        // value of createPlayer is ignored in that case; otherwise the view creates the player.
        player = (PlayerImpl) mPlayerContext.getPlayer();
        if (player != null) {
            playerView.setPlayer(player);
            playerView.createPlayer(config, mPlayerContext.getContext());
        } else {
            player = (PlayerImpl) playerView.createPlayer(config, mPlayerContext.getContext());
        }
        // Both hooks are set before any playback starts, so video info results reach cutAdInfo and
        // player refresh actions hide the controls.
        player.addPlayEventListener(videoInfoListener);
        player.sessionContext.actionListener = playerRefreshListener;
        if (playerView != null) {
            mPlayerContext.setPlayer(player);
            // The context's event poster both listens to play events and acts as the player's
            // event reporter.
            player.addPlayEventListener(mPlayerContext.getEventPoster());
            player.setEventReporter(mPlayerContext.getEventPoster());
            PlayLog.enabled = true;
            // The same AutoResumeStrategy instance is registered as a window focus listener and as
            // a player listener; removePlayerListener later removes it from the session's
            // interceptor list.
            windowFocusListener = new AutoResumeStrategy(mPlayerContext);
            mPlayerContext.getActivityCallbackManager().addWindowFocusChangeListener(windowFocusListener);
            player.addPlayerListener(windowFocusListener);
            mPlayerContext.getActivityCallbackManager().addActivityLifeCycleListener(
                    new ActivityPlayerCallback(player, mPlayerContext));
            // Registered under the key "video_quality_manager" so other components can look the
            // service up on the context.
            QualityService qualityService = new QualityService(mPlayerContext);
            mPlayerContext.setServices("video_quality_manager", qualityService);
            // PwHelper is built only when the remote config field equals the string "true"; the
            // instance is not kept in a field.
            if ("true".equals(EggConfig.ConfigHolder.INSTANCE.getConfig().result.pw_enable)) {
                new PwHelper(mPlayerContext);
            }
            new AccsBeastStrategy(mPlayerContext);
            // Data usage analysis is created only when the playback switch enables data usage
            // reporting.
            if (PlaybackSwitches.isDataUsageReportEnabled()) {
                new DataUsageAnalysisManager(mPlayerContext);
            }
            new PlayStatsPlugin(mPlayerContext);
            mPlayerContext.setVideoView(playerView.getVideoView());
            // Both notifications are posted sticky, so subscribers that register later still
            // receive the player and its view.
            Event initPlayerEvent = new Event("kubus://player/notification/init_player");
            initPlayerEvent.data = player;
            mPlayerContext.getEventBus().postSticky(initPlayerEvent);
            Event initPlayerViewEvent = new Event("kubus://player/notification/init_player_view");
            initPlayerViewEvent.data = playerView;
            mPlayerContext.getEventBus().postSticky(initPlayerViewEvent);
            // Bound to the video view; enablePick, onCutModeChange and onVideoOrientationChange
            // adjust its fields and call recalculate on it.
            pickController = new SmartTileController(mPlayerContext, playerView.getVideoView());
            audioFocusManager = new AudioFocusManager(mPlayerContext);
            if (PlanetUtils.isVipUser()) {
                player.setPlayerOption(185, "1");
            } else {
                player.setPlayerOption(185, "0");
            }
            // Gives the media player a network availability checker backed by this plugin.
            player.mediaPlayer.mP2PChecker = new FeedsNetworkAvailability(this);
        }
        if (null != player && null != player.adPlugin) {
            player.adPlugin.bindContext(mPlayerContext);
        }
        // Registration happens only after player, infoLayer and pickController are assigned, since
        // the @Subscribe methods use them without null checks.
        mPlayerContext.getEventBus().register(this);
        // The DLNA, tracker, traffic, post-processing and battery helpers are skipped when the
        // config's bitrate field equals 4.
        if (mPlayerContext.getPlayerConfig() != null
                && mPlayerContext.getPlayerConfig().bitrate != 4) {
            new DlnaUtils(mPlayerContext, player);
            PlayerTrackerPluginCreator.create(mPlayerContext, pluginConfig);
            new TrafficStatsPlugin(mPlayerContext);

            // The remote config value defaults to "0", so post-processing is created only when
            // "feed_enable_post_process" is explicitly "1".
            String feedEnablePostProcess = OrangeConfigImpl.a.a("feed_play_config", "feed_enable_post_process", "0");
            if ("1".equals(feedEnablePostProcess)) {
                new PostProcessingPlugin(mPlayerContext, pluginConfig);
            }

            new PlaybackBatteryMonitor(mPlayerContext);
        }
        // The receiver is created at most once, gets a FeedsNetworkListener tied to this plugin
        // and listens for connectivity changes; on_player_destroy unregisters it and sets the
        // field back to null.
        if (this.networkReceiver == null) {
            this.networkReceiver = new NetWorkBroadcastReceiver();
            FeedsNetworkListener feedsNetworkListener = new FeedsNetworkListener(this);
            NetWorkBroadcastReceiver netWorkBroadcastReceiver = this.networkReceiver;
            netWorkBroadcastReceiver.listeners.add(feedsNetworkListener);
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            mContext.registerReceiver(this.networkReceiver, intentFilter);
        }
    }

    private static final String EMPTYINFO = "EMPTYINFO";
    /**
     * Single-entry placeholder {1=EMPTYINFO}, written into the render map when no data matches;
     * its toString is compared with lastDataString so the placeholder is written only once per run
     * of misses.
     */
    public static HashMap<Integer, String> EMPTY_INFO_MAP = new HashMap<Integer, String>() {
        {put(1, EMPTYINFO);
        }
    };

    /**
     * Turns interaction processing off and drops the current request; only for dataType 0 (pick
     * data) is a failure notification posted, through uiHandler so it goes out on the main looper.
     */
    public final void onInteractionDataFail(final InteractionRequest request) {
        AdapterForTLog.loge(TAG, "getInteractionData OnFail");
        dataEnabled = false;
        interactionData = null;
        if (null != request && request.dataType == 0) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The context is checked again inside the runnable because the post runs later
                    // and the context may be gone by then.
                    if (mPlayerContext != null) {
                        Event ev = new Event("kubus://player/notification/on_request_rotation_data_fail");
                        mPlayerContext.getEventBus().post(ev);
                    }
                }
            });
        }
    }

    /**
     * Type 1 turns processing on and installs dataProcessor on the player. Type 0 only stores the
     * persons and announces pick_data_ready; for pick data, the processor is installed by
     * enablePick. A null request or any other type does nothing.
     */
    public final void onInteractionDataSuccess(final InteractionRequest request) {
        AdapterForTLog.loge(TAG, "getInteractionData OnSuccess");
        if (null != request) {
            switch (request.dataType) {
                case 1:
                    dataEnabled = true;
                    player.setDataProcessor(this.dataProcessor);
                    break;

                case 0:
                    pickPersons = request.persons;
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mPlayerContext != null) {
                                Event ev = new Event("kubus://player/interaction/pick_data_ready");
                                mPlayerContext.getEventBus().post(ev);
                            }
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Called by the player with a timestamp array and a render map. It converts the timestamps
     * into a position and either moves the pick center (type 0) or fills renderData (type 1).
     * Every path returns false.
     */
    public RenderDataMiddleware.DataProcessor dataProcessor = new RenderDataMiddleware.DataProcessor() {
        @Override
        public boolean handle(byte[] data, Map<Integer, String> renderData, long... ptsMap) {
            if (!dataEnabled) {
                return false;
            }
            InteractionRequest request = interactionData;
            // At least five timestamp values are needed, and nothing happens until interaction
            // data exists and dataEnabled is true.
            if (request == null || ptsMap.length < 5) {
                return false;
            }
            long pts = ptsMap[0];
            long eva_duration = ptsMap[1];
            long start_time = ptsMap[2];
            long pts_duration = ptsMap[3];
            long progress_duration = ptsMap[4];

            // The position is a ratio of longs computed as double, so a zero divisor gives
            // Infinity or NaN instead of an exception. Example: pts 12000 with eva_duration 1000
            // gives 12.0; with start_time 2000 it becomes (12000-2000)/1000 = 10.0.
            double real_t = pts * 1.0 / eva_duration;
            double progress_time = pts_duration * 1.0 / progress_duration;
            if (start_time > 0) {
                real_t = (pts - start_time) * 1.0 / eva_duration;
            }
            // For a stream whose hlsLogo is "1", the stream's startTime is subtracted from real_t
            // as is, without dividing by eva_duration; real_t 10.0 with startTime 3 becomes 7.0.
            double hlsOffset = 0;

            VideoInfoAccessor accessor = player.videoSession;
            if (accessor != null) {
                StreamInfo streamInfo = accessor.getStreamInfo();
                if (streamInfo != null && "1".equals(streamInfo.hlsLogo)) {
                    hlsOffset = streamInfo.startTime;
                    real_t -= hlsOffset;
                }
            }

            if (Logger2.enabled) {
                StringBuilder sb = new StringBuilder();
                sb.append("real_pts=");
                sb.append(pts);
                sb.append(" real_t=");
                sb.append(real_t);
                sb.append(" start_time=");
                sb.append(start_time);
                sb.append(" hlsOffset=");
                sb.append(hlsOffset);
                sb.append(" t=");
                sb.append(progress_time);
                Logger2.log(TAG + "-processData", sb.toString());
            }
            // The field is read once into a local before use. progress_time is scaled by 1000 for
            // the cut-ad check, so 5.2 is tested as 5200, and frames inside a cut ad are dropped.
            VideoUrlInfo cutAdInfoB = cutAdInfo;
            if (null != cutAdInfoB) {
                if (cutAdInfoB.isInCutAd(progress_time * 1000)) {
                    if (Logger2.enabled) {
                        Logger2.log(TAG + "-processData", "In Cut AD! progress_time=" + progress_time);
                    }
                    return false;
                }
            }

            switch (request.dataType) {
                case 0:
                    Data.Frame frame = request.getFrame(real_t);
                    if (null != frame) {
                        if (Logger2.enabled) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Get Data! real_t=");
                            sb.append(real_t);
                            sb.append(" frame = ");
                            sb.append(frame.toString());
                            Logger2.log(TAG + "-processData", sb.toString());
                        }
                        Data.Frame.Media media = frame.media;
                        // The frame's own center is the default. A per-person value from onlyYou
                        // replaces it only when the selection is not "AI" (case-insensitive) and
                        // the map has an entry for that selection; for example, "DEFAULT" usually
                        // finds no entry and keeps the frame center.
                        float centerPoint = media.centerPoint;
                        Map personMap = media.onlyYou;
                        if (personMap != null) {
                            pickTargetKeys = personMap.keySet();
                            if (!PICK_AI.equalsIgnoreCase(pickSelect)) {
                                Float point = (Float) personMap.get(pickSelect);
                                if (null != point) {
                                    centerPoint = point;
                                }
                            }
                        }
                        // Work is scheduled only when the center actually changes, so repeated
                        // identical frames post nothing. In pick mode the resume task is posted;
                        // otherwise the preload probe is posted, both through uiHandler.
                        if (FeedsPlayerCorePlugin.this.centerPoint != centerPoint) {
                            FeedsPlayerCorePlugin.this.centerPoint = centerPoint;
                            if (pickMode > 0) {
                                uiHandler.post(new FeedsResumeTask(FeedsPlayerCorePlugin.this));
                            } else {
                                uiHandler.post(new FeedsPreloadProbe(FeedsPlayerCorePlugin.this));
                            }
                        }
                    } else if (Logger2.enabled) {
                        Logger2.log(TAG + "-processData", "frame = null " + " real_t=" + real_t);
                    }
                    break;

                case 1:
                    // Data is written only when its string form differs from the last one written,
                    // so an unchanged map is not copied into renderData again on each frame.
                    Map data_map = request.getRenderData(real_t);
                    if (null != data_map && data_map.size() > 0 && null != renderData) {
                        String dataStr = data_map.toString();
                        if (!TextUtils.equals(dataStr, lastDataString)) {
                            lastDataString = dataStr;
                            renderData.putAll(data_map);
                            if (null != player) {
                                PlayVideoInfo info = player.currentPlayInfo;
                                if (null != info) {
                                    // The match counter lives as a string in the play info params;
                                    // readIntParam turns a missing or non-numeric value into 0, so
                                    // "4" becomes "5" and an absent value becomes "1".
                                    int hitNum = readIntParam(info, "byPassDataMatchCount");
                                    hitNum++;
                                    String val = String.valueOf(hitNum);
                                    if (null != val) {
                                        info.params.put("byPassDataMatchCount", val);
                                    } else {
                                        info.params.remove("byPassDataMatchCount");
                                    }
                                }
                            }
                            if (Logger2.enabled) {
                                Logger2.log(TAG + "-processData", "Get Data! real_t=" + real_t + " data=" + dataStr);
                            }
                        }
                    } else {
                        // On a miss, the placeholder is written and byPassDataMissCount is bumped
                        // only on the switch from real data to a miss, not on every frame that
                        // misses.
                        if (null != renderData) {
                            String dataStr = EMPTY_INFO_MAP.toString();
                            if (!TextUtils.equals(dataStr, lastDataString)) {
                                lastDataString = dataStr;
                                renderData.putAll(EMPTY_INFO_MAP);
                                if (null != player) {
                                    PlayVideoInfo info = player.currentPlayInfo;
                                    if (null != info) {
                                        int missNum = readIntParam(info, "byPassDataMissCount");
                                        missNum++;
                                        String val = String.valueOf(missNum);
                                        if (null != val) {
                                            info.params.put("byPassDataMissCount", val);
                                        } else {
                                            info.params.remove("byPassDataMissCount");
                                        }
                                    }
                                }
                            }
                        }
                        if (Logger2.enabled) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Get Data Miss! real_t=");
                            sb.append(real_t);
                            sb.append(" data=");
                            sb.append(data_map);
                            sb.append(" render_data=");
                            sb.append(renderData);
                            String dataStr = sb.toString();
                        }
                    }
                    break;

                default:
                    break;
            }

            return false;
        }
    };

    /**
     * Turns a subject center into the left offset of the visible window: center minus
     * halfScreenOffset, clamped to 0 through 1 - 2*halfScreenOffset. With half 0.25, a center of
     * 0.9 gives 0.65, clamped to 0.5; a center of 0.1 gives -0.15, raised to 0.
     */
    public final void setPickCenterWithOffset(float centerPoint) {
        if (0 == halfScreenOffset) {
            if(Logger2.enabled){Logger2.log(TAG, "setPickCenterWithOffset return, halfScreenOffset not init");}
            return;
        }
        if (pickMode <= 0) {
            if(Logger2.enabled){Logger2.log(TAG, "setPickCenterWithOffset return, not pick Mode");}
            return;
        }

        float new_offset;
        float offset = centerPoint - halfScreenOffset;
        if (offset < 0) {
            offset = 0;
        }
        float maxoffset = 1.0f - halfScreenOffset * 2.0f;
        if (offset > maxoffset) {
            offset = maxoffset;
        }
        new_offset = offset;
        // refresh is "1" only when the player state equals 9; the filter is sent only when the
        // media player has an alixPlayer.
        boolean seek = player.getCurrentState() == 9;
        if (Logger2.enabled) {
            Logger2.log(TAG, "setPickCenterWithOffset center=" + centerPoint + " offset=" + new_offset + " refresh=" + seek);
        }
        if (((player.mediaPlayer)).alixPlayer != null) {
            HashMap<String, String> centerParams = new HashMap<>();
            centerParams.put("center", String.valueOf(new_offset));
            centerParams.put("refresh", seek ? "1" : "0");
            player.setFilter(FILTER_PICK, centerParams);
        }
    }

    /**
     * Runs on the posting thread. A non-Integer payload counts as mode -1. Pick turns off when the
     * mode is 0 or below, when there is no video info or when the video lacks the RETARGET
     * ability. In both cases pickController recalculates afterwards.
     */
    @Subscribe(eventType = "kubus://player/interaction/pick_enable", threadMode = ThreadMode.POSTING, priority = 1)
    public void enablePick(Event event) {
        int mode = event.data instanceof Integer ? (Integer) event.data : -1;
        SdkVideoInfo videoInfo = player.getVideoInfo();
        if (mode <= 0
                || videoInfo == null
                || (!PlayerUtils.hasAbility(videoInfo, RETARGET))
                ) {
            // Disabling sends only enable "0" to the pick filter and stops dataProcessor from
            // reading interaction data.
            dataEnabled = false;
            pickMode = 0;
            pickController.forceCut = false;
            if (player != null) {
                HashMap<String, String> msg = new HashMap<>();
                msg.put("enable", "0");

                if (Logger2.enabled) {
                    Logger2.log("FeedsPlayerCorePlugin", "mPlayer.setFilter Player.FILTER_PICK, " + msg);
                }
                player.setFilter(FILTER_PICK, msg);
            }
        } else {
            // Enabling installs the processor again and resets pickWindowState to -1, so the
            // window stays hidden until the state becomes 1.
            dataEnabled = true;
            player.setDataProcessor(dataProcessor);
            pickMode = mode;
            pickWindowState = -1;
            pickController.forceCut = true;
        }
        pickController.recalculate();

        if (Logger2.enabled) {
            Logger2.log(TAG, "PICK_ENABLE " + mode);
        }
    }

    /**
     * Runs on the main thread and stops audio focus listening if the manager exists.
     */
    @Subscribe(eventType = "kubus://player/notification/force_stop_audio_focus", threadMode = ThreadMode.MAIN, priority = 1)
    public void forceStopAudioFocusManager(Event event) {
        AdapterForTLog.loge("YKPlayer-MelroVik","外部强制关闭音频焦点监听");
        if (null != audioFocusManager) {
            audioFocusManager.stopAudioFocus();
        }
    }

    /**
     * Always responds, with an empty list when no pick data has arrived, so the requester never
     * waits without an answer.
     */
    @Subscribe(eventType = "kubus://player/interaction/pick_all_target_list", threadMode = ThreadMode.POSTING)
    public void getAllPickList(Event event) {
        ArrayList<Data.Person> list = new ArrayList<Data.Person>();
        if (null != pickPersons) {
            list.addAll(pickPersons.values());
        }
        if (Logger2.enabled) {
            Logger2.log(TAG, "PICK_ALL_TARGET_LIST " + list.size());
        }
        mPlayerContext.getEventBus().response(event, list);
    }

    /**
     * Responds with the persons named in the latest frame's key set, in that set's iteration
     * order; names missing from pickPersons are skipped, and the list is empty if either
     * collection is null.
     */
    @Subscribe(eventType = "kubus://player/interaction/pick_target_list", threadMode = ThreadMode.POSTING)
    public void getCurrentPickList(Event event) {
        ArrayList<Data.Person> list = new ArrayList<Data.Person>();
        if (null != pickTargetKeys && null != pickPersons) {
            for (String name : pickTargetKeys) {
                Data.Person person = pickPersons.get(name);
                if (null != person) {
                    list.add(person);
                }
            }
        }
        if (Logger2.enabled) {
            Logger2.log(TAG, "PICK_TARGET_LIST " + list.size());
        }
        mPlayerContext.getEventBus().response(event, list);
    }

    /**
     * One subscriber handles many event types by comparing event.type in sequence; a type with no
     * matching branch does nothing.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_new_request",
            "kubus://player/request/real_video_view_width", "kubus://player/request/real_video_view_height",
            "kubus://player/notification/on_pre_vipad_play_start", "kubus://player/notification/on_pre_vipad_play_end",
            "kubus://player/notification/on_player_destroy", "kubus://player/notification/on_player_release",
            "kubus://player/notification/on_player_speed_change", "kubus://player/notification/on_player_seek_to",
            "kubus://player/notification/on_post_vipad_play_start",
            "kubus://player/notification/on_request_bitstream_list",
            "kubus://player/notification/on_retry_request_bitstream",
            "kubus://gesture/notification/on_gesture_double_tap",
            "kubus://player/notification/on_quality_change_success", "kubus://player/request/getyouku_video_info",
            "kubus://player/notification/on_seek_stop", "kubus://flow/request/play_3g_tip_pengding_start"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void handleEventMessage(Event event) {
        if (event == null) {
            return;
        }
        String eventType = event.type;
        // A new request clears retry state, cached render data, pick persons and interaction data,
        // and sets dataEnabled back to true, so the next video's interaction data can turn
        // processing on.
        if (eventType.equals("kubus://player/notification/on_new_request")) {
            pickController.orientation = 0;
            retrying = false;
            retryRequestId = "";

            lastDataString = null;
            pickPersons = null;
            interactionData = null;
            dataEnabled = true;
        } else if (eventType.equals("kubus://player/request/real_video_view_width")) {
            // These requests are answered with the video view's current width or height, which is
            // 0 if the view has not been laid out yet.
            mPlayerContext.getEventBus().response(event, playerView.getVideoView().getWidth());
        } else if (eventType.equals("kubus://player/request/real_video_view_height")) {
            mPlayerContext.getEventBus().response(event, playerView.getVideoView().getHeight());
        } else if (eventType.equals("kubus://player/notification/on_pre_vipad_play_start")) {
            player.registerHeadsetReceiver();
            postRefreshMessage();
            infoLayer.hideControls();
        } else if (eventType.equals("kubus://player/notification/on_player_destroy")) {
            // The receiver is unregistered at most once; if unregisterReceiver throws, the error
            // is logged and the field keeps its value.
            PlayerManager.getInstance().removePlayer(player);
            try {
                if (networkReceiver != null) {
                    mContext.unregisterReceiver(networkReceiver);
                    networkReceiver = null;
                }
            } catch (Exception e) {
                Logger2.e(TAG, e);
            }
        } else if (eventType.equals("kubus://player/notification/on_player_release")) {
            // Releasing the debug view and reinitializing the layout for live video happen before
            // the headset receiver is unregistered.
            if (ConfigUtil.isEnabled(mContext)) {
                infoLayer.releaseView();
            }
            if (player.getVideoInfo() != null && player.getVideoInfo().isLive) {
                infoLayer.initMiuiLayout();
            }
            player.unregisterHeadsetReceiver();
        } else if (eventType.equals("kubus://player/notification/on_player_seek_to")) {
            if (ConfigUtil.isEnabled(mContext)) {
                infoLayer.speedHistory.clear();
            }
        } else if (eventType.equals("kubus://player/notification/on_player_speed_change")) {
            if (ConfigUtil.isEnabled(mContext)) {
                // The payload map's "count" is shown as a speed only when positive, so 512 becomes
                // "512KB/s"; the tips are refreshed even when the count is 0.
                Map<String, Object> map = (Map<String, Object>) event.data;
                Integer count = (Integer) map.get("count");
                if (0 < count) {
                    infoLayer.speedText = count + "KB/s";
                }
                infoLayer.updateTips();
            }
        } else if (eventType.equals("kubus://player/notification/on_post_vipad_play_start")) {
            infoLayer.hideControls();
        } else if (eventType.equals("kubus://player/notification/on_request_bitstream_list")) {
            // The request runs as a CPU task in the "FeedRequestStream" group rather than on the
            // posting thread; a payload "config" of "force_request" makes it forced.
            PlayerTaskHelper.postToGroup("FeedRequestStream",
                    TaskType.CPU, new Runnable() {
                    @Override
                        public void run() {
                        final String config = null != event.data ? ((HashMap<String, String>) event.data).get("config") : null;
                        boolean force = null != config && config.equals("force_request");
                        if (mPlayerContext == null) {
                            return;
                        }
                        final PlayVideoInfo info = player.currentPlayInfo;
                        // Plays whose sourceType is 4 are refused with a log, as are plays without
                        // video info.
                        if (null != info && info.sourceType == 4) {
                            AdapterForTLog.loge("YKPlayer-MelroVik","直播无法请求ups");
                            return;
                        }
                        SdkVideoInfo videoInfo = player.getVideoInfo();
                        if (videoInfo == null) {
                            AdapterForTLog.loge("YKPlayer-MelroVik","videoInfo 为空，无法进行request bitstream list");
                            return;
                        }
                        // A forced request clears needRequestBitstream and goes ahead; an unforced
                        // one only proceeds for offline-cached videos.
                        if (force) {
                            info.needRequestBitstream = false;
                        }
                        bitstreamRequested = false;
                        if (!videoInfo.isOfflineCache && !force) {
                            Logger2.log(TAG, "Vio is not cached, can't request bitstream list!");
                            return;
                        }
                        PlayLog.log(info.logTag, "请求ups补全码流列表" + info.videoKey);
                        // The callback gets the original config string, so it can tell a forced
                        // request from an unforced one.
                        player.requestBitStreamList(info, false, new FeedsBitstreamListCallback(FeedsPlayerCorePlugin.this, config, mPlayerContext));
                        }
                    }
            );
        } else if (eventType.equals("kubus://player/notification/on_retry_request_bitstream")) {
            Object obj = event.data;
            Map<String, String> map = (Map<String, String>) obj;
            String extra = map.get("extra");
            // Only extra "try" starts a retry, and a retry already in flight blocks a new one. The
            // request id is videoKey followed by nanoTime, such as "abc" + 123456789 giving
            // "abc123456789", and it is stored both here and on the play info.
            if (EXTRA_TRY.equals(extra)) {
                if (retrying) {
                    return;
                }
                if (mPlayerContext == null) {
                    return;
                }
                final PlayVideoInfo info = player.currentPlayInfo;
                if (null != info && info.sourceType == 4) {
                    AdapterForTLog.loge("YKPlayer-MelroVik","直播无法请求ups");
                    return;
                }
                UpsVideoInfoRequest request = new UpsVideoInfoRequest(mPlayerContext.getContext(),
                        mPlayerContext.getPlayerConfig(), null);
                info.needRetryRequest = true;
                info.retryRequested = true;
                retryRequestId = info.videoKey + System.nanoTime();
                retrying = true;
                info.requestId = retryRequestId;
                request.requestVideoInfo(info, new FeedsBitstreamRetryListener(this, mPlayerContext));
            }
        } else if (eventType.equals("kubus://player/notification/on_quality_change_success")) {
            // After a quality change, debug stats are reset when enabled, a refresh is posted and
            // the display refresh rate is applied again for the activity.
            if (ConfigUtil.isEnabled(mContext)) {
                infoLayer.speedHistory.clear();
                infoLayer.updateTips();
            }
            postRefreshMessage();
            player.applyRefreshRate(mPlayerContext.getActivity());
        } else if (eventType.equals("kubus://player/request/getyouku_video_info")) {
            mPlayerContext.getEventBus().response(event, player.videoInfoHolder);
        } else if (eventType.equals("kubus://player/notification/on_seek_stop")) {
            // Seeks are skipped in DLNA mode. The payload's "progress" goes to seekToFast when
            // direct seek is enabled, otherwise to seekTo.
            if (!ModeManager.isDlna(mPlayerContext)) {
                Map<String, Integer> yingshiHashMap = (Map<String, Integer>) event.data;
                Integer time = yingshiHashMap.get("progress");
                if (PlayerUtils.isDirectSeekEnabled(mPlayerContext)) {
                    player.seekToFast(time);
                } else {
                    player.seekTo(time);
                }
            }
        } else if (eventType.equals("kubus://flow/request/play_3g_tip_pengding_start")) {
            if (player != null) {
                player.setPlaybackParam(123, "0");
            }
        } else if (eventType.equals("kubus://gesture/notification/on_gesture_double_tap")) {
            // A double tap toggles between pause and start based on whether the player is playing
            // right now.
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        }
    }

    /**
     * Dispatches player info by the numeric "what" code. The debug layer is updated only when
     * ConfigUtil is enabled, but code 82001 is handled regardless and turns interaction processing
     * off.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_info", threadMode = ThreadMode.POSTING, priority = 1)
    public void handleVideoInfoEvent(Event event) {
        Map<String, Object> map = (Map<String, Object>) event.data;
        int what = -1;
        if (null != map) {
            what = (Integer) map.get("what");
        }
        if (null != map && ConfigUtil.isEnabled(mContext)) {
            Object object = map.get("object");
            if (what == 1017 && null != object) {
                // Codes 1017 and 1021 both update the debug info from the object's string; only
                // 1017 also records which player API is in use and refreshes the tips.
                infoLayer.alixMode = player.sessionContext.params.useNewApi ? "NewAlix" : "Alix";
                infoLayer.updateInfo(player.getVideoInfo(), object.toString());
                infoLayer.updateTips();
            }
            if (what == 1021 && null != object) {
                infoLayer.updateInfo(player.getVideoInfo(), object.toString());
            }
            if (what == 2008) {
                if (null != object) {
                    String preloadInfo = object.toString();
                    infoLayer.setPreloadText(preloadInfo);
                }
                infoLayer.updateTips();
            }
            if (what == 1033) {
                if (object != null) {
                    infoLayer.setStatusText(object.toString());
                }
                infoLayer.updateTips();
            }
            if (what == 1034) {
                if (null != object) {
                    infoLayer.sourceInfo = object.toString();
                }
            }
            if (what == 80005) {
                if (null != object) {
                    // a local address means the stream goes through the P2P proxy
                    if (object.toString().contains("127.0.0.1")) {
                        infoLayer.cdnType = "P2P";
                    } else {
                        infoLayer.cdnType = "CDN";
                    }
                    infoLayer.updateTips();
                }
            }
            if (what == 2010) {
                // Code 2010 carries its value in "arg1". The tracker lookup is wrapped in try, so
                // a failure there only logs and keeps the value already shown.
                int feelingCost = (Integer) map.get("arg1");
                infoLayer.setFeelingValue(feelingCost);
                infoLayer.updateTips();
                try {
                    String feelingStartStr = player.sessionContext.melroVikTracker.playTimeMap.get("feelingStartDuration");
                    if (!TextUtils.isEmpty(feelingStartStr)) {
                        infoLayer.feelingCost = feelingStartStr;
                    }
                } catch (Exception e) {
                    MiscUtils.logError("get feeling cost error:", e, TAG);
                }
            }
        }
        if (what == 82001) {
            int errorCode = (Integer) map.get("arg1");
            AdapterForTLog.loge("YKPlayer-MelroVik","内核处理互动数据出错:" + errorCode);
            dataEnabled = false;
        }
    }

    /**
     * Attachment is judged only by whether the holder view has a parent.
     */
    @Override
    public boolean isAttached() {
        return mHolderView.getParent() != null;
    }

    /**
     * Runs on the main thread with the highest priority, ahead of other subscribers. It picks up
     * the interaction request attached to the player and routes it by state: -1 installs pending
     * tasks that run when the data arrives, 1 succeeds, and 0 or -2 fail.
     */
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", threadMode = ThreadMode.MAIN, priority = Integer.MAX_VALUE)
    public void onRealVideoStart(Event event) {
        interactionData = player.interactionRequest;
        if (null == interactionData) {
            dataEnabled = false;
        } else {
            switch (interactionData.state) {
                case -1:
                    interactionData.pendingListener = new FeedsStartPlayTask(this, interactionData);
                    interactionData.pendingTask = new FeedsPreparePlayTask(this, interactionData);
                    break;

                case 0:
                    onInteractionDataFail(interactionData);
                    break;

                case 1:
                    onInteractionDataSuccess(interactionData);
                    break;

                case -2:
                    onInteractionDataFail(interactionData);
                    break;

                default:
                    break;
            }
        }
        // The background turns black unless the config's bitrate field equals 2.
        if (mPlayerContext.getPlayerConfig().bitrate != 2) {
            playerView.setBackgroundColor(Color.BLACK);
        }
        infoLayer.hideControls();
        player.registerHeadsetReceiver();
        postRefreshMessage();

        // The strategy is created at most once, and only when the remote config
        // "accsDownwardsStrategy" is "1"; a missing ConfigCenter counts as "0".
        if (accsDownwards == null) {
            PlayerLog.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "minset_config",
                    "accsDownwardsStrategy", "0");
            if ("1".equals(ConfigCenter.getInstance() != null
                    ? ConfigCenter.getInstance().getConfig("minset_config", "accsDownwardsStrategy", "0") : "0")) {
                accsDownwards = new AccsDownwardsStrategy(mPlayerContext);
            }
        }
        player.applyRefreshRate(mPlayerContext.getActivity());
    }

    /**
     * Last string written into renderData by dataProcessor, shared by the match and miss branches,
     * so each switch between them writes once; on_new_request resets it to null.
     */
    public String lastDataString;

    /**
     * Reads a counter kept as a string in the play info params: a missing value counts as "0", and
     * a non-digit value counts as 0, so "7" gives 7 and "-3" or "abc" gives 0.
     */
    public final int readIntParam(PlayVideoInfo info, String key) {
        String value = info.params.get(key);
        value = null != value ? value : "0";
        return TextUtils.isDigitsOnly(value) ? Integer.parseInt(value) : 0;
    }

    /**
     * Only screen mode 1 sends the local fullscreen broadcast; other values and a null payload are
     * ignored.
     */
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", threadMode = ThreadMode.POSTING, priority = 1)
    public void onScreenModeChange(Event event) {
        Integer mode = (Integer) event.data;
        if (null != mode && mode == 1) {
            Intent intent = new Intent("com.youku.phone.player.fullscreen");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

    /**
     * Starts true. It is switched off by failed interaction data, by disabling pick and by the
     * core error code 82001, and switched back on by new requests, by type-1 success and by
     * enabling pick.
     */
    public boolean dataEnabled = true;
    /**
     * "AI" uses the center computed for each frame. Any other name picks that person's center from
     * the frame when one is present, and "DEFAULT" also keeps the position the user dragged to.
     */
    public String pickSelect = PICK_AI;
    private static final String PICK_AI = "AI";
    private static final String PICK_DEFAULT = "DEFAULT";

    @Override
    public void release() {
        super.release();
    }

    /**
     * Bound to the main looper. It runs the runnables posted by dataProcessor and the interaction
     * callbacks, and handles MSG_RESET_PICK, which ends a drag and moves the window back to the
     * detected center when the pick window state is 1.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (Logger2.enabled) {
                StringBuilder sb = new StringBuilder();
                sb.append("mUiHandler handleMessage ");
                sb.append(msg);
            }
            switch (msg.what) {
                case MSG_RESET_PICK:
                    pickMoving = false;
                    if (1 == pickWindowState) {
                        setPickCenterWithOffset(centerPoint);
                    }
                    break;
            }
        }
    };

    /**
     * Hides the controls on the UI thread through the activity when one exists; otherwise it hides
     * them on the calling thread.
     */
    public Action2 playerRefreshListener = new Action2() {
        @Override
        public void run() {
            if (mPlayerContext != null && mPlayerContext.getActivity() != null) {
                mPlayerContext.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        infoLayer.hideControls();
                    }
                });
            } else {
                infoLayer.hideControls();
            }
        }
    };
    /**
     * On success, the debug layer is filled (when enabled) and cutAdInfo is taken from the
     * player's holder. On failure, cutAdInfo is rebuilt from the exception's video info, so the
     * cut-ad check in dataProcessor still has data.
     */
    public PlayEventAdapter videoInfoListener = new PlayEventAdapter() {
        @Override
        public void onGetVideoInfoSuccess(SdkVideoInfo sdkVideoInfo) {
            if (ConfigUtil.isEnabled(mContext)) {
                infoLayer.alixMode = player.sessionContext.params.useNewApi ? "NewAlix" : "Alix";
                infoLayer.offlineState = sdkVideoInfo.hasSpecialDrm() ? "Yes" : "No";
                if (player.sessionContext.params.playMode == 1) {
                    infoLayer.preloadInfo = sdkVideoInfo.playInfo.extras.get("preloadInfo");
                }
                if (sdkVideoInfo.getActiveUpsResult() != null && sdkVideoInfo.getActiveUpsResult().getController() != null) {
                    infoLayer.setClarityTips(String.valueOf(sdkVideoInfo.getActiveUpsResult().getController().startClarity),
                            String.valueOf(sdkVideoInfo.getActiveUpsResult().getController().tipSwitch));
                }
                infoLayer.updateTips();
            }
            cutAdInfo = player.videoInfoHolder;
        }

        @Override
        public void onGetVideoInfoFailed(GoPlayException e) {
            VideoUrlInfo cutAdInfoA = new VideoUrlInfo(e.videoInfo);
            cutAdInfo = cutAdInfoA;
        }
    };

    /**
     * Activity start posts a refresh; activity stop removes pending refresh messages from the
     * player's handler.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_start",
            "kubus://activity/notification/on_activity_stop"}, threadMode = ThreadMode.POSTING)
    public void onActivityStateChange(Event event) {
        if (event == null) {
            return;
        }
        String eventType = event.type;
        switch (eventType) {
            case "kubus://activity/notification/on_activity_start":
                postRefreshMessage();
                break;
            case "kubus://activity/notification/on_activity_stop":
                if (null != player) {
                    player.audioRouteHandler.removeMessages(MSG_VIDEO_REFRESH);
                }
                break;
        }
    }

    /**
     * Takes a window given in screen pixels (left, top, height) and turns it into rectangle
     * fractions of the video view, then sends it and the current center to the pick filter.
     */
    @Subscribe(eventType = "kubus://player/interaction/pick_window_setting", threadMode = ThreadMode.POSTING)
    public void updatePickWindow(Event event) {
        if (Logger2.enabled) {
            Logger2.log(TAG, "PICK_WINDOW_SETTING " + event.data);
        }

        if (player == null || !(event.data instanceof Map<?, ?>)) {
            return;
        }

        HashMap<String, String> filterMap = new HashMap<String, String>();

        // The window is sent as hidden when "enable" is the Integer 0 or when the pick window
        // state is not 1.
        boolean hidden = false;

        Object tmp = ((Map<?, ?>) event.data).get("enable");
        if (tmp instanceof Integer && 0 == (Integer) tmp) {
            hidden = true;
        }
        if (1 != pickWindowState) {
            hidden = true;
        }

        tmp = ((Map<?, ?>) event.data).get("left");
        Object tmp2 = ((Map<?, ?>) event.data).get("top");
        Object tmp3 = ((Map<?, ?>) event.data).get("height");

        // Geometry is recomputed only when left, top and height are all Integers. Example: a
        // 2000x1000 video in a 1000x1600 window gives halfScreenOffset 0.25, offsets 0.25 and
        // 0.75, and a video top of 300. Then left 100, top 400 and height 200 give pickLeft 0.3,
        // pickTop 0.1, pickRight 0.5 and pickBottom 0.3.
        if (tmp instanceof Integer && tmp2 instanceof Integer && tmp3 instanceof Integer) {
            View realView = playerView.getVideoView();
            if (realView == null) {
                return;
            }
            int video_height = realView.getMeasuredHeight();
            int video_width = realView.getMeasuredWidth();
            int window_height = 0;
            int window_width = 0;
            if (mPlayerContext.getActivity() != null) {
                window_height = PlayerUtils2.getScreenHeight(mPlayerContext.getActivity());
                window_width = PlayerUtils2.getScreenWidth(mPlayerContext.getActivity());
            } else {
                window_height = PlayerHelper.getDisplayHeight(mContext);
                window_width = PlayerHelper.getDisplayWidth(mContext);
            }
            visibleHeight = video_height;
            visibleWidth = window_width;
            halfScreenOffset = window_width * 0.5f / video_width;
            offsetLeft = (video_width - window_width) / 2f / video_width;
            offsetRight = (video_width + window_width) / 2f / video_width;
            pickLeft = (1.0f * ((Integer) tmp + (video_width - window_width) / 2f) / video_width);

            int top = (window_height - video_height) / 2;
            pickTop = 1.0f * ((Integer) tmp2 - top) / visibleHeight;
            // The window width in video pixels is height scaled by video_width / visibleHeight, so
            // the window covers the same fraction of the video's width as of its height: 400 of
            // 2000 and 200 of 1000 in the example above.
            pickRight = (1.0f * (1.0f * ((Integer) tmp3) * video_width / visibleHeight + (Integer) tmp + (video_width - window_width) / 2f) / video_width);
            pickBottom = 1.0f * ((Integer) tmp2 - top + (Integer) tmp3) / visibleHeight;
        }

        // Without any geometry computed so far, nothing is sent; later events without geometry
        // reuse the rectangle stored earlier.
        if (0 == halfScreenOffset) {
            if (Logger2.enabled) {
                Logger2.log(TAG, "updatePickWindow skip,not init halfScreenOffset");
            }
            return;
        }

        tmp = ((Map<?, ?>) event.data).get("mask");
        if (tmp instanceof Integer) {
            pickMask = (Integer) tmp;
        }

        // The filter always gets enable "1" and refresh "0" here; hiding is expressed through
        // "hidden" instead.
        filterMap.put("enable", "1");

        filterMap.put("hidden", hidden ? "1" : "0");

        filterMap.put("left", String.valueOf(pickLeft));
        filterMap.put("top", String.valueOf(pickTop));

        filterMap.put("right", String.valueOf(pickRight));
        filterMap.put("bottom", String.valueOf(pickBottom));

        filterMap.put("offset_left", String.valueOf(offsetLeft));
        filterMap.put("offset_right", String.valueOf(offsetRight));

        filterMap.put("visible_width", String.valueOf(visibleWidth));
        filterMap.put("visible_height", String.valueOf(visibleHeight));

        filterMap.put("refresh", "0");

        filterMap.put("mask", String.valueOf(pickMask));

        if (Logger2.enabled) {
            Logger2.log(TAG, "mPlayer.setFilter Player.FILTER_PICK, " + filterMap);
        }
        player.setFilter(FILTER_PICK, filterMap);

        // An active window follows the dragged position while moving and the detected center
        // otherwise; any other state uses 0.5, so with half 0.25 the offset becomes 0.25 and the
        // strip sits in the middle.
        setPickCenterWithOffset(1 == pickWindowState ? (pickMoving ? pickProgress : centerPoint) : 0.5f);

    }

    /**
     * A non-string or empty selection becomes "DEFAULT". "DEFAULT" cancels a pending reset and
     * holds the dragged position; any other name ends dragging, so the computed or per-person
     * center applies again.
     */
    @Subscribe(eventType = "kubus://player/interaction/pick_select", threadMode = ThreadMode.POSTING)
    public void onPickSelected(Event event) {
        if (Logger2.enabled) {
            Logger2.log(TAG, "onPickSelected " + event.data);
        }
        String select = event.data instanceof String ? (String) event.data : null;
        if (TextUtils.isEmpty(select)) {
            select = PICK_DEFAULT;
        }
        pickSelect = select;
        if (PICK_DEFAULT.equalsIgnoreCase(select)) {
            uiHandler.removeMessages(MSG_RESET_PICK);
            pickMoving = true;
        } else {
            pickMoving = false;
        }
        if (Logger2.enabled) {
            Logger2.log(TAG, "PICK_SELECT mSelect=" + pickSelect);
        }
    }

    /**
     * Applies a Float delta to the drag position, starting from the detected center when no drag
     * is active. Example: centerPoint 0.6 with delta 0.5 gives 1.1, clamped to 1.0. Unless the
     * selection is "DEFAULT", the window returns to the detected center 3000 ms after the last
     * move.
     */
    @Subscribe(eventType = {"kubus://player/interaction/pick_move"}, threadMode = ThreadMode.POSTING)
    public void movePick(Event event) {
        if (Logger2.enabled) {
            Logger2.log(TAG, "PICK_MOVE " + event.data);
        }
        if (event.data instanceof Float) {
            Float offset = (Float) event.data;

            if (!pickMoving) {
                pickProgress = centerPoint;
            }

            pickProgress += offset;
            if (pickProgress < 0.0f) {
                pickProgress = 0.0f;
            }
            if (pickProgress > 1f) {
                pickProgress = 1f;
            }
            pickMoving = true;
            setPickCenterWithOffset(pickProgress);

            uiHandler.removeMessages(MSG_RESET_PICK);
            if (!PICK_DEFAULT.equalsIgnoreCase(pickSelect)) {
                uiHandler.sendEmptyMessageDelayed(MSG_RESET_PICK, 3000);
            }

            // Each move asks for the controls to stay visible.
            mPlayerContext.getEventBus().post(new Event("kubus://player/request/show_control_continue"));
        }
    }

    /**
     * The payload map's "value" becomes the pick controller's cut mode.
     */
    @Subscribe(eventType = "kubus://player/notification/notify_change_video_cut_mode", threadMode = ThreadMode.MAIN, priority = 1)
    public void onCutModeChange(Event event) {
        Map<String, Object> params = (Map<String, Object>) event.data;
        int newMode = (Integer) params.get("value");
        pickController.setCutMode(newMode);
    }

    /**
     * The orientation goes to the media player's handler when it has one; the pick controller is
     * updated and recalculated either way.
     */
    @Subscribe(eventType = "kubus://player/notification/notify_change_video_orientation", threadMode = ThreadMode.MAIN, priority = 1)
    public void onVideoOrientationChange(Event event) {
        Map<String, Object> params = (Map<String, Object>) event.data;
        int orientation = (Integer) params.get("value");
        BaseMediaPlayer2 mediaPlayer2 = player.mediaPlayer;
        if (mediaPlayer2.mHandler != null) {
            mediaPlayer2.mHandler.post(new VideoOrientationTask(mediaPlayer2, orientation));
        }
        pickController.orientation = orientation;
        pickController.recalculate();
    }

    /**
     * After all plugins exist, the player is told so and bound to the player context.
     */
    @Subscribe(eventType = "kubus://player/notification/on_plugins_create_finish", threadMode = ThreadMode.MAIN, priority = 1)
    public void onPluginCreated(Event event) {
        player.onPluginCreated(true);
        player.attachPlayerContext(mPlayerContext);
    }

    /**
     * Detaches this plugin from the player: it removes the event poster, the video info listener
     * and the focus strategy, clears the action and data listeners, releases the state bridge and
     * resets the player.
     */
    @Subscribe(eventType = "kubus://feed/notify_remove_listener", threadMode = ThreadMode.POSTING, priority = 1)
    public void removePlayerListener(Event event) {
        if (mPlayerContext != null) {
            player.removePlayEventListener(mPlayerContext.getEventPoster());
            EventPoster eventPoster = mPlayerContext.getEventPoster();
            if (player.sessionContext.listeners.contains(eventPoster)) {
                player.sessionContext.listeners.remove(eventPoster);
            }
        }
        if (videoInfoListener != null) {
            player.removePlayEventListener(videoInfoListener);
        }
        if (windowFocusListener != null) {
            if (player.sessionContext.interceptorList.contains(windowFocusListener)) {
                player.sessionContext.interceptorList.remove(windowFocusListener);
            }
        }
        player.sessionContext.actionListener = null;
        player.clearDataListener(null);
        player.stateBridge.release();
        player.resetPlayer();

    }
}
