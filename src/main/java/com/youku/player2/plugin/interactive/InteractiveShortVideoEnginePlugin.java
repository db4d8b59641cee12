/*
 * Runs an interactive engine for the player's short-video page mode and switches the rest of the
 * player between an interactive plugin set and a normal one. Construction forces full screen and
 * registers the plugin on the player event bus. The first external-params event reads routing
 * values from a sticky Bundle and then starts the engine, wiring in a PlayerDriver, PaymentDriver,
 * preloader map and UI factory. Engine callbacks move mEngineState between the numeric states 0 to
 * 4 and react to map display and chapter completion. The mIsFirstComeIn and mIsSameChapter flags,
 * shared across handlers, decide whether a new video-info success restarts the engine or returns
 * the player to normal mode. VvArgs are kept per vid from view start to view end.
 */
package com.youku.player2.plugin.interactive;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.common.helpers.MiscUtils;
import app.detail.playend.PlayEndInfoAccessor;
import app.interact.engine.EngineContext;
import app.interact.engine.InteractiveEngine;
import app.interact.engine.NodePreLoader;
import app.log3.Logger2;
import app.player2.Player;
import app.player2.VideoParams;
import playback.session.VideoInfoAccessor;
import app.player.mode.VideoTypeUtils;
import app.player.util3.PlayerUtils;
import lib.player.ups.model.UpsInfo;
import app.core.service.lookup.TLogReporter;
import app.base.api.config.LoginHelper;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.plugin.config.PluginConfig;

import com.alibaba.fastjson.JSON;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onepage.service.detail.playmode.PlayModeService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginManager;
import com.youku.player2.plugin.interactive.monitor.IVideoInfoPreloadCallback;
import com.youku.player2.plugin.interactive.monitor.VideoInfoPreloader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Event-driven plugin: the three subscriber methods, each with its own thread mode and priority,
 * call the private helpers below. Those helpers share the engine, the driver and the chapter flags
 * through fields.
 */
public class InteractiveShortVideoEnginePlugin extends InteractiveEngineBasePlugin {
    /**
     * Flag value passed to every disablePlugin call made here; the value passed to every
     * enablePlugin call is on the next line.
     */
    private static final int PLUGIN_DISABLE_FLAG = 40;
    private static final int PLUGIN_ENABLE_FLAG = 16;
    public static final String PLUGIN_NAME = "interactive_short_video_engine";
    /**
     * Names that stay enabled in interactive mode; any enabled plugin outside this set and the
     * interactive-only set is disabled on entering that mode.
     */
    private static final HashSet<String> sInteractivePlugins = new HashSet<>();
    /**
     * Plugins that are enabled on entering interactive mode and disabled again when the player
     * returns to normal mode.
     */
    private static final HashSet<String> sInteractiveOnlyPlugins = new HashSet<>();
    private final String TAG = "InteractiveShortVideoEnginePlugin";

    /**
     * Routing values read by fetchISVRouterInfo; the start point and node id are applied only on
     * the first engine start, while the page source is applied on every start.
     */
    private String mISVDefaultNodeId;
    private Integer mISVDefaultStartPoint;
    private String mISVPageSource;

    /**
     * True when the player was not playing as the map began to show, so hiding the map does not
     * resume playback.
     */
    private boolean mPausedBeforeShowMap;
    /**
     * Script version from the last finished engine load; createVvArgs uses it when the engine has
     * no version.
     */
    private String mScriptVersion;
    private IvViewContainer mViewContainer;
    /**
     * Set when the routing action asks for the story map; read and cleared once, after the first
     * load finishes in state 1.
     */
    private boolean mNeedShowStoryMap = false;

    /**
     * VvArgs captured at each material-video view start, keyed by vid, and removed when the
     * matching view end is handled.
     */
    private final HashMap<String, InteractiveEnginePlugin.VvArgs> mVid2VvArgsMap = new HashMap<>();

    static {
        // PLUGIN_NAME is in the set, so entering interactive mode never disables this plugin.
        MiscUtils.addAll(sInteractivePlugins, "player", "player_error", "player_3g_tip", "china_mobile_free_flow");
        MiscUtils.addAll(sInteractivePlugins, "china_unicom_tip", "player_3g_data_tip", "player_back", "player_volume");
        MiscUtils.addAll(sInteractivePlugins, "player_brightness", "player_water_mark", "player_control_manager", "orientation_control");
        MiscUtils.addAll(sInteractivePlugins, "player_full_screen_top", "thumb_nail", "player_request_loading", "player_buffering");
        MiscUtils.addAll(sInteractivePlugins, PLUGIN_NAME, "player_change_quality_tip", "toptip_plugin", "danmuku_setting");
        MiscUtils.addAll(sInteractivePlugins, "hdr_tip", "hdr_plugin", "player_full_control", "player_quality_settings");
        MiscUtils.addAll(sInteractivePlugins, "player_speed", "share", "player_gesture", "danmaku_holder");
        MiscUtils.addAll(sInteractivePlugins, "danmuku_edit_word", "series", "player_pay_page", "pay_tip");
        sInteractivePlugins.add("player_small_control");

        sInteractiveOnlyPlugins.add("interactive_video_cover");
        sInteractiveOnlyPlugins.add("interactive_video_guide");
    }

