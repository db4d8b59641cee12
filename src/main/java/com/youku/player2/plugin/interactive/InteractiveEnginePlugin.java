/*
 * Runs interactive-video playback inside the player: it watches player, activity and analytics
 * events on the event bus, decides when an interactive chapter may start, and then builds and
 * drives an InteractiveEngine. handleStartPlayEvent checks the start conditions (chapter type,
 * plugins loaded, trial, ads, draft) and either starts the engine at once or shows a cover or a
 * count-down, after first fixing the screen mode. startInteractiveEngine wires the engine to a new
 * PlayerDriver, PaymentDriver, preloaders and UI factory, and its InfoListener moves the shared
 * engine state among states 0 to 4. The other handlers react to those states for screen changes,
 * pause, resume, back presses and replays. Entering and leaving interactive mode enables and
 * disables other plugins by name, using the two static name sets.
 */
package com.youku.player2.plugin.interactive;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.common.helpers.MiscUtils;
import app.interact.util.EngineConfig;
import app.interact.engine.EngineContext;
import app.interact.engine.InteractiveEngine;
import app.interact.engine.NodePreLoader;
import app.interact.state.EngineState;
import app.base.api.config.LoginHelper;
import app.log3.Logger2;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.plugin.config.PluginConfig;
import app.player2.OPVideoInfoSink;
import app.player2.Player;
import app.player2.VideoParams;
import playback.session.VideoInfoAccessor;
import app.core.service.lookup.TLogReporter;
import app.player.mode.VideoTypeUtils;
import app.player.util3.PlayerUtils;
import lib.player.ups.model.TrialInfo2;
import lib.player.ups.model.UpsInfo;
import app.core.player.data.VideoUrlInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onepage.service.detail.playmode.PlayModeService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginManager;
import com.youku.player2.PlayerImpl;
import com.youku.player2.plugin.interactive.monitor.IVideoInfoPreloadCallback;
import com.youku.player2.plugin.interactive.monitor.VideoInfoPreloader;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class InteractiveEnginePlugin extends InteractiveEngineBasePlugin {
    /**
     * Log tag for most messages here; the engine-flow trace messages use the separate
     * "IVE>>>Engine" tag.
     */
    private static final String TAG = "IE>>>IEPlugin";

    private static final String PLAYER_PAY_PAGE = "player_pay_page";
    /**
     * Plugins that must be enabled while interactive mode is on. Unlike the interactive-only set,
     * they are left enabled when normal mode returns. Filled by the static block at the end of the
     * class.
     */
    private static final HashSet<String> sInteractivePlugins = new HashSet<>();

    /**
     * Plugins enabled only in interactive mode. changeVideoPlayerToNormalMode disables them again,
     * while every other plugin is re-enabled there.
     */
    private static final HashSet<String> sInteractiveOnlyPlugins = new HashSet<>();
    /**
     * Flag value passed to PluginManager.disablePlugin whenever this class disables a plugin.
     */
    private static final int PLUGIN_DISABLE_FLAG = 40;
    /**
     * Flag value passed to PluginManager.enablePlugin whenever this class enables a plugin.
     */
    private static final int PLUGIN_ENABLE_FLAG = 16;
    /**
     * Set for a start that goes through a cover, count-down or ISV router node. While it is true,
     * fixPlayerToFullScreenMode does nothing and the play-button handler keeps the cover. Info
     * code 0 or 2 from the engine clears it.
     */
    private boolean isFirstPlay = false;
    /**
     * Set together with isFirstPlay on the count-down path. The first info code 0 reads it once,
     * clears it and calls startCountDownFullScreen.
     */
    private boolean isCountDownWhenStartPlay = false;
    /**
     * Script version reported by the engine on info code 0. createVvArgs falls back to it when
     * there is no engine or the engine's version is null.
     */
    private String mScriptVersion;
    /**
     * Tracks activity pause and resume. A full-screen switch that arrives while paused is deferred
     * through mNeedHandleChangeFullScreen.
     */
    private boolean mIsActivityPaused;

    /**
     * Handler on the main looper, used to post the full-screen fix and the delayed guide-tips
     * event after the current event has been handled.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Script version passed in through the play request's extra params, or taken from
     * mCid2ScriptVersionMap. startInteractiveEngine consumes it once and then clears it.
     */
    private String mOutScriptVersion;
    /**
     * Start node id of a draft play. It is only kept when mIsDraft is true and goes to the engine
     * as previewKey.
     */
    private String mStartNodeId;
    private boolean mIsDraft;
    private boolean mSupportSmallScreen = false;
    /**
     * Set when a full-screen mode change arrives while the activity is paused, so that activity
     * resume can replay onChangeToFullScreen.
     */
    private boolean mNeedHandleChangeFullScreen;
    /**
     * Set by fetchISVRouterInfo when the router action asks for the story map. The first info code
     * 0 consumes it by opening the map.
     */
    private boolean mNeedShowStoryMap = false;
    /**
     * True when the play-mode service reports page mode "isv". It is written by isISVMode on every
     * call, as a side effect.
     */
    private boolean mISVNavMode;
    /**
     * Cached result of isISVMode, refreshed by fetchISVRouterInfo. A change from false to true
     * marks the next start as a first play.
     */
    private boolean mISVPlayMode = false;
    private String mISVDefaultNodeId;
    /**
     * Start point parsed from the router's "point" string. It is null when that string is absent
     * or not an integer, and then no start point is set on the engine.
     */
    private Integer mISVDefaultStartPoint;
    private String mISVPageSource;

    /**
     * True between changeVideoPlayerToInteractiveMode and changeVideoPlayerToNormalMode. A new
     * request only triggers the switch back to normal mode while this is set.
     */
    private boolean mInteractiveMode;
    /**
     * Remembers whether playback was already paused when engine info code 2 arrived. Info code 3
     * then resumes only if it was not.
     */
    private boolean mPausedBeforeShowMap;

    /**
     * Analytics arguments keyed by the vid from on_vv_start. They are stored at vv start, reported
     * again at vv end and then removed.
     */
    private final HashMap<String, VvArgs> mVid2VvArgsMap = new HashMap<>();
    /**
     * Per-chapter cache of the last explicit script version. A later start of the same chapter
     * without a version parameter reuses the cached one.
     */
    private final HashMap<String, String> mCid2ScriptVersionMap = new HashMap<>();
    private VideoInfoPreloader mVideoInfoPreloader;
    /**
     * Receives chapter video info preloaded on engine info code 6. The info is handed to the
     * player driver only while the engine exists, the engine has a player and the driver exists;
     * otherwise it is dropped.
     */
    private IVideoInfoPreloadCallback mVideoInfoPreloadCallback = new IVideoInfoPreloadCallback() {
        @Override
        public void onGetVideoInfo(String chapterId, UpsInfo videoInfo) {
            InteractiveEngine engine = mEngine;
            if (engine != null && engine.engineContext.player != null && mVideoPlayerDriver != null) {
                mVideoPlayerDriver.setChapterVideoInfo(chapterId, videoInfo);
            }
        }
    };

    /**
     * Holds the interactive layer view. It is inflated lazily by getInteractiveLayerContainer.
     */
    public IvViewContainer mViewContainer;

    public InteractiveEnginePlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> InteractiveEnginePlugin() ");
        TLogReporter.getInstance().track("player_isv_plugin_init", true);
        EngineContext.counter = 0;
        mViewContainer = new IvViewContainer(context.getContext(), mPlayerContext.getLayerManager(), mLayerId, mPlayerContext.getPluginManager().getViewPlaceholder(mName));
        mVideoInfoPreloader = new VideoInfoPreloader(context);
        mVideoInfoPreloader.init();
        context.getEventBus().register(this);
    }

    private boolean canPlayNext() {
        // Asks the player synchronously over the bus whether a next video exists. The result
        // decides whether completion turns into auto-play of the next video.
        return PlayerUtils.requestBooleanByName(getPlayerContext(), "kubus://player/request/has_next_video");
    }

    /**
     * Cancels a bus event after this plugin has handled it, as the back-press handling does for
     * dialogs, maps and the pay page. Without a context or bus it only logs an error.
     */
    private void cancelEvent(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "cancelEvent() - event:" + event);
        }
        EventBus eventBus = null;
        PlayerContext playerContext = mPlayerContext;
        if (playerContext != null) {
            eventBus = playerContext.getEventBus();
            if (eventBus != null) {
                eventBus.cancelEvent(event);
                return;
            }
        }
        Logger2.logErrorWithTag(TAG, "cancelEvent() - invalid context," +
                " playerContext:" + playerContext +
                " eventBus:" + eventBus);
    }

    /**
     * mInteractiveMode is set before the null checks, so it is true even when the plugins could
     * not be switched. When everything is present, the player config bitrate is set to 6. Each
     * plugin named in either static set is enabled if disabled, and every other plugin is disabled
     * if enabled. For example, "share" is kept or made enabled, while a plugin named in neither
     * set is turned off.
     */
    private void changeVideoPlayerToInteractiveMode() {
        Logger2.logVerbose(TAG, "changeVideoPlayerToInteractiveMode()");
        mInteractiveMode = true;
        VideoParams playerConfig = null;
        PluginManager plm = null;
        Map<String, AbsPlugin> plugins = null;
        PlayerContext playerContext = mPlayerContext;
        if (playerContext != null) {
            playerConfig = playerContext.getPlayerConfig();
            if (playerConfig != null) {
                plm = playerContext.getPluginManager();
                if (plm != null) {
                    plugins = plm.getPlugins();
                    if (plugins != null) {
                        playerConfig.bitrate = 6;
                        for (Iterator<AbsPlugin> itr = plugins.values().iterator(); itr.hasNext(); ) {
                            AbsPlugin plugin = itr.next();
                            String pluginName = plugin.getName();
                            if (sInteractivePlugins.contains(pluginName) || sInteractiveOnlyPlugins.contains(pluginName)) {
                                if (!plugin.isEnable()) {
                                    plm.enablePlugin(pluginName, PLUGIN_ENABLE_FLAG);
                                    if (Logger2.debugEnabled) {
                                        Logger2.logVerbose(TAG, "changeVideoPlayerToInteractiveMode() - enabled plugin:" + pluginName);
                                    }
                                }
                            } else {
                                if (plugin.isEnable()) {
                                    plm.disablePlugin(pluginName, PLUGIN_DISABLE_FLAG);
                                    if (Logger2.debugEnabled) {
                                        Logger2.logVerbose(TAG, "changeVideoPlayerToInteractiveMode() - disabled plugins:" + plugin);
                                    }
                                }
                            }
                        }
                        // The early return skips the invalid-context error log, which is reached
                        // only when some link in the context chain is null.
                        return;
                    }
                }
            }
        }
        Logger2.logErrorWithTag(TAG, "changeVideoPlayerToInteractiveMode() - invalid context," +
                " playerContext:" + playerContext +
                " playerConfig:" + playerConfig +
                " plm:" + plm +
                " plugins:" + plugins);
    }

    /**
     * Reverses interactive mode: bitrate goes back to 0, only the interactive-only plugins are
     * disabled, and every other plugin is re-enabled. Each plugin that this loop actually
     * re-enables gets its own copy of forwardEvent (type, message, data and target), while plugins
     * that were already enabled get none. A null forwardEvent sends nothing.
     */
    private void changeVideoPlayerToNormalMode(Event forwardEvent) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "changeVideoPlayerToNormalMode() - forwardEvent:" + forwardEvent);
        }
        mInteractiveMode = false;
        VideoParams playerConfig = null;
        PluginManager plm = null;
        Map<String, AbsPlugin> plugins = null;
        PlayerContext playerContext = mPlayerContext;
        if (playerContext != null) {
            playerConfig = playerContext.getPlayerConfig();
            if (playerConfig != null) {
                plm = playerContext.getPluginManager();
                if (plm != null) {
                    plugins = plm.getPlugins();
                    if (plugins != null) {
                        playerConfig.bitrate = 0;
                        for (AbsPlugin plugin : plugins.values()) {
                            String pluginName = plugin.getName();
                            if (Logger2.debugEnabled) {
                                Logger2.logVerbose(TAG, "changeVideoPlayerToNormalMode() - handle plugin:" + pluginName);
                            }
                            if (sInteractiveOnlyPlugins.contains(pluginName)) {
                                if (plugin.isEnable()) {
                                    plm.disablePlugin(pluginName, PLUGIN_DISABLE_FLAG);
                                    if (Logger2.debugEnabled) {
                                        Logger2.logVerbose(TAG, "changeVideoPlayerToNormalMode() - disabled plugin:" + pluginName);
                                    }
                                }
                            } else {
                                if (!plugin.isEnable()) {
                                    plm.enablePlugin(pluginName, PLUGIN_ENABLE_FLAG);
                                    if (Logger2.debugEnabled) {
                                        Logger2.logVerbose(TAG, "changeVideoPlayerToNormalMode() - enabled plugin:" + pluginName);
                                    }
                                    if (forwardEvent != null) {
                                        // A fresh Event is built for each re-enabled plugin, so
                                        // the copies sent to different plugins are separate
                                        // objects.
                                        Event newEvent = new Event(forwardEvent.type, forwardEvent.message);
                                        newEvent.data = forwardEvent.data;
                                        newEvent.target = forwardEvent.target;
                                        sendEvent(plugin, newEvent);
                                        if (Logger2.debugEnabled) {
                                            Logger2.logVerbose(TAG, "changeVideoPlayerToNormalMode() - send event:" + forwardEvent.type);
                                        }
                                    }
                                }
                            }
                        }

                        // Screen orientation is unlocked once, after all plugins are switched,
                        // undoing the orientation_disable sent when the engine forced full screen.
                        sendEvent(null, new Event("kubus://screen/notification/orientation_enable"));
                        return;
                    }
                }
            }
        }
        Logger2.logErrorWithTag(TAG, "changeVideoPlayerToNormalMode() - invalid context," +
                " playerContext:" + playerContext +
                " plm:" + plm +
                " plugins:" + plugins);
    }

    /**
     * Checks only the plugin names that are both configured and in one of the two static sets:
     * each of those must already exist in the plugin manager. Names in the sets that are not
     * configured are ignored, so an empty config map gives true, while a missing context, manager
     * or config map gives false.
     */
    private boolean checkIfLoadedAllPlugins() {
        Logger2.logVerbose(TAG, "checkIfLoadedAllPlugins()");
        boolean allLoaded = false;
        PlayerContext playerContext = mPlayerContext;
        PluginManager plm = null;
        HashMap<String, PluginConfig> configs = null;
        if (playerContext != null) {
            plm = mPlayerContext.getPluginManager();
            if (plm != null) {
                configs = plm.getPluginConfigs();
                if (configs != null) {
                    allLoaded = true;
                    for (Iterator<String> itr = configs.keySet().iterator(); itr.hasNext(); ) {
                        String pluginName = itr.next();
                        if ((sInteractivePlugins.contains(pluginName) || sInteractiveOnlyPlugins.contains(pluginName))
                                && !plm.hasPlugin(pluginName)) {
                            allLoaded = false;
                            break;
                        }
                    }
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose(TAG, "checkIfLoadedAllPlugins() - allLoaded:" + allLoaded);
                    }
                    return allLoaded;
                }
            }
        }
        Logger2.logErrorWithTag(TAG, "checkIfLoadedAllPlugins() - invalid context," +
                " playerContext:" + playerContext +
                " plm:" + plm +
                " configs:" + configs);
        return allLoaded;
    }

    /**
     * Decides mode 2 versus mode 1 for fixPlayerToFullScreenMode and the start flow. It returns
     * true only when the player's media info reports isVipOnly, and false when there is no player
     * or media info.
     */
    private boolean checkIfVerticalVideo() {
        Player player = mPlayerContext.getPlayer();
        if (player != null) {
            VideoInfoAccessor mediaInfo = player.getMediaInfo();
            if (mediaInfo != null && mediaInfo.isVipOnly()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Snapshots the analytics arguments at vv start. The script version comes from the engine
     * context if present, otherwise from mScriptVersion. The node ids are null without an engine.
     */
    private VvArgs createVvArgs() {
        String scriptVersion = null;
        String currentNodeId = null;
        String referNodeId = null;
        InteractiveEngine engine = mEngine;
        if (engine != null) {
            scriptVersion = engine.engineContext.scriptVersion;
            currentNodeId = engine.getCurrentNodeId();
            referNodeId = engine.getReferNodeId();
        }
        if (null == scriptVersion) {
            scriptVersion = mScriptVersion;
        }
        return new VvArgs(mChapterId, getVvSessionId(), scriptVersion, currentNodeId, referNodeId);
    }

    /**
     * Refreshes the ISV flag and, only in ISV mode, reads the sticky external_params event. Its
     * Bundle supplies the story-map action, the start node, the start point and the page source,
     * which startInteractiveEngine later copies into the engine context.
     */
    private void fetchISVRouterInfo() {
        boolean isISVPlayModeAfterRefresh = isISVMode();
        if (!mISVPlayMode && isISVPlayModeAfterRefresh) {
            // change to isv mode
            isFirstPlay = true;
        }
        mISVPlayMode = isISVPlayModeAfterRefresh;
        if (!mISVPlayMode) {
            // not ISV data, return
            return;
        }
        // The event is sticky, so the last external params posted stay readable here even though
        // they were posted before this plays.
        Event event = mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/external_params");
        if (event == null || event.data == null || !(event.data instanceof Bundle)) {
            Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> fetchISVRouterInfo() >>> event data is null !");
            return;
        }

        // The story-map flag is reset only once a valid Bundle is present. Without one, all
        // earlier router values stay as they were.
        mNeedShowStoryMap = false;
        Bundle bundle = (Bundle) event.data;
        String action = bundle.getString("isv_action");
        if (!TextUtils.isEmpty(action) && "isv_show_story_map".equals(action)) {
            mNeedShowStoryMap = true;
        }

        String nodeID = bundle.getString("nodeId");
        String nextNodeID = bundle.getString("nextNodeId");
        // nextNodeId takes precedence over nodeId. For example, nodeId "a" with nextNodeId "b"
        // starts at "b", and an empty nextNodeId falls back to "a".
        if (!TextUtils.isEmpty(nextNodeID)) {
            mISVDefaultNodeId = nextNodeID;
        } else {
            mISVDefaultNodeId = nodeID;
        }

        String point = bundle.getString("point");
        if (!TextUtils.isEmpty(point)) {
            // For example, "120" becomes 120, while "12s" throws NumberFormatException and leaves
            // the start point null.
            try {
                mISVDefaultStartPoint = Integer.parseInt(point);
            } catch (Exception e) {
                mISVDefaultStartPoint = null;
                e.printStackTrace();
            }
        } else {
            mISVDefaultStartPoint = null;
        }

        // Page source is stored as given, including null. The engine receives it as
        // engineContext.ticket.
        mISVPageSource = bundle.getString("source");
    }

    /**
     * Posting to the main handler runs the mode change after the current event finishes. The first
     * play is skipped, so the count-down or cover flow decides the mode. Mode 2 is used when
     * checkIfVerticalVideo is true, mode 1 otherwise, and orientation is then locked.
     */
    private void fixPlayerToFullScreenMode() {
        if (!isFirstPlay && mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (checkIfVerticalVideo()) {
                        ModeManager.changeScreenMode(mPlayerContext, 2);
                    } else {
                        ModeManager.changeScreenMode(mPlayerContext, 1);
                    }
                    sendEvent(null, new Event("kubus://screen/notification/orientation_disable"));
                }
            });
        }
    }

    /**
     * Answers get_jewel_box_icon. Without an engine it returns the initial blank value, otherwise
     * the icon URL from the engine state.
     */
    private String getJewelBoxIcon() {
        String jewel_box_icon = "";
        InteractiveEngine mEngine = this.mEngine;
        if (null == mEngine) {
            return jewel_box_icon;
        }
        EngineState engineState = mEngine.state;
        return engineState.getIconUrl();
    }

    /**
     * Builds the analytics map for on_update_vv_start_args and on_update_vv_end_args. When the
     * chapter has no stored VvArgs the map is empty, and both callers then skip sending.
     */
    private HashMap<String, String> getVvArgsData(String chapterId) {
        HashMap<String, String> loginId = new HashMap<String, String>();
        VvArgs vvArgs = mVid2VvArgsMap.get(chapterId);
        if (vvArgs != null) {
            loginId.put("iv_chapter_vid", vvArgs.chapterId);
            loginId.put("iv_script_ver", vvArgs.scriptVersion);
            loginId.put("iv_session_id", vvArgs.vvSessionId);
            loginId.put("nodeID", vvArgs.currentNodeId);
            loginId.put("referNodeID", vvArgs.referNodeId);
        }
        Logger2.logErrorWithTag(TAG, "getVvArgsData " + PlayerUtils.mapToJson(loginId));
        return loginId;
    }

    private boolean hasDiscoveryMap() {
        InteractiveEngine engine = mEngine;
        return engine != null && engine.state.hasDiscoveryMap();
    }

    private boolean hasJewelBox() {
        InteractiveEngine engine = mEngine;
        return engine != null && engine.state.hasJewelBox();
    }

    /**
     * Called when the screen turns full. From state 0 with a chapter id it fixes the mode and
     * starts the engine, except on an ISV first play, which returns before starting. From state 4
     * or 2 it resumes, state 2 also showing the loading view. Resuming is skipped while the map or
     * a dialog is showing, so the overlay stays paused.
     */
    private void onChangeToFullScreen() {
        // Chapter id must be non-empty: startInteractiveEngine passes mChapterId to the engine as
        // its chapter.
        if (checkEngineState(0) && !TextUtils.isEmpty(mChapterId)) {
            fixPlayerToFullScreenMode();
            if (isFirstPlay && mISVPlayMode) {// isv
                return;
            }

            setRequestLoadingVisibility(true);

            Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> onChangeToFullScreen : startInteractiveEngine !");
            startInteractiveEngine();
            setIvCoverVisibility(false);
        } else if (checkEngineState(4)) {
            if (!(mEngine.state.isMapShowing() || mEngine.state.isDialogShowing())) {
                resumeInteractiveEngine();
            }
            setIvCoverVisibility(false);
        } else if (checkEngineState(2)) {
            if (!(mEngine.state.isMapShowing() || mEngine.state.isDialogShowing())) {
                setRequestLoadingVisibility(true);
                resumeInteractiveEngine();
            }
            setIvCoverVisibility(false);
        }
    }

    /**
     * Auto-play-next defaults to true when the preference is unset. When a next video exists and
     * auto-play is on, play_next is requested with "value" false and the controls are hidden.
     * Otherwise only the completion notification is sent.
     */
    private void onInteractiveVideoCompletion() {
        if (canPlayNext() && LoginHelper.getBoolean("isAutoPlayNext", true)) {
            Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> onInteractiveVideoCompletion()");
            Event event = new Event("kubus://player/request/play_next");
            HashMap<String, Boolean> data = new HashMap<>();
            data.put("value", false);
            event.data = data;
            mPlayerContext.getEventBus().post(event);
            MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
        } else {
            sendEvent(null, new Event("kubus://player/notification/on_interactive_video_player_completion"));
        }
    }

    /**
     * Runs once per engine completion, guarded by the state check in info code 1. With auto-play
     * off the player returns to mode 0 (which the start flow logs as small) with the cover shown
     * and interactive mode left on. With auto-play on it returns to normal mode with no event to
     * forward.
     */
    private void onInteractiveVideoPlayComplete() {
        if (!LoginHelper.getBoolean("isAutoPlayNext", true)) {
            ModeManager.changeScreenMode(mPlayerContext, 0);
            setIvCoverVisibility(true);
            resetInteractiveEngine();
        } else {
            resetInteractiveEngine();
            changeVideoPlayerToNormalMode(null);
        }

        // Non-ISV playback always sends the completion notification. ISV playback unlocks
        // orientation and goes through onInteractiveVideoCompletion, which either plays the next
        // video or sends that same notification.
        if(!mISVPlayMode){
            sendEvent(null,new Event("kubus://player/notification/on_interactive_video_player_completion"));
        }else {
            sendEvent(null,new Event("kubus://screen/notification/orientation_enable"));
            onInteractiveVideoCompletion();
        }
    }

    /**
     * Replay only works while the engine is in a non-zero state, which the code treats as active.
     * In state 0 or without an engine it only logs.
     */
    private void replayFirstNode() {
        InteractiveEngine engine = mEngine;
        if (!checkEngineState(0) && engine != null) {
            // interactive engine is active
            Logger2.logVerbose(TAG, "replayFirstNode() - replay first node");
            engine.replay();
        } else {
            // interactive engine is stopped
            Logger2.logErrorWithTag(TAG, "replayFirstNode() - invalid state:" + mEngineState +
                    " or no engine:" + engine);
        }
    }

    /**
     * Replays the current chapter through the player driver, using the current media's file id and
     * play extra. It does nothing without a driver, player or media info.
     */
    private void replayMaterialVideo() {
        PlayerContext context = mPlayerContext;
        if (mVideoPlayerDriver == null) {
            return;
        }
        if (context != null) {
            Player player = context.getPlayer();
            if (player != null) {
                VideoInfoAccessor mediaVideo = player.getMediaInfo();
                if (mediaVideo != null) {
                    mVideoPlayerDriver.play(mChapterId, mediaVideo.getFileId(), mediaVideo.getPlayExtra());
                }
            }
        }
    }

    /**
     * When small screen is supported the cover is never shown, but hide requests are still sent.
     * Both calls use the same string literal, so the identity comparison matches the show event.
     */
    private void setIvCoverVisibility(boolean visible) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "setIvCoverVisibility() - visible:" + visible);
        }
        String interactiveCoverEvent = visible ? "kubus://player/function/show_iv_cover" : "kubus://player/function/hide_iv_cover";
        if (mSupportSmallScreen && "kubus://player/function/show_iv_cover" == interactiveCoverEvent) {
            return;
        }
        sendEvent(null, new Event(interactiveCoverEvent));
    }

    /**
     * The "map clicked" preference is written first, so it is recorded even when no engine exists.
     * The pause ad is hidden before the map opens, and only when the map is not already showing.
     */
    private void showUserStoryMap() {
        LoginHelper.putBoolean(IvGuideLayoutView.SP_NAME, IvGuideLayoutView.SP_KEY_MAP_CLICKED, true);
        final InteractiveEngine engine = mEngine;
        if (engine != null) {
            if (!engine.state.isMapShowing()) {
                sendEvent(null, new Event("kubus://advertisement/request/hide_pause_ad"));
                engine.state.showMap();
            }
        }
    }

    /**
     * Requests the full-screen count-down only when small-screen play is unsupported and the
     * player is actually in small screen.
     */
    private void startCountDownFullScreen() {
        if (!mSupportSmallScreen && ModeManager.isSmallScreen(mPlayerContext)) {
            Event event = new Event("kubus://player/function/iv_count_down_fullscreen");
            sendEvent(null, event);
        }
    }

    /**
     * Reuses one engine across starts but rebinds the activity and layer container each time, so a
     * recreated view is used. The listener below maps engine info codes to plugin state.
     * Configuration happens in the try block, and the engine is started only if init() leaves it
     * initialized. Any exception is printed and leaves the engine state unchanged.
     */
    private void startInteractiveEngine() {
        Logger2.logVerbose(TAG, "startInteractiveEngine()");
        Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> startInteractiveEngine() !");
        if (mEngine == null) {
            mEngine = InteractiveEngine.create(mPlayerContext.getActivity());
        }
        mEngine.engineContext.context = mPlayerContext.getActivity();
        // set container
        mEngine.engineContext.container = getInteractiveLayerContainer();
        mEngine.engineContext.infoListener = new InteractiveEngine.InfoListener() {
            @Override
            public void onInfo(InteractiveEngine engine, int what, Map<String, Object> extra) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose(TAG, "onInfo() - what:" + what + " extra:" + JSON.toJSONString(extra));
                }
                Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> onInfo() : what:" + what + " extra:" + JSON.toJSONString(extra));
                // Info codes: 0 settles a start, 1 ends the video, 2 and 3 pause and restore, 4
                // asks for full screen, 5 shows guide tips, 6 marks the engine started and
                // preloads.
                switch (what) {
                    case 0:
                        // A fresh start (state 1) moves to state 3. A start from state 2 moves to
                        // state 4 and is paused immediately below. The full-screen fix here does
                        // nothing on a first play, because isFirstPlay is cleared only afterwards.
                        if (checkEngineState(1)) {
                            setEngineState(3);
                            Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> fixPlayerToFullScreenMode() !");
                            fixPlayerToFullScreenMode();
                            if (isCountDownWhenStartPlay) {
                                isCountDownWhenStartPlay = false;
                                Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> startCountDownFullScreen() 5\u79d2\u5012\u8ba1\u65f6\u540e\u53d1\u9001 ON_IV_PLAY_BTN_CLICKED !");
                                startCountDownFullScreen();
                            }
                            isFirstPlay = false;
                            final View layerView = getInteractiveLayerContainer();
                            if (layerView != null) {
                                // Posting to the layer view runs the story map and the control
                                // hiding after the layer has been laid out.
                                layerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mNeedShowStoryMap) {
                                            mNeedShowStoryMap = false;
                                            showUserStoryMap();
                                        }
                                        // Only ISV play outside ISV navigation page mode hides the
                                        // controls.
                                        if (mISVPlayMode && !mISVNavMode) {
                                            EventBus eventBus = mPlayerContext.getEventBus();
                                            if (eventBus != null) {
                                                MiscUtils.postEvent("kubus://player/request/hide_control", eventBus);
                                            }
                                        }
                                    }
                                });
                            }
                        } else if (checkEngineState(2)) {
                            isFirstPlay = false;
                            setEngineState(4);
                        }
                        // Checked after the branches above, so a start that just moved to state 4
                        // is paused here too.
                        if (checkEngineState(4)) {
                            pauseInteractiveEngine();
                        }

                        // Applies to every info code 0, whatever the state: the driver of the next
                        // start sees this as no longer the page's first init, and the loading view
                        // is hidden.
                        mIsPageFirstInit = false;
                        mScriptVersion = engine.engineContext.scriptVersion;
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose(TAG, "onInfo() - script version:" + mScriptVersion);
                        }
                        setRequestLoadingVisibility(false);
                        break;

                    case 1:
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose(TAG, "onInfo() - engine state:" + mEngineState);
                        }
                        // End of play: cover hidden and map closed. The state check prevents
                        // running the completion logic twice for repeated end reports.
                        setIvCoverVisibility(false);
                        InteractiveEngine currentEngine = mEngine;
                        if (currentEngine != null && currentEngine.engineContext.context != null) {
                            currentEngine.state.hideMap();
                        }
                        if (!checkEngineState(0)) {
                            setEngineState(0);
                            onInteractiveVideoPlayComplete();
                        }
                        break;
                    case 2:
                        // Only in states 3 or 1: if the driver is playing it is paused and
                        // mPausedBeforeShowMap is false; if it is already paused that fact is
                        // remembered.
                        if (checkEngineState(3)
                                || checkEngineState(1)) {
                            if (mVideoPlayerDriver.isPlaying()) {
                                mPausedBeforeShowMap = false;
                                pauseInteractiveEngine();
                            } else {
                                mPausedBeforeShowMap = true;
                            }
                        }
                        break;
                    case 3:
                        // For example, a user pauses, code 2 records the earlier pause, and code 3
                        // then leaves playback paused; had it been playing, it resumes.
                        if (!mPausedBeforeShowMap && (
                                checkEngineState(2)
                                        || checkEngineState(4))) {
                            resumeInteractiveEngine();
                        }
                        break;

                    case 4:
                        // Acts only when the player is in neither full-screen mode and small
                        // screen is unsupported. The fix is still skipped on a first play.
                        if (!ModeManager.isFullScreen(mPlayerContext)
                                && !ModeManager.isVerticalFullScreen(mPlayerContext)
                                && !mSupportSmallScreen) {
                            setIvCoverVisibility(false);

                            fixPlayerToFullScreenMode();
                        }
                        break;

                    case 5:
                        Event event = new Event("kubus://player/function/show_iv_guide_tips");
                        // The tips source comes from the engine's extra map and is passed to the
                        // guide-tips event unchanged.
                        event.data = extra.get("tips_source");
                        sendEvent(null, event);
                        break;

                    case 6:
                        // Sets state 1 and preloads chapter video info for the engine's chapter,
                        // which comes back through mVideoInfoPreloadCallback into the player
                        // driver.
                        setEngineState(1);
                        if (mVideoInfoPreloader != null && mEngine != null) {
                            mVideoInfoPreloader.preloadChapterVideoInfo(mPlayerContext, mEngine.engineContext.chapterId, mVideoInfoPreloadCallback);
                        }
                        break;

                    default:
                        break;
                }
            }
        };
        registerWeexModuleOrComponent();
        try {
            // An engine left initialized by an earlier start is released and prepared again before
            // being reconfigured.
            if (mEngine.initialized) {
                mEngine.release();
                mEngine.prepare();
            }
            // A new PlayerDriver is built on each start from the current mSdkVideoInfo. The ISV
            // and first-init flags are set on it before it is linked with the engine in both
            // directions.
            mVideoPlayerDriver = new PlayerDriver(mPlayerContext, mSdkVideoInfo);
            mVideoPlayerDriver.isISVMode(mISVPlayMode);
            mVideoPlayerDriver.isISVNavMode(mISVNavMode);
            mVideoPlayerDriver.isPageFirstInit(mIsPageFirstInit);
            mVideoPlayerDriver.setInteractiveEngine(mEngine);
            mEngine.engineContext.player = mVideoPlayerDriver;
            mVideoPlayerDriver.setVideoInfoPreloader(mVideoInfoPreloader);
            // set payment
            PaymentDriver paymentDriver = new PaymentDriver(mPlayerContext);
            mEngine.engineContext.paymentDriver = paymentDriver;
            //set  preLoader
            HashMap<String, NodePreLoader> preLoaders = new HashMap<String, NodePreLoader>(8);
            preLoaders.put("interactive", new PreLoaderImpl(mEngine));
            mEngine.engineContext.preLoaders = preLoaders;
            // set Resource
            IvUiResFactory factory = new IvUiResFactory();
            mEngine.engineContext.engineState = factory;
            // set chapterID
            mEngine.engineContext.chapterId = mChapterId;
            // Only the first ISV play starts from the router's node id and point. Every other
            // start clears the token so an old router node is not reused.
            if (mISVPlayMode && isFirstPlay) {// isv first
                mEngine.engineContext.token = mISVDefaultNodeId;
                if (mISVDefaultStartPoint != null) {
                    mEngine.setStartPoint(mISVDefaultStartPoint);
                }
            } else {
                mEngine.engineContext.token = null;
            }
            // set page source
            mEngine.engineContext.ticket = mISVPageSource;
            // isv mode
            mEngine.engineContext.finished = mISVPlayMode;
            // set is preview
            mEngine.engineContext.previewKey = mStartNodeId;
            mEngine.engineContext.preview = mIsDraft;
            // set script version
            mEngine.engineContext.scriptVersion = mOutScriptVersion;
            // The explicit script version is used once. The next start sees null unless
            // handleStartPlayEvent sets it again, from the request or from mCid2ScriptVersionMap.
            mOutScriptVersion = null;
            // init
            mEngine.init();
            // State 1 and the start event are only set when init() leaves the engine initialized;
            // otherwise the state stays as it was.
            if (mEngine.initialized) {
                TLogReporter.getInstance().track("player_isv_engine_start", true);
                mEngine.startEngine();
                setEngineState(1);
                sendInteractiveVideoStartEvent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the play-button event on the bus. handleEventInMainThread receives it and starts or
     * resumes the engine, so count-down and small-screen starts share that path.
     */
    private void startPlayInteractVideo() {
        Event event = new Event("kubus://player/notification/on_iv_play_btn_clicked");
        mPlayerContext.getEventBus().post(event);
    }

    /**
     * Inflates the layer view on first use. The engine container and the info-code-0 runnable both
     * go through here.
     */
    public FrameLayout getInteractiveLayerContainer() {
        if(!mViewContainer.isInflated()) {
            mViewContainer.inflate();
        }
        return (FrameLayout) mViewContainer.getView();
    }

    @Subscribe(eventType = {"kubus://player/function/iv_replay",
            "kubus://player/notification/iv_replay_material_video",
            "kubus://player/notification/on_iv_play_btn_clicked",
            "kubus://player/notification/on_iv_map_btn_clicked",
            "kubus://player/notification/on_iv_jewel_box_clicked",
            "kubus://player/notification/on_iv_play_next_clicked",
            "kubus://player/notification/on_player_error",
            "kubus://player/notification/on_screen_mode_changed"},
            threadMode = ThreadMode.MAIN)
    public void handleEventInMainThread(Event event) {
        // Events are ignored unless the current video is interactive or material.
        if (!VideoTypeUtils.isInteractiveVideo(mPlayerContext)) {
            if (!VideoTypeUtils.isMaterialVideo(mPlayerContext)) {
                Logger2.logVerbose(TAG, "handleEventInMainThread() - not interactive video, do nothing");
                return;
            }
        }

        String etype = event.type;
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("IVE>>>Engine", "handleEventInMainThread() - event:" + etype);
        }
        switch (etype) {
            case "kubus://player/function/iv_replay":
                if (VideoTypeUtils.isInteractiveVideo(mPlayerContext) || VideoTypeUtils.isMaterialVideo(mPlayerContext)) {
                    replayFirstNode();
                } else {
                    Logger2.logErrorWithTag(TAG, "handleEventInMainThread() - not playing IV");
                }
                break;
            case "kubus://player/notification/iv_replay_material_video":
                if (VideoTypeUtils.isMaterialVideo(mPlayerContext)) {
                    replayMaterialVideo();
                }else {
                    Logger2.logErrorWithTag(TAG, "handleEventInMainThread() - not playing material video");
                }
                break;

            case "kubus://player/notification/on_player_error":
                // Only error "what" 100003 is handled: it shows the cover plus the error message
                // as a long toast when the message is non-empty. Other errors and a missing map do
                // nothing.
                HashMap<String, Object> errorData = (HashMap<String, Object>) event.data;
                if (errorData != null) {
                    Integer error_what = (Integer) errorData.get("what");
                    if (error_what != null && error_what == 100003) {
                        setIvCoverVisibility(true);
                        String msg = (String) errorData.get("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;

            case "kubus://player/notification/on_iv_play_btn_clicked":
                // On a first play the cover is kept, and the full-screen fix below also does
                // nothing. State 0 starts the engine with loading shown, state 4 resumes, and
                // state 2 resumes with loading shown.
                if (!isFirstPlay) {
                    setIvCoverVisibility(false);
                }
                fixPlayerToFullScreenMode();
                if (checkEngineState(0)) {
                    Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleEventInMainThread() >> startInteractiveEngine !");
                    setRequestLoadingVisibility(true);
                    startInteractiveEngine();
                } else if (checkEngineState(4)) {
                    resumeInteractiveEngine();
                } else if (checkEngineState(2)) {
                    setRequestLoadingVisibility(true);
                    resumeInteractiveEngine();
                }
                break;
            case "kubus://player/notification/on_iv_map_btn_clicked":
                showUserStoryMap();
                break;

            case "kubus://player/notification/on_iv_jewel_box_clicked":
                InteractiveEngine engine = mEngine;
                if (engine != null && !engine.state.isDialogShowing()) {
                    sendEvent(null, new Event("kubus://advertisement/request/hide_pause_ad"));
                    mEngine.state.showJewelBox();
                }
                break;

            case "kubus://player/notification/on_iv_play_next_clicked":
                if (mVideoPlayerDriver != null) {
                    mVideoPlayerDriver.seekToNextInteractivePoint();
                }
                break;
            case "kubus://player/notification/on_screen_mode_changed":
                // Modes 1 and 2 are both treated as full screen. While the activity is paused the
                // switch is deferred to activity resume. Mode 0 pauses an engine in state 3 or 1
                // and shows the cover, unless small-screen play is supported.
                Integer mode = (Integer) event.data;
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose(TAG, "handleEventInMainThread() - screen mode:" + mode);
                }
                // switch to full screen
                if (1 == mode || 2 == mode) {
                    if (!mIsActivityPaused) {
                        onChangeToFullScreen();
                    } else {
                        mNeedHandleChangeFullScreen = true;
                        Logger2.logVerbose(TAG, "handleEventInMainThread() - handle changeFullScreen event later");
                    }
                    // fullscreen guide tips
                    if (LoginHelper.getBoolean("IV_TIPS", "FIRST_ENTER_MAP_TIPS", true)) {
                        // show the controller first
                        MiscUtils.postEvent("kubus://player/request/show_control", mPlayerContext.getEventBus());
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Event event = new Event("kubus://player/function/show_iv_guide_tips");
                                event.data = "fromStart";
                                sendEvent(null, event);
                            }
                        }, 1000);
                    }
                } else if (mode == 0) {
                    if (!mSupportSmallScreen) {
                        if (checkEngineState(3) || checkEngineState(1)) {
                            pauseInteractiveEngine();
                        }
                        // The cover is shown only for a non-empty chapter with an engine not in
                        // state 0, and loading is hidden so the two do not overlap.
                        if (!TextUtils.isEmpty(mChapterId) && !checkEngineState(0)) {
                            setRequestLoadingVisibility(false);
                            setIvCoverVisibility(true);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * POSTING thread mode runs these handlers on the posting thread, at priority 400. Request
     * events are answered through EventBus.response, while notifications change engine or
     * analytics state.
     */
    @Subscribe(eventType = {"kubus://analytics/notification/on_vv_start", "kubus://analytics/notification/on_vv_end",
            "kubus://player/request/get_if_has_discovery_map",
            "kubus://player/request/get_if_has_jewel_box",
            "kubus://player/request/get_jewel_box_icon",
            "kubus://player/notification/on_player_back_click",
            "kubus://activity/notification/on_activity_back_press",
            "kubus://activity/notification/on_activity_destroy",
            "kubus://activity/notification/on_activity_resume",
            "kubus://activity/notification/on_activity_pause",
            "kubus://interact/notification/notify_pause_isv_play"},
            priority = 400,
            threadMode = ThreadMode.POSTING)
    public void handleNormalPostEvent(Event event) {
        String eventType = event.type;
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "handleNormalPostEvent() - event:" + eventType);
        }
        switch (eventType) {
            case "kubus://interact/notification/notify_pause_isv_play":
                if (mVideoPlayerDriver != null) {
                    mVideoPlayerDriver.pauseInteractiveShortVideo();
                }
                break;
            case "kubus://player/request/get_jewel_box_icon":
                mPlayerContext.getEventBus().response(event, getJewelBoxIcon());
                break;

            case "kubus://player/request/get_if_has_discovery_map":
                mPlayerContext.getEventBus().response(event, hasDiscoveryMap());
                break;

            case "kubus://player/request/get_if_has_jewel_box":
                mPlayerContext.getEventBus().response(event, hasJewelBox());
                break;

            // Activity destroy resets the engine and clears any pending video-info preloads.
            case "kubus://activity/notification/on_activity_destroy":
                resetInteractiveEngine();
                if (mVideoInfoPreloader != null) {
                    mVideoInfoPreloader.reset();
                }
                break;

            case "kubus://player/notification/on_player_back_click":
            case "kubus://activity/notification/on_activity_back_press":
                // Back press closes one layer at a time: a dialog first, then the map, then, in
                // states 3 or 1, a showing pay page. Each case calls cancelEvent after handling
                // it. With none of these showing, or no engine, the event is left alone.
                if (mEngine != null) {
                    if (mEngine.state.isDialogShowing()) {
                        mEngine.state.closeDialog(null);
                        cancelEvent(event);
                    } else if (mEngine.state.isMapShowing()) {
                        mEngine.state.hideMap();
                        cancelEvent(event);
                    } else if (checkEngineState(3)
                            || checkEngineState(1)) {
                        if (PlayerUtils.requestBooleanByName(mPlayerContext, "kubus://player/request/IS_SHOWING_PAY_PAGE")) {
                            sendEvent(null, new Event("kubus://player/function/HIDE_PAY_PAGE"));
                            cancelEvent(event);
                        }
                    }
                }
                break;
            // Pause is recorded for the deferred full-screen logic and forwarded to the engine
            // UI's own bus.
            case "kubus://activity/notification/on_activity_pause":
                mIsActivityPaused = true;
                InteractiveEngine engine = mEngine;
                EngineState state = engine != null ? engine.state : null;
                if (state != null) {
                    MiscUtils.postEvent("kubus://ie-ui/notification/activity_pause", state.eventBus);
                }
                break;
            case "kubus://activity/notification/on_activity_resume":
                mIsActivityPaused = false;
                // A deferred full-screen switch is replayed only if the screen is still in state 1
                // and the video is still interactive or material. The flag is cleared either way,
                // so a stale deferral is dropped.
                boolean handleOnChangeToFullScreen =
                        mNeedHandleChangeFullScreen
                                && ModeManager.getCurrentScreenState(mPlayerContext) == 1
                                && (VideoTypeUtils.isMaterialVideo(mPlayerContext)
                                || VideoTypeUtils.isInteractiveVideo(mPlayerContext));
                if (handleOnChangeToFullScreen) {
                    onChangeToFullScreen();
                    Logger2.logVerbose(TAG, "handleNormalPostEvent() - handle changeFullScreen in activity onResume()");
                }
                mNeedHandleChangeFullScreen = false;
                EngineState state2;
                InteractiveEngine engine2 = mEngine;
                state2 = engine2 != null ? engine2.state : null;
                if (state2 != null) {
                    MiscUtils.postEvent("kubus://ie-ui/notification/activity_resume", state2.eventBus);
                }
                break;
            // Only material videos store VvArgs at vv start. The arguments are snapshotted now, so
            // vv end reports the session, script and node ids as they were when the view started.
            case "kubus://analytics/notification/on_vv_start":
                if (VideoTypeUtils.isMaterialVideo(mPlayerContext)) {
                    Object data = event.data;
                    String chapterId = null;
                    if (data != null) {
                        HashMap<String, Object> vvstartParams = (HashMap<String, Object>) data;
                        chapterId = (String) vvstartParams.get("vid");
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose(TAG, "handleNormalPostEvent() - vv start, vid:" + chapterId);
                        }
                    }
                    if (chapterId != null) {
                        VvArgs vvArgs = createVvArgs();
                        mVid2VvArgsMap.put(chapterId, vvArgs);
                        HashMap<String, String> vvArgsData = getVvArgsData(chapterId);
                        if (vvArgsData.size() > 0) {
                            Event analyticsEvent = new Event("kubus://analytics/notification/on_update_vv_start_args");
                            analyticsEvent.data = vvArgsData;
                            sendEvent(null, analyticsEvent);
                        }
                    }
                }
                break;
            // No video-type check here: only a vid with stored VvArgs sends the end arguments, and
            // the entry is removed so each vid is reported once.
            case "kubus://analytics/notification/on_vv_end":
                Object data = event.data;
                String chapterId = null;
                if (data != null) {
                    chapterId = (String) ((HashMap) data).get("vid");
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose(TAG, "handleNormalPostEvent() - vv end, vid:" + chapterId);
                    }
                }
                if (chapterId != null && mVid2VvArgsMap.containsKey(chapterId)) {
                    HashMap<String, String> vvArgsData = getVvArgsData(chapterId);
                    if (vvArgsData.size() > 0) {
                        Event analyticsEvent = new Event("kubus://analytics/notification/on_update_vv_end_args");
                        analyticsEvent.data = vvArgsData;
                        sendEvent(null, analyticsEvent);
                    }
                    mVid2VvArgsMap.remove(chapterId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * handle start play event
     *
     * @param event
     */
    @Subscribe(eventType = {"kubus://player/notification/on_new_request",
            "kubus://player/notification/on_get_video_info_success",
            "kubus://player/notification/on_plugins_create_finish",
            "kubus://player/notification/on_lazy_plugins_create_finish",
            "kubus://player/function/proceed_iv_front_adv"},
            priority = 1000,
            threadMode = ThreadMode.MAIN)
    public void handleStartPlayEvent(Event event) {
        // Runs on the main thread at priority 1000. on_new_request only leaves interactive mode.
        // The other events re-check every start condition, so each of them can start the engine
        // once conditions are met.
        String etype = event.type;
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "handleStartPlayEvent() - event:" + etype);
        }
        Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> event: " + etype);
        if ("kubus://player/notification/on_new_request".equals(etype)) {
            // Material videos keep interactive mode across a new request. Otherwise the engine is
            // reset and this request event is forwarded to each plugin that normal mode
            // re-enables.
            if (mInteractiveMode && !VideoTypeUtils.isMaterialVideo(mPlayerContext)) {
                resetInteractiveEngine();
                setIvCoverVisibility(false);
                changeVideoPlayerToNormalMode(event);
            }
            return;
        }
        final boolean isEngineIdle = checkEngineState(0);
        final boolean isInteractiveVideoChapter = VideoTypeUtils.isInteractiveVideo(mPlayerContext)
                || VideoTypeUtils.isFeatureEnabled(mPlayerContext, "interactive_short_video");
        boolean isAllPluginLoaded = checkIfLoadedAllPlugins();

        Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> isEngineIdle: " + isEngineIdle);
        Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> isInteractiveVideoChapter: " + isInteractiveVideoChapter);
        Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> isAllPluginLoaded: " + isAllPluginLoaded);

        VideoUrlInfo videoUrlInfo = null;
        if (mPlayerContext != null) {
            // Ad info is read from OPVideoInfoSink's legacy info, or from PlayerImpl's holder.
            // Other player types give no info, and then neither ad condition holds.
            if (mPlayerContext.getPlayer() instanceof OPVideoInfoSink) {
                videoUrlInfo = ((OPVideoInfoSink) mPlayerContext.getPlayer()).getLegacyInfo();
            } else {
                if (mPlayerContext.getPlayer() instanceof PlayerImpl) {
                    videoUrlInfo = ((PlayerImpl) mPlayerContext.getPlayer()).videoInfoHolder;
                }
            }
        }
        final boolean isAdEmpty;
        final boolean isAdFinished;
        if (videoUrlInfo != null) {
            isAdEmpty = videoUrlInfo.isAdvEmpty();
            // An ad state of 0 is treated as ads finished.
            isAdFinished = videoUrlInfo.adState == 0;
        } else {
            isAdEmpty = false;
            isAdFinished = false;
        }

        PlayVideoInfo playVideoInfo = null;
        SdkVideoInfo sdkVideoInfo = null;
        if (mPlayerContext.getPlayer() != null) {
            playVideoInfo = mPlayerContext.getPlayer().getPlayVideoInfo();
            sdkVideoInfo = mPlayerContext.getPlayer().getVideoInfo();
        }
        String outScriptVersion = null;
        boolean isDraft = false;
        String startNodeId = null;
        if (playVideoInfo != null) {
            // Draft flag, start node and script version come from the play request. They are only
            // applied when the interactive start goes ahead.
            isDraft = playVideoInfo.getBoolean("INTERACTIVE_VIDEO_IS_DRAFT", false);
            startNodeId = playVideoInfo.extraParams.get("INTERACTIVE_VIDEO_START_NODE_ID");
            outScriptVersion = playVideoInfo.extraParams.get("INTERACTIVE_VIDEO_SCRIPT_VERSION");
        }
        Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> isDraft: " + isDraft);
        Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> startNodeId: " + startNodeId);
        Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> outScriptVersion: " + outScriptVersion);

        boolean isIvTrial = false;
        UpsInfo upsInfo = sdkVideoInfo != null ? sdkVideoInfo.getActiveUpsResult() : null;
        TrialInfo2 trialInfo = upsInfo != null ? upsInfo.getTrialInfo() : null;
        if (trialInfo != null) {
            // A trial that cannot play blocks the interactive start. Without trial info the video
            // counts as not a trial.
            isIvTrial = !trialInfo.can_play;
        }
        Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> isIvTrial: " + isIvTrial);
        Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> isAdvEmpty: " + isAdEmpty);
        Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> isAdFinished: " + isAdFinished);
        // ISV play locks orientation to portrait and skips the loaded-plugins check.
        if (isInteractiveVideoChapter) {
            fetchISVRouterInfo();
            if (mISVPlayMode) {
                sendEvent(null, new Event("kubus://screen/notification/orientation_disable"));
                if (mPlayerContext != null && mPlayerContext.getActivity() != null) {
                    mPlayerContext.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                isAllPluginLoaded = true;
            }
        }

        // For example, an interactive chapter with all plugins loaded, no trial block, ads neither
        // empty nor finished and not a draft does not start yet, and one of the later subscribed
        // events re-evaluates this.
        boolean startInteractiveVideo = isInteractiveVideoChapter
                && isAllPluginLoaded
                && !isIvTrial
                && (isAdEmpty || isAdFinished || isDraft);
        if (startInteractiveVideo) {
            // isv mode: engine already started for the first play
            if (mISVPlayMode && isFirstPlay && checkEngineState(1)) {
                return;
            }
            // interactive video
            if (!isEngineIdle) {
                // interactive video is end
                resetInteractiveEngine();
            }
            mOutScriptVersion = outScriptVersion;
            mIsDraft = isDraft;
            mStartNodeId = isDraft ? startNodeId : null;
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, "dick2 mOutScriptVersion = " + mOutScriptVersion + "; mIsDraft = " + mIsDraft + "; mStartNodeId = " + mStartNodeId);
            }

            mChapterId = getCurrentChapterId();
            mSdkVideoInfo = getSdkVideoInfo();
            // For example, chapter "A" first started with version "v2" and later without a version
            // parameter starts again with "v2".
            if (!TextUtils.isEmpty(mOutScriptVersion)) {
                mCid2ScriptVersionMap.put(mChapterId, mOutScriptVersion);
            } else if (mCid2ScriptVersionMap.containsKey(mChapterId)) {
                mOutScriptVersion = mCid2ScriptVersionMap.get(mChapterId);
            }
            JSONObject config = EngineConfig.getConfig();
            String supportSmallStr = config != null ? config.getString("supportSmallScreen") : null;

            // Small-screen play is enabled only by the exact string "true" in the engine config. A
            // missing config or value disables it.
            mSupportSmallScreen = String.valueOf(true).equals(supportSmallStr);
            Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> ChapterId: " + mChapterId);
            Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> mSupportSmallScreen: " + mSupportSmallScreen);
            Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> OutScriptVersion = " + mOutScriptVersion + "; mIsDraft = " + mIsDraft + "; mStartNodeId = " + mStartNodeId);
            // Interactive mode and a fresh vv session are set before the screen handling below,
            // which may start the engine right away.
            changeVideoPlayerToInteractiveMode();
            refreshVvSessionId();
            boolean isFullScreenPlayNow = VideoTypeUtils.isFeatureEnabled(mPlayerContext, "full_screen_play");

            String countDownStr = OrangeConfigImpl.a.a("interact_video_draft_config", "enableCountDown", String.valueOf(true));
            Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> countDownStr: " + countDownStr);
            Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> isFullScreenPlayNow: " + isFullScreenPlayNow);
            boolean enableCountDown = true;
            try {
                // Boolean.valueOf gives true only for "true" in any letter case, so null or other
                // text turns the count-down off.
                enableCountDown = Boolean.valueOf(countDownStr);
            } catch (Exception exception) {
                Logger2.logErrorWithTag(TAG, exception.getMessage(), exception);
            }
            boolean isVerticalVideo = checkIfVerticalVideo();
            // ISV always disables small-screen play and moves to mode 2 for a vertical video or
            // mode 1 otherwise, when not already there.
            if (mISVPlayMode) {
                mSupportSmallScreen = false; // isv
                // fix first time mode
                if (!ModeManager.isVerticalFullScreen(mPlayerContext) && isVerticalVideo) {
                    ModeManager.changeScreenMode(mPlayerContext, 2);
                } else if (!isVerticalVideo && !ModeManager.isFullScreen(mPlayerContext)) {
                    ModeManager.changeScreenMode(mPlayerContext, 1);
                }
            }
            // Small screen outside ISV: with full-screen play and count-down enabled it goes
            // through the play-button event with a count-down. Otherwise a small-screen-capable
            // player starts at once, and the cover request does nothing there; without
            // small-screen support only the cover shows.
            if (ModeManager.isSmallScreen(mPlayerContext) && !mISVPlayMode) {
                Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> isSmallScreen");
                if (isFullScreenPlayNow && enableCountDown) {
                    isFirstPlay = true;
                    isCountDownWhenStartPlay = true;
                    startPlayInteractVideo();
                } else {
                    if (mSupportSmallScreen) {
                        isFirstPlay = true;
                        startPlayInteractVideo();
                    }
                    setIvCoverVisibility(true);
                }
            } else {
                Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> isVerticalVideo: " + isVerticalVideo);
                // The engine starts at once when the screen already matches the video (vertical
                // full screen for vertical, full screen otherwise) or in ISV. Otherwise the player
                // drops to mode 0 with orientation unlocked, then counts down or shows the cover.
                if ((isVerticalVideo && ModeManager.isVerticalFullScreen(mPlayerContext)) ||
                        (!isVerticalVideo && ModeManager.isFullScreen(mPlayerContext)) || mISVPlayMode) {
                    Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> startInteractiveEngine !");
                    startInteractiveEngine();
                    setRequestLoadingVisibility(true);
                    setIvCoverVisibility(false);
                } else {
                    ModeManager.changeScreenMode(mPlayerContext, 0);
                    Logger2.logVerbose("IVE>>>Engine", "InteractiveEnginePlugin >>> handleStartPlayEvent() >> changeScreenMode : MODE_SMALL");
                    sendEvent(null, new Event("kubus://screen/notification/orientation_enable"));
                    if (isFullScreenPlayNow && enableCountDown) {
                        isFirstPlay = true;
                        isCountDownWhenStartPlay = true;
                        startPlayInteractVideo();
                    } else {
                        setIvCoverVisibility(true);
                    }
                }
            }
        } else {
            if (Logger2.debugEnabled) {
                Logger2.logErrorWithTag(TAG, "handleStartPlayEvent() - do nothing," +
                        " isEngineIdle:" + isEngineIdle +
                        " isIvTrial:" + isIvTrial +
                        " isAdvEmpty:" + isAdEmpty +
                        " isAdFinished:" + isAdFinished +
                        " isDraft:" + isDraft +
                        " isInteractiveVideoChapter:" + isInteractiveVideoChapter +
                        " isAllPluginLoaded:" + isAllPluginLoaded);
            }
            Logger2.logVerbose("IVE>>>Engine", ">>>>> >>> return !!!!!!! >>>>>>>>>>>>>>>>>>>>>>>>>>");
        }
    }

    /**
     * Page mode "isv" from the play-mode service makes ISV true and sets mISVNavMode. Otherwise
     * mISVNavMode is cleared and the interactive_short_video feature flag decides.
     */
    public boolean isISVMode() {
        if (mPlayerContext != null && mPlayerContext.getActivity() != null) {
            PlayModeService playModeService = TLogReporter.getPlayModeService(mPlayerContext.getActivity());
            if (playModeService != null && playModeService.getCurrentPlayMode() != null) {
                String mode = playModeService.getCurrentPlayMode().getPageMode();
                if ("isv".equals(mode)) {
                    mISVNavMode = true;
                    return true;
                }
            }
        }
        mISVNavMode = false;
        return VideoTypeUtils.isFeatureEnabled(mPlayerContext, "interactive_short_video");
    }

    /**
     * Analytics arguments captured at vv start and keyed by vid in mVid2VvArgsMap. getVvArgsData
     * maps the fields to the reported keys.
     */
    public static class VvArgs {
        public String chapterId;
        public String vvSessionId;
        public String scriptVersion;
        public String currentNodeId;
        public String referNodeId;

        public VvArgs(String chapterId, String vvSessionId, String scriptVersion, String currentNodeId, String referNodeId) {
            this.chapterId = chapterId;
            this.vvSessionId = vvSessionId;
            this.scriptVersion = scriptVersion;
            this.currentNodeId = currentNodeId;
            this.referNodeId = referNodeId;
        }
    }

    static {
        // interactive plugins
        MiscUtils.addAll(sInteractivePlugins,
                "player",
                "player_error",
                "player_3g_tip",
                "china_mobile_free_flow");
        MiscUtils.addAll(sInteractivePlugins,
                "china_unicom_tip",
                "player_3g_data_tip",
                "player_back",
                "player_volume");
        MiscUtils.addAll(sInteractivePlugins,
                "player_brightness",
                "player_water_mark",
                "player_control_manager",
                "orientation_control");
        MiscUtils.addAll(sInteractivePlugins,
                "player_full_screen_top",
                "thumb_nail",
                "player_request_loading",
                "player_buffering");
        MiscUtils.addAll(sInteractivePlugins,
                "interactive_engine",
                "player_change_quality_tip",
                "toptip_plugin",
                "danmuku_setting");
        MiscUtils.addAll(sInteractivePlugins,
                "hdr_tip",
                "hdr_plugin",
                "player_full_control",
                "player_quality_settings");
        MiscUtils.addAll(sInteractivePlugins,
                "player_speed",
                "share",
                "player_gesture",
                "danmaku_holder");
        MiscUtils.addAll(sInteractivePlugins,
                "danmuku_edit_word",
                "series",
                PLAYER_PAY_PAGE,
                "pay_tip");
        sInteractivePlugins.add("multi_screen_plugin");
        sInteractivePlugins.add("multi_screen_business_plugin");
        sInteractivePlugins.add("player_small_control");
        // interactive only plugins
        sInteractiveOnlyPlugins.add("interactive_video_cover");
        sInteractiveOnlyPlugins.add("interactive_video_guide");
    }
}