    /**
     * While true, on_get_video_info_success returns at once; play-next, a later external-params
     * event and login-to-play clear it so the next video-info success is handled.
     */
    private boolean mIsSameChapter = true;
    /**
     * True until the first external-params event; that event alone creates the engine from the
     * routing values, while later ones reset it.
     */
    private boolean mIsFirstComeIn = true;
    private VideoInfoPreloader mVideoInfoPreloader;
    /**
     * Hands preloaded video info for a chapter to the driver, but only once an engine with a
     * player and a driver exist; otherwise the result is dropped.
     */
    private IVideoInfoPreloadCallback mVideoInfoPreloadCallback = new IVideoInfoPreloadCallback() {
        @Override
        public void onGetVideoInfo(final String chapterId, final UpsInfo upsInfo) {
            if (mEngine != null && mEngine.engineContext.player != null && mVideoPlayerDriver != null) {
                mVideoPlayerDriver.setChapterVideoInfo(chapterId, upsInfo);
            }
        }
    };

    /**
     * Resets the static EngineContext counter, builds the layer container on this plugin's
     * placeholder view, and starts the preloader before any event can arrive.
     */
    public InteractiveShortVideoEnginePlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        TLogReporter.getInstance().track("player_isv_plugin_init", true);
        EngineContext.counter = 0;
        mViewContainer = new IvViewContainer(context.getContext(), mPlayerContext.getLayerManager(), mLayerId, mPlayerContext.getPluginManager().getViewPlaceholder(mName));
        mVideoInfoPreloader = new VideoInfoPreloader(context);
        mVideoInfoPreloader.init();
        // 全屏
        fixPlayerToFullScreenMode();
        // Registration comes last, so no subscriber method runs before the container, preloader
        // and full-screen mode are set up.
        context.getEventBus().register(this);
    }

    /**
     * Synchronous request over the event bus; onVideoPlayComplete uses the answer to choose
     * between playing next and showing the controls.
     */
    private boolean canPlayNext() {
        return PlayerUtils.requestBooleanByName(getPlayerContext(), "kubus://player/request/has_next_video");
    }

    /**
     * Cancels the event on the player event bus after a back press has been consumed; with no
     * context or bus it only logs an error.
     */
    private void cancelEvent(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "cancelEvent() - event:" + event);
        }
        PlayerContext playerContext = mPlayerContext;
        EventBus eventBus = null;
        boolean valid = false;
        if (playerContext != null) {
            eventBus = playerContext.getEventBus();
            valid = eventBus != null;
        }
        if (valid) {
            eventBus.cancelEvent(event);
        } else {
            Logger2.logErrorWithTag(TAG, "cancelEvent() - invalid context,"
                    + " playerContext:" + playerContext
                    + " eventBus:" + eventBus);
        }
    }

    /**
     * Requires context, config, plugin manager and plugin map to be non-null, otherwise only logs.
     * Example: "player_speed" is in the set and is enabled if off, while an enabled plugin named
     * in neither set is disabled.
     */
    private void changeVideoPlayerToInteractiveMode() {
        Logger2.logVerbose(TAG, "changeVideoPlayerToInteractiveMode()");
        PlayerContext context = mPlayerContext;
        VideoParams playerConfig = null;
        PluginManager plm = null;
        Map<String, AbsPlugin> plugins = null;
        boolean valid = false;
        if (context != null) {
            playerConfig = context.getPlayerConfig();
            if (playerConfig != null) {
                plm = context.getPluginManager();
                if (plm != null) {
                    plugins = plm.getPlugins();
                    if (plugins != null) {
                        valid = true;
                    }
                }
            }
        }
        if (valid) {
            // Fixed bitrate value for interactive mode; normal mode writes 0 back.
            playerConfig.bitrate = 6;
            for (AbsPlugin plugin : plugins.values()) {
                String name = plugin.getName();
                // Membership in either set keeps a plugin on; plugins that are already in the
                // wanted state are not touched.
                if (sInteractivePlugins.contains(name) || sInteractiveOnlyPlugins.contains(name)) {
                    if (!plugin.isEnable()) {
                        plm.enablePlugin(name, PLUGIN_ENABLE_FLAG);
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose(TAG, MiscUtils.concat("changeVideoPlayerToInteractiveMode() - enabled plugin:", name));
                        }
                    }
                } else if (plugin.isEnable()) {
                    plm.disablePlugin(name, PLUGIN_DISABLE_FLAG);
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose(TAG, "changeVideoPlayerToInteractiveMode() - disabled plugins:"
                                + plugin);
                    }
                }
            }
        } else {
            Logger2.logErrorWithTag(TAG, "changeVideoPlayerToInteractiveMode() - invalid context,"
                    + " playerContext:" + context
                    + " playerConfig:" + playerConfig
                    + " plm:" + plm
                    + " plugins:" + plugins);
        }
    }

    /**
     * Reverse of the interactive switch: bitrate 0, interactive-only plugins off, every other
     * disabled plugin back on, and each re-enabled plugin receives a copy of forwardEvent.
     */
    private void changeVideoPlayerToNormalMode(Event forwardEvent) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "changeVideoPlayerToNormalMode()"
                    + " - forwardEvent:" + forwardEvent);
        }
        PlayerContext context = mPlayerContext;
        VideoParams playerConfig = null;
        PluginManager plm = null;
        Map<String, AbsPlugin> plugins = null;
        boolean valid = false;
        if (context != null) {
            playerConfig = context.getPlayerConfig();
            if (playerConfig != null) {
                plm = context.getPluginManager();
                if (plm != null) {
                    plugins = plm.getPlugins();
                    if (plugins != null) {
                        valid = true;
                    }
                }
            }
        }
        if (valid) {
            playerConfig.bitrate = 0;
            for (AbsPlugin plugin : plugins.values()) {
                String name = plugin.getName();
                boolean debugEnable = Logger2.debugEnabled;
                if (debugEnable) {
                    Logger2.logVerbose(TAG, MiscUtils.concat("changeVideoPlayerToNormalMode() - handle plugin:", name));
                }
                if (sInteractiveOnlyPlugins.contains(name)) {
                    if (plugin.isEnable()) {
                        plm.disablePlugin(name, PLUGIN_DISABLE_FLAG);
                        if (debugEnable) {
                            Logger2.logVerbose(TAG, MiscUtils.concat("changeVideoPlayerToNormalMode() - disabled plugin:", name));
                        }
                    }
                } else {
                    if (!plugin.isEnable()) {
                        plm.enablePlugin(name, PLUGIN_ENABLE_FLAG);
                        if (debugEnable) {
                            Logger2.logVerbose(TAG, MiscUtils.concat("changeVideoPlayerToNormalMode() - enabled plugin:", name));
                        }
                        // Forward a copy of the triggering event to the re-enabled plugin
                        if (forwardEvent != null) {
                            // The only caller passes the video-info-success event, so each plugin
                            // this loop re-enables gets its own Event with the same type, message,
                            // data and target.
                            Event event = new Event(forwardEvent.type, forwardEvent.message);
                            event.data = forwardEvent.data;
                            event.target = forwardEvent.target;
                            sendEvent(plugin, event);
                            if (debugEnable) {
                                Logger2.logVerbose(TAG, MiscUtils.newBuilder("changeVideoPlayerToNormalMode() - send event:")
                                        .append(forwardEvent.type)
                                        .toString());
                            }
                        }
                    }
                }
            }
            // 恢复横竖屏切换
            sendEvent(null, new Event("kubus://screen/notification/orientation_enable"));
        } else {
            Logger2.logErrorWithTag(TAG, "changeVideoPlayerToNormalMode() - invalid context,"
                    + " playerContext:" + context
                    + " plm:" + plm
                    + " plugins:" + plugins);
        }
    }

    /**
     * Returns false with no player or media info; otherwise returns the accessor's flag, and the
     * caller switches to screen mode 0 only when this is false.
     */
    private boolean checkIfVerticalVideo() {
        Player player = mPlayerContext.getPlayer();
        if (player != null) {
            VideoInfoAccessor ac = player.getMediaInfo();
            if (ac != null) {
                boolean isVerticalVideo = ac.isVipOnly();
                return isVerticalVideo;
            }
        }
        return false;
    }

    /**
     * Posted as sticky with data true, so subscribers that register later still see that the
     * controls are shown.
     */
    private void continueShowControl() {
        if (mVideoPlayerDriver != null) {
            mVideoPlayerDriver.setPlayerControllerVisibility(true);
        }
        Event evt = new Event("kubus://player/notification/notify_control_show_change");
        evt.data = true;
        mPlayerContext.getEventBus().postSticky(evt);
    }

    /**
     * Node ids stay null without an engine, and the script version falls back to mScriptVersion
     * when the engine has none.
     */
    private InteractiveEnginePlugin.VvArgs createVvArgs() {
        String scriptVersion = null;
        String nextNodeId = null;
        String referNodeId = null;
        if (mEngine != null) {
            scriptVersion = mEngine.engineContext.scriptVersion;
            nextNodeId = mEngine.getCurrentNodeId();
            referNodeId = mEngine.getReferNodeId();
        }
        if (scriptVersion == null) {
            scriptVersion = mScriptVersion;
        }
        return new InteractiveEnginePlugin.VvArgs(mChapterId, getVvSessionId(), scriptVersion,
                nextNodeId, referNodeId);
    }


    /**
     * Reads the sticky external-params Bundle; mNeedShowStoryMap is reset before the page-mode
     * check, so outside "isv" mode it stays false and no routing field changes.
     */
    private void fetchISVRouterInfo() {
        Event externalParamsEvent = mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/external_params");
        if (externalParamsEvent != null && externalParamsEvent.data instanceof Bundle) {
            mNeedShowStoryMap = false;
            Bundle b = (Bundle) externalParamsEvent.data;
            if (!isISVMode()) {
                return;
            }
            String isv_action = b.getString("isv_action");
            // Chapter id lookup: "vid" first, else "video_id", else "showid" mapped through the
            // engine preloader's vidSpmMap. Example: no vid and showid "s1" gives
            // vidSpmMap.get("s1"), which is "" when the map is missing.
            mChapterId = b.getString("vid");
            if (TextUtils.isEmpty(mChapterId)) {
                String showId = b.getString("video_id");
                if (TextUtils.isEmpty(showId)) {
                    showId = b.getString("showid");
                }
                if (!TextUtils.isEmpty(showId)) {
                    // Dereferences mEngine, so it relies on the engine being created first, as the
                    // external-params handler does.
                    mChapterId = mEngine.preLoadManager != null && mEngine.preLoadManager.vidSpmMap != null ? mEngine.preLoadManager.vidSpmMap.get(showId) : "";
                }
            }
            //预缓存视频信息
            if (mVideoInfoPreloader != null) {
                // Starts fetching chapter info early; the result reaches the driver through
                // mVideoInfoPreloadCallback.
                mVideoInfoPreloader.preloadChapterVideoInfo(mPlayerContext, mChapterId, mVideoInfoPreloadCallback);
            }
            PlayEndInfoAccessor playEndInfoAccessor = TLogReporter.getPlaybackManager(mPlayerContext.getActivity()).getNowPlayingVideo();
            if (playEndInfoAccessor != null) {
                playEndInfoAccessor.setSubtitle(mChapterId);
            }
            if (!TextUtils.isEmpty(isv_action)) {
                if ("isv_show_story_map".equals(isv_action)) {
                    mNeedShowStoryMap = true;
                }
            }
            // A non-empty nextNodeId wins over nodeId; if both are empty, the default node is
            // nodeId as read, which may be null.
            String nodeId = b.getString("nodeId");
            String nexNodeId = b.getString("nextNodeId");
            if (!TextUtils.isEmpty(nexNodeId)) {
                mISVDefaultNodeId = nexNodeId;
            } else {
                mISVDefaultNodeId = nodeId;
            }
            // "45" gives 45; "4.5" or any text that fails to parse, and an empty or missing value,
            // all give null, so no start point is set.
            String startPoint = b.getString("point");
            if (!TextUtils.isEmpty(startPoint)) {
                try {
                    mISVDefaultStartPoint = Integer.parseInt(startPoint);
                } catch (Exception e) {
                    mISVDefaultStartPoint = null;
                }
            } else {
                mISVDefaultStartPoint = null;
            }
            mISVPageSource = b.getString("source");
        } else {
            Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> fetchISVRouterInfo() >>> event data is null !");
        }
    }


    // 全屏
    private void fixPlayerToFullScreenMode() {
        ModeManager.changeScreenMode(mPlayerContext, 2);
        // Locks orientation so rotation cannot leave full screen; changeVideoPlayerToNormalMode
        // sends the matching enable.
        sendEvent(null, new Event("kubus://screen/notification/orientation_disable"));
    }

    /**
     * Inflates the container on first use only; later calls return the same view, cast to
     * FrameLayout.
     */
    private FrameLayout getInteractiveLayerContainer() {
        if (!mViewContainer.isInflated()) {
            mViewContainer.inflate();
        }
        return (FrameLayout) mViewContainer.getView();
    }

    /**
     * Returns an empty string when there is no engine or UI state to ask.
     */
    private String getJewelBoxIcon() {
        if (mEngine != null && mEngine.engineState2 != null) {
            return mEngine.engineState2.getJewelBoxIcon();
        }
        return "";
    }

    /**
     * Returns an empty map when no VvArgs are stored for the vid; callers send an update only when
     * the map has entries. Values copied from VvArgs may be null.
     */
    private HashMap<String, String> getVvArgsData(String vid) {
        HashMap<String, String> vvArgsData = new HashMap<>();
        InteractiveEnginePlugin.VvArgs vvArgs = mVid2VvArgsMap.get(vid);
        if (vvArgs != null) {
            vvArgsData.put("iv_chapter_vid", vvArgs.chapterId);
            vvArgsData.put("iv_script_ver", vvArgs.scriptVersion);
            vvArgsData.put("iv_session_id", vvArgs.vvSessionId);
            vvArgsData.put("nodeID", vvArgs.currentNodeId);
            vvArgsData.put("referNodeID", vvArgs.referNodeId);
        }
        Logger2.logErrorWithTag(TAG, "getVvArgsData " +  PlayerUtils.mapToJson(vvArgsData));
        return vvArgsData;
    }

    /**
     * False when the engine or its UI state is missing, so the request handler gets a plain
     * boolean answer.
     */
    private boolean hasDiscoveryMap() {
        return mEngine != null && mEngine.engineState2 != null && mEngine.engineState2.hasDiscoveryMap();
    }

    private boolean hasJewelBox() {
        return mEngine != null && mEngine.engineState2 != null && mEngine.engineState2.hasJewelBox();
    }

    /**
     * True only when an activity exists and the current play mode's page mode equals "isv".
     */
    private boolean isISVMode() {
        if (mPlayerContext != null && mPlayerContext.getActivity() != null) {
            PlayModeService service = TLogReporter.getPlayModeService(mPlayerContext.getActivity());
            return service != null && service.getCurrentPlayMode() != null && "isv".equals(service.getCurrentPlayMode().getPageMode());
        }
        return false;
    }

    /**
     * The engine is reset before anything else. With a next video and auto-play on (default true),
     * clearing mIsSameChapter lets the next video-info success restart the engine; otherwise the
     * controls are shown.
     */
    private void onVideoPlayComplete() {
        resetInteractiveEngine();
        if (canPlayNext()
                && LoginHelper.getBoolean("isAutoPlayNext", true)) {
            // 播放下一个视频
            mIsSameChapter = false;
            Event evt = new Event("kubus://player/request/play_next");
            HashMap<String, Object> params = new HashMap<>();
            // The play-next request carries the parameter "value" set to false.
            params.put("value", false);
            evt.data = params;
            mPlayerContext.getEventBus().post(evt);
            MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
        } else {
            continueShowControl();
        }
    }

    /**
     * Restarts the engine from its first node unless the state is 0; after the engine reports all
     * nodes done (state 0) this only logs.
     */
    private void replayFirstNode() {
        InteractiveEngine engine = mEngine;
        if (!checkEngineState(0) && engine != null) {
            Logger2.logVerbose(TAG, "replayFirstNode() - replay first node");
            engine.restart();
        } else {
            Logger2.logErrorWithTag(TAG, "replayFirstNode() - invalid state:" + mEngineState
                    + " or no engine:" + engine);
        }
    }

    /**
     * Replays the current chapter with the file id and play mode of the media now loaded; does
     * nothing without a driver, player or media info.
     */
    private void replayMaterialVideo() {
        PlayerContext context = mPlayerContext;
        if (mVideoPlayerDriver == null) {
            return;
        }
        Player player = null;
        VideoInfoAccessor mediaInfo = null;
        boolean valid = false;
        if (context != null) {
            player = context.getPlayer();
            if (player != null) {
                mediaInfo = player.getMediaInfo();
                if (mediaInfo != null) {
                    valid = true;
                }
            }
        }
        if (valid) {
            if (mVideoPlayerDriver != null) {
                mVideoPlayerDriver.play(mChapterId, mediaInfo.getFileId(), mediaInfo.getPlayMode());
            }
        }
    }

    private void showUserStoryMap() {
        // The "map clicked" preference is written on every call, even when the map is already
        // showing and nothing else happens.
        LoginHelper.putBoolean(IvGuideLayoutView.SP_NAME, IvGuideLayoutView.SP_KEY_MAP_CLICKED, true);
        if (mEngine != null && mEngine.engineState2 != null && !mEngine.engineState2.isMapShowing()) {
            // The pause ad is hidden first so it does not sit over the map.
            sendEvent(null, new Event("kubus://advertisement/request/hide_pause_ad"));
            mEngine.engineState2.showMap();
        }
    }



    /**
     * Can run many times: each call refreshes the session id, reuses or creates the engine,
     * releases and resets one that is already initialized, and builds a new PlayerDriver and
     * PaymentDriver. Any exception hides the loading view and leaves the state unchanged.
     */
    private void startInteractiveEngine() {
        Logger2.logVerbose(TAG, "startInteractiveEngine()");
        Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> startInteractiveEngine() !");
        setRequestLoadingVisibility(true);
        refreshVvSessionId();
        if (mEngine == null) {
            mEngine = InteractiveEngine.create(mPlayerContext.getActivity());
        }
        mEngine.engineContext.context = mPlayerContext.getActivity();
        mEngine.engineContext.container = getInteractiveLayerContainer();
        // Callback codes: 0 load finished, 1 all nodes done, 2 map showing, 3 map hidden, 4
        // full-screen check, 5 guide tips, 6 chapter preload.
        mEngine.engineContext.infoListener = new InteractiveEngine.InfoListener() {
            @Override
            public void onInfo(InteractiveEngine engine, int what, final Map<String, Object> extra) {
                boolean debugEnable = Logger2.debugEnabled;
                if (debugEnable) {
                    Logger2.logVerbose(TAG, MiscUtils.newBuilder("onInfo() - what:")
                            .append(what)
                            .append(" extra:")
                            .append(JSON.toJSONString(extra))
                            .toString());
                }
                Logger2.logVerbose("IVE>>>Engine", MiscUtils.newBuilder("InteractiveEnginePlugin >>> onInfo() : what:").append(what).append(" " + "extra:").append(JSON.toJSONString(extra)).toString());
                switch (what) {
                    case 0:
                        // loading finished: move to the running or paused state
                        if (checkEngineState(1)) {
                            setEngineState(3);
                            Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> fixPlayerToFullScreenMode() !");
                            View view = getInteractiveLayerContainer();
                            if (view != null) {
                                // Posted to the container's UI queue, so the story map opens only
                                // after the current callback and layout work have run.
                                view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mNeedShowStoryMap) {
                                            mNeedShowStoryMap = false;
                                            showUserStoryMap();
                                        }
                                    }
                                });
                            }
                        } else if (checkEngineState(2)) {
                            setEngineState(4);
                        }
                        // Runs after the transition above, so a load that finishes in state 2
                        // becomes 4 and is paused at once.
                        if (checkEngineState(4)) {
                            pauseInteractiveEngine();
                        }
                        // Once cleared, later PlayerDriver instances are created with
                        // page-first-init false.
                        mIsPageFirstInit = false;
                        mScriptVersion = engine.engineContext.scriptVersion;
                        if (debugEnable) {
                            Logger2.logVerbose(TAG, "onInfo() - script version:"
                                    + mScriptVersion);
                        }
                        setRequestLoadingVisibility(false);
                        break;
                    case 1:
                        if (debugEnable) {
                            Logger2.logVerbose(TAG, "onInfo() - engine state:"
                                    + mEngineState);
                        }
                        // The map is hidden only while the engine still holds a context.
                        InteractiveEngine engine1 = mEngine;
                        if (engine1 != null) {
                            if (engine1.engineContext.context != null) {
                                engine1.engineState2.hideMap();
                            }
                        }
                        // 所有节点都播完后就结束了
                        if (!checkEngineState(0)) {
                            // Setting state 0 before the completion handler means repeated end
                            // callbacks trigger play-next or control display only once.
                            setEngineState(0);
                            onVideoPlayComplete();
                        }
                        break;
                    case 5:
                        // forward the guide tips source
                        Event showIvGuideevent = new Event("kubus://player/function/show_iv_guide_tips");
                        showIvGuideevent.data = extra.get("tips_source");
                        sendEvent(null, showIvGuideevent);
                        break;
                    case 6:
                        // preload the chapter's video info
                        setEngineState(1);
                        if (mVideoInfoPreloader != null && mEngine != null) {
                            mVideoInfoPreloader.preloadChapterVideoInfo(mPlayerContext, mEngine.engineContext.chapterId, mVideoInfoPreloadCallback);
                        }
                        break;
                    case 2:
                        // map about to show: pause playback, remembering whether it was already paused
                        if (checkEngineState(3) || checkEngineState(1)) {
                            // Pauses only if the driver is actually playing; with no driver the
                            // map counts as opened over a paused player.
                            if (mVideoPlayerDriver != null && mVideoPlayerDriver.isPlaying()) {
                                mPausedBeforeShowMap = false;
                                pauseInteractiveEngine();
                            } else {
                                mPausedBeforeShowMap = true;
                            }
                        }
                        break;
                    case 3:
                        // map hidden: resume unless it was paused before
                        if (!mPausedBeforeShowMap && (checkEngineState(2)
                                || checkEngineState(4))) {
                            resumeInteractiveEngine();
                        }
                        break;
                    case 4:
                        // keep the player in full screen
                        if (!ModeManager.isFullScreen(mPlayerContext)
                                && !ModeManager.isVerticalFullScreen(mPlayerContext)) {
                            fixPlayerToFullScreenMode();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        registerWeexModuleOrComponent();
        try {
            // Releases and resets an engine left from an earlier chapter before it is wired to the
            // new driver.
            if (mEngine.initialized) {
                mEngine.release();
                mEngine.reset();
            }
            mVideoPlayerDriver = new PlayerDriver(mPlayerContext, mSdkVideoInfo);
            // The driver created here always runs with both short-video flags set to true.
            mVideoPlayerDriver.isISVMode(true);
            mVideoPlayerDriver.isISVNavMode(true);
            mVideoPlayerDriver.isPageFirstInit(mIsPageFirstInit);
            mVideoPlayerDriver.setInteractiveEngine(mEngine);
            mEngine.engineContext.player = mVideoPlayerDriver;
            mVideoPlayerDriver.setVideoInfoPreloader(mVideoInfoPreloader);
            PaymentDriver payDriver = new PaymentDriver(mPlayerContext);
            mEngine.engineContext.paymentDriver = payDriver;

            HashMap<String, NodePreLoader> preLoaderMap = new HashMap<>(8);
            // One preloader, registered under the key "interactive" and bound to the current
            // engine.
            preLoaderMap.put("interactive", new PreLoaderImpl(mEngine));
            mEngine.engineContext.preLoaders = preLoaderMap;

            IvUiResFactory uiFactory = new IvUiResFactory();
            mEngine.engineContext.engineState = uiFactory;

            String chapterId = mChapterId;
            mEngine.engineContext.chapterId = chapterId;
            // Only the first start applies the routing node id and start point; later starts clear
            // the token and pass -1 as the start point.
            if (mIsFirstComeIn) {
                if (mISVDefaultStartPoint != null) {
                    mEngine.setStartPoint(mISVDefaultStartPoint);
                }
                String token = mISVDefaultNodeId;
                mEngine.engineContext.token = token;
            } else {
                mEngine.engineContext.token = null;
                mEngine.setStartPoint(-1);
            }
            String ticket = mISVPageSource;
            mEngine.engineContext.ticket = ticket;
            // Set to true on every start, before load.
            mEngine.engineContext.finished = true;
            mEngine.load();
            // Starts only when load left the engine initialized; otherwise no start is tracked and
            // the state stays as it was.
            if (mEngine.initialized) {
                TLogReporter.getInstance().track("player_isv_engine_start", true);
                mEngine.start();
                setEngineState(1);
            }
        } catch (Exception e) {
            Logger2.logErrorWithTag(TAG, "startInteractiveEngine() - failed to start engine:" + e);
            setRequestLoadingVisibility(false);
        }
    }

    /**
     * Main-thread handler for user actions and player errors; all of them are ignored unless the
     * current video is interactive or material.
     */
    @Subscribe(eventType = {"kubus://player/function/iv_replay",
            "kubus://player/notification/iv_replay_material_video",
            "kubus://player/notification/on_iv_map_btn_clicked",
            "kubus://player/notification/on_iv_jewel_box_clicked",
            "kubus://player/notification/on_iv_play_next_clicked",
            "kubus://player/notification/on_player_error"}, threadMode = ThreadMode.MAIN)
    public void handleEventInMainThread(final Event event) {
        if (!VideoTypeUtils.isInteractiveVideo(mPlayerContext)
                && !VideoTypeUtils.isMaterialVideo(mPlayerContext)) {
            Logger2.logVerbose(TAG, "handleEventInMainThread() - not interactive video, do nothing");
            return;
        }
        final String eventType = event.type;
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("IVE>>>Engine", MiscUtils.concat("handleEventInMainThread() - event:", eventType));
        }
        switch (eventType) {
            // 重播分集短视频
            case "kubus://player/function/iv_replay":
                boolean valid = VideoTypeUtils.isInteractiveVideo(mPlayerContext)
                        || VideoTypeUtils.isMaterialVideo(mPlayerContext);
                if (valid) {
                    // Restarts the engine at its first node; replayFirstNode refuses this in state
                    // 0.
                    replayFirstNode();
                } else {
                    Logger2.logErrorWithTag(TAG, "handleEventInMainThread() - not playing IV");
                }
                break;
            case "kubus://player/notification/iv_replay_material_video":
                valid = VideoTypeUtils.isMaterialVideo(mPlayerContext);
                if (valid) {
                    replayMaterialVideo();
                } else {
                    Logger2.logErrorWithTag(TAG, "handleEventInMainThread() - not playing material video");
                }
                break;
            case "kubus://player/notification/on_iv_map_btn_clicked":
                showUserStoryMap();
                break;
            case "kubus://player/notification/on_iv_jewel_box_clicked":
                // Opens the jewel box only if it is not already showing, and hides the pause ad
                // first.
                if (mEngine != null && mEngine.engineState2 != null && !mEngine.engineState2.isJewelBoxShowing()) {
                    sendEvent(null, new Event("kubus://advertisement/request/hide_pause_ad"));
                    mEngine.engineState2.showJewelBox();
                }
                break;
            case "kubus://player/notification/on_iv_play_next_clicked":
                if (mVideoPlayerDriver != null) {
                    // Skips to the next interactive point through the driver.
                    mVideoPlayerDriver.seekToNextInteractivePoint();
                }
                break;
            case "kubus://player/notification/on_player_error":
                // Expects the data to be a HashMap holding "what" and "msg"; a toast appears only
                // for what 100003 with a non-empty msg.
                HashMap<String, Object> errorInfos = (HashMap<String, Object>) event.data;
                Integer what = null;
                String msg = null;
                if (errorInfos != null) {
                    what = (Integer) errorInfos.get("what");
                    if (what != null && what.intValue() == 100003) {
                        msg = (String) errorInfos.get("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Runs on the posting thread at priority 400. It answers state requests, handles back presses,
     * lifecycle and view start and end, and routing events.
     */
    @Subscribe(eventType = {"kubus://analytics/notification/on_vv_start",
            "kubus://analytics/notification/on_vv_end",
            "kubus://player/request/get_if_has_discovery_map",
            "kubus://player/request/get_if_has_jewel_box",
            "kubus://player/request/get_jewel_box_icon",
            "kubus://player/notification/on_player_back_click",
            "kubus://activity/notification/on_activity_back_press",
            "kubus://activity/notification/on_activity_destroy",
            "kubus://activity/notification/on_activity_resume",
            "kubus://activity/notification/on_activity_pause",
            "kubus://player/notification/external_params",
            "kubus://interact/notification/notify_pause_isv_play",
            "kubus://player/notification/isv_start_play_first_video",
            "kubus://player/notification/isv_login_to_play"
    }, priority = 400, threadMode = ThreadMode.POSTING)
    public void handleNormalPostEvent(final Event event) {
        final String type = event.type;
        boolean debugEnable = Logger2.debugEnabled;
        if (debugEnable) {
            Logger2.logVerbose(TAG, MiscUtils.concat("handleNormalPostEvent() - event:", type));
        }
        switch (type) {
            case "kubus://player/request/get_if_has_discovery_map":
                // Request events are answered through response with the current boolean.
                mPlayerContext.getEventBus().response(event, hasDiscoveryMap());
                break;
            case "kubus://player/request/get_if_has_jewel_box":
                mPlayerContext.getEventBus().response(event, hasJewelBox());
                break;
            case "kubus://player/notification/on_player_back_click":
            case "kubus://activity/notification/on_activity_back_press":
                // Back press order: close an open jewel box, else hide an open map, else hide a
                // pay page shown in state 3 or 1; in each case the back event is cancelled.
                if (mEngine != null && mEngine.engineState2 != null) {
                    if (mEngine.engineState2.isJewelBoxShowing()) {
                        mEngine.engineState2.closeJewelBox(null);
                        cancelEvent(event);
                    } else if (mEngine.engineState2.isMapShowing()) {
                        mEngine.engineState2.hideMap();
                        cancelEvent(event);
                    } else if ((checkEngineState(3) || checkEngineState(1))
                            && PlayerUtils.requestBooleanByName(mPlayerContext, "kubus://player/request/IS_SHOWING_PAY_PAGE")) {
                        Event hidePayPageEvt = new Event("kubus://player/function/HIDE_PAY_PAGE");
                        sendEvent(null, hidePayPageEvt);
                        cancelEvent(event);
                    }
                }
                break;
            case "kubus://activity/notification/on_activity_destroy":
                // On destroy both the engine and the preloader are reset.
                resetInteractiveEngine();
                if (mVideoInfoPreloader != null) {
                    mVideoInfoPreloader.reset();
                }
                break;
            case "kubus://player/request/get_jewel_box_icon":
                mPlayerContext.getEventBus().response(event, getJewelBoxIcon());
                break;
            case "kubus://player/notification/external_params":
                // The first routing event creates the engine if needed, reads the routing values,
                // then starts; that order matters because fetchISVRouterInfo uses mEngine and
                // startInteractiveEngine reads the values.
                if (mIsFirstComeIn) {
                    if (mEngine == null) {
                        mEngine = InteractiveEngine.create(mPlayerContext.getActivity());
                    }
                    fetchISVRouterInfo();
                    startInteractiveEngine();
                    mIsFirstComeIn = false;
                } else {
                    // Later routing events reset the engine and clear mIsSameChapter, so the next
                    // video-info success decides between a restart and normal mode.
                    resetInteractiveEngine();
                    mIsSameChapter = false;
                }
                break;
            case "kubus://analytics/notification/on_vv_start":
                // View-start arguments are recorded only for material videos; the snapshot is
                // stored by vid, so a later view end finds it.
                boolean valid = VideoTypeUtils.isMaterialVideo(mPlayerContext);
                if (valid) {
                    String vid = null;
                    if (event.data != null) {
                        HashMap<String, String> vvStartParams = (HashMap<String, String>) event.data;
                        vid = vvStartParams.get("vid");
                        if (debugEnable) {
                            Logger2.logVerbose(TAG, MiscUtils.concat("handleNormalPostEvent() - vv start, vid:", vid));
                        }
                    }
                    if (vid != null) {
                        InteractiveEnginePlugin.VvArgs vvArg = createVvArgs();
                        mVid2VvArgsMap.put(vid, vvArg);
                        HashMap<String, String> ivVVArgs = getVvArgsData(vid);
                        if (valid && ivVVArgs.size() > 0) {
                            Event updateVVArgsEvent = new Event("kubus://analytics/notification/on_update_vv_start_args");
                            updateVVArgsEvent.data = ivVVArgs;
                            sendEvent(null, updateVVArgsEvent);
                        }
                    }
                }
                break;
            case "kubus://analytics/notification/on_vv_end":
                // View ends are matched by vid. Example: start for "A" stores args; the first end
                // for "A" sends them and removes the entry, so a second end for "A" sends nothing.
                String vid = null;
                if (event.data != null) {
                    HashMap<String, String> vvEndParams = (HashMap<String, String>) event.data;
                    vid = vvEndParams.get("vid");
                    if (debugEnable) {
                        Logger2.logVerbose(TAG, MiscUtils.concat("handleNormalPostEvent() - vv end, vid:", vid));
                    }
                }
                if (vid != null) {
                    if (mVid2VvArgsMap.containsKey(vid)) {
                        HashMap<String, String> ivVVArgs = getVvArgsData(vid);
                        if (ivVVArgs.size() > 0) {
                            Event updateEvent = new Event("kubus://analytics/notification/on_update_vv_end_args");
                            updateEvent.data = ivVVArgs;
                            sendEvent(null, updateEvent);
                        }
                        mVid2VvArgsMap.remove(vid);
                    }
                }
                break;
            case "kubus://activity/notification/on_activity_resume":
                if (mEngine != null && mEngine.engineState2 != null) {
                    // Activity resume and pause are forwarded to the engine UI's own event bus
                    // when it exists.
                    MiscUtils.postEvent("kubus://ie-ui/notification/activity_resume", mEngine.engineState2.eventBus);
                }
                break;
            case "kubus://activity/notification/on_activity_pause":
                if (mEngine != null && mEngine.engineState2 != null) {
                    MiscUtils.postEvent("kubus://ie-ui/notification/activity_pause", mEngine.engineState2.eventBus);
                }
                break;
            case "kubus://interact/notification/notify_pause_isv_play":
                if (mVideoPlayerDriver != null) {
                    // Asks the driver to pause the short video.
                    mVideoPlayerDriver.pauseInteractiveShortVideo();
                }
                break;
            case "kubus://player/notification/isv_login_to_play":
                // Clearing the flag makes the next video-info success handle the chapter again
                // after login.
                mIsSameChapter = false;
                if (mVideoPlayerDriver != null) {
                    mVideoPlayerDriver.setPlayerControllerVisibility(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread at priority 1000 and covers the start of playback: retry, real
     * start, plugin creation and video-info success.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_new_request",
            "kubus://player/notification/on_get_video_info_success",
            "kubus://player/notification/on_plugins_create_finish",
            "kubus://player/notification/on_lazy_plugins_create_finish",
            "kubus://player/notification/on_real_video_start",
            "kubus://player/notification/isv_click_retry_btn"
            }, priority = 1000, threadMode = ThreadMode.MAIN)
    public void handleStartPlayEvent(Event event) {
        final String type = event.type;
        switch (type) {
            case "kubus://player/notification/isv_click_retry_btn":
                // Retry shows the controls and runs a full engine start again.
                if (mVideoPlayerDriver != null) {
                    mVideoPlayerDriver.setPlayerControllerVisibility(true);
                }
                startInteractiveEngine();
                break;
            case "kubus://player/notification/on_real_video_start":
                // Hides the loading view that startInteractiveEngine showed.
                setRequestLoadingVisibility(false);
                break;
            case "kubus://player/notification/on_plugins_create_finish":
            case "kubus://player/notification/on_lazy_plugins_create_finish":
                // Applies the interactive plugin set each time the plugin sets, normal or lazy,
                // finish creating.
                changeVideoPlayerToInteractiveMode();
                break;
            case "kubus://player/notification/on_new_request":
                if (mIsSameChapter) {
                    return;
                }
                break;
            case "kubus://player/notification/on_get_video_info_success":
                // Acts only on the first success after mIsSameChapter was cleared, then sets it
                // again so repeats return early.
                if (mIsSameChapter) {
                    return;
                }
                mIsSameChapter = true;
                // An interactive video or the "interactive_short_video" scene keeps the engine;
                // anything else returns to normal mode and switches to screen mode 0 unless
                // checkIfVerticalVideo is true.
                boolean isVideoMode = VideoTypeUtils.isInteractiveVideo(mPlayerContext)
                        || VideoTypeUtils.isInScene(mPlayerContext, "interactive_short_video");
                if (!isVideoMode) {
                    changeVideoPlayerToNormalMode(event);
                    if(!checkIfVerticalVideo())  ModeManager.changeScreenMode(mPlayerContext, 0);
                    return;
                }
                // Takes the chapter id from the new video before restarting the engine with it.
                mChapterId = getCurrentChapterId();
                startInteractiveEngine();
                break;
            default:
                break;

        }
    }


}
