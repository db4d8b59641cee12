/*
 * Runs an interactive ad inside a secondary player and ties it to the entry player that launched
 * it. On a new play request it reads the ad data, the voice flag and the cellular flag from the
 * player, then starts, resumes or reloads the interactive engine according to the engine state.
 * The engine's info callback moves that state forward and sends ad-start and ad-complete events,
 * while player errors, the cellular tip and skipAd also end the ad with an ad-complete event.
 * View-start and view-end analytics events are answered with argument maps built from the chapter,
 * session, nodes and tracking data. A second subscriber on the entry player's bus passes its
 * screen-mode changes to the control view; resetInteractiveEngine unregisters it and clears the
 * entry context, so the next new request registers it again.
 */
package com.youku.player2.plugin.interactive;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.common.helpers.MiscUtils;
import app.interact.engine.EngineContext;
import app.interact.engine.InteractiveEngine;
import app.interact.engine.NodePreLoader;
import app.interact.log.EngineLog;
import app.player.helpers.PlayerUtils3;
import app.plugin.config.PluginConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.media.middleware.service.vic.VicProvider;
import playback.session.VideoInfoAccessor;
import util.reflect.ServiceLoader2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

public class InteractiveAdPlugin extends InteractiveEngineBasePlugin {
    private static final String TAG = "IE>>>IEADPlugin";
    /**
     * The same instance must be kept for the plugin's lifetime: it is registered on the entry
     * player's bus on the first new request and unregistered in resetInteractiveEngine, and only a
     * matching instance can be unregistered.
     */
    private EntryEvenBusCallback mEntryEvenBusCallback = new EntryEvenBusCallback();
    private IvAdControlView mContentView;
    private PlayerContext mEntryPlayerContext;
    private FrameLayout mAdViewContainer;
    /**
     * Read from the player extra "IvAdInfo" on every new request; its "vid" and "trackInfo" keys
     * feed both ivInfo builders, and when it is null both builders return null.
     */
    public Map<String, Object> mPlayAdData;
    /**
     * Taken from the "skipCellularInterrupt" extra, defaulting to false when that extra is absent,
     * and written into the play video info on each new request and each video-info success.
     */
    private boolean mSkipCellularInterrupt;
    /**
     * Starts at 1 and is reapplied to the player on each new request and video-info success, so a
     * value set through enableVoice outlasts later requests.
     */
    private int mEnableVoice = 1;
    /**
     * Bound to the main looper so the layout refreshes from the POSTING-thread screen-mode
     * callback run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public InteractiveAdPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        EngineLog.debug(TAG, "InteractiveAdPlugin()");
        // Resets the static counter on EngineContext each time a plugin instance is built.
        EngineContext.counter = 0;
        // The control view gets this plugin's layer id and view placeholder; it is inflated
        // lazily, on the first call to getInteractiveLayerContainer.
        this.mContentView = new IvAdControlView(playerContext.getContext(), this.mPlayerContext.getLayerManager(), this.mLayerId, this.mPlayerContext.getPluginManager().getViewPlaceholder(this.mName));
        this.mContentView.setPresenter(this);
        this.mAttachToParent = true;
        // Registers this object so the three @Subscribe handlers below receive events from the ad
        // player's bus.
        playerContext.getEventBus().register(this);
    }

    /**
     * Builds the engine properties map from target_vid and the raw trackInfo map;
     * startInteractiveEngine stores the result, which is null when there is no ad data.
     */
    private Map<String, Object> createIvInfoMap() {
        if (this.mPlayAdData == null) {
            return null;
        }
        HashMap map = MiscUtils.hashMapOf("target_vid", (String) this.mPlayAdData.get("vid"));
        map.put("track_info", (Map) this.mPlayAdData.get("trackInfo"));
        return map;
    }

    /**
     * Builds the iv_info JSON for the analytics arguments. Besides returning the string, it hands
     * the converted track string to the control view. It returns null when there is no ad data,
     * when the provider cannot be created, or when the conversion yields null.
     */
    private String createIvInfoStr() {
        if (this.mPlayAdData == null) {
            return null;
        }
        JSONObject ivInfo = new JSONObject(MiscUtils.hashMapOf("target_vid", (String) this.mPlayAdData.get("vid")));
        Map map = (Map) this.mPlayAdData.get("trackInfo");
        String convertMapToDataStr;
        try {
            // Lazily instantiate the VIC provider implementation by reflection
            if (ServiceFacade.vicProvider == null) {
                ServiceFacade.vicProvider = (VicProvider) ServiceLoader2.forClassName("com.youku.vic.VICProviderImpl").newInstance().target;
            }
            convertMapToDataStr = ServiceFacade.vicProvider.convertMapToDataStr(map);
        } catch (Throwable e) {
            MiscUtils.logError(e, MiscUtils.newStringBuilder("Create AutoProxyClass instance error, implClassName: com.youku.vic.VICProviderImpl  Throwable: "), "OneService");
            convertMapToDataStr = null;
        }
        if (convertMapToDataStr != null) {
            // The converted string is parsed back into a JSON object, so track_info is nested as
            // an object rather than as a quoted string.
            ivInfo.put("track_info", JSON.parseObject(convertMapToDataStr));
            if (mContentView != null) {
                mContentView.setTrackInfoStr(convertMapToDataStr);
            }
            return ivInfo.toJSONString();
        }
        return null;
    }

    /**
     * Needs mEngine to be set; if it is null, the engine-context read throws a
     * NullPointerException, which the catch in updateVvArgs logs. iv_info is null whenever
     * createIvInfoStr returns null.
     */
    private HashMap<String, String> makeVvArgs() {
        HashMap<String, String> map = new HashMap();
        map.put("iv_chapter_vid", this.mChapterId);
        map.put("iv_script_ver", this.mEngine.engineContext.scriptVersion);
        map.put("iv_session_id", getVvSessionId());
        map.put("nodeID", this.mEngine.getCurrentNodeId());
        map.put("referNodeID", this.mEngine.getReferNodeId());
        map.put("iv_info", createIvInfoStr());
        return map;
    }

    /**
     * Chooses the action by engine state: state 0 gets a full start, state 4 is resumed, and state
     * 2 shows the loading indicator and then resumes. Any other state leaves the engine as it is.
     */
    private void startInteractiveAd() {
        if (checkEngineState(0)) {
            startInteractiveEngine();
        } else if (checkEngineState(4)) {
            resumeInteractiveEngine();
        } else if (checkEngineState(2)) {
            setRequestLoadingVisibility(true);
            resumeInteractiveEngine();
        }
    }

    /**
     * The order of the steps matters. The context, container and info listener are set first, Weex
     * modules are registered, and any engine still available is stopped and released. New drivers,
     * preloaders, chapter id and properties are then installed, and only after that is prepare
     * called. start runs only if prepare leaves the engine available.
     */
    private void startInteractiveEngine() {
        EngineLog.debug(TAG, "startInteractiveEngine()");
        if (this.mEngine == null) {
            this.mEngine = InteractiveEngine.getInstance(this.mPlayerContext.getActivity());
        }
        Activity activity = this.mPlayerContext.getActivity();
        this.mEngine.engineContext.context = activity;
        // Fetching the container here inflates the control view if needed, so the engine gets a
        // real container.
        FrameLayout container = getInteractiveLayerContainer();
        this.mEngine.engineContext.container = container;
        this.mEngine.engineContext.infoListener = new InteractiveEngine.OnInfoListener() {
            @Override
            public void onInfo(InteractiveEngine engine, int what, Map<String, Object> extra) {
                if (EngineLog.debugEnabled) {
                    EngineLog.debug(TAG, MiscUtils.newStringBuilderWithInt("onInfo() - what:", what, " extra:").append(JSON.toJSONString(extra)).toString());
                }
                // Code 0 advances the state: state 1 becomes 3 and state 2 becomes 4, and a state
                // of 4 pauses the engine straight away. For example, an engine in state 2 becomes
                // 4 and is then paused. In every case the loading indicator is hidden and
                // on_iv_ad_start is sent.
                if (what == 0) {
                    if (EngineLog.debugEnabled) {
                        EngineLog.debug(TAG, MiscUtils.newStringBuilder("onInfo() - engine state:").append(InteractiveAdPlugin.this.mEngineState).toString());
                    }
                    if (InteractiveAdPlugin.this.checkEngineState(1)) {
                        InteractiveAdPlugin.this.setEngineState(3);
                    } else if (InteractiveAdPlugin.this.checkEngineState(2)) {
                        InteractiveAdPlugin.this.setEngineState(4);
                    }
                    if (InteractiveAdPlugin.this.checkEngineState(4)) {
                        InteractiveAdPlugin.this.pauseInteractiveEngine();
                    }
                    InteractiveAdPlugin.this.setRequestLoadingVisibility(false);
                    InteractiveAdPlugin.this.sendEvent(null, new Event("kubus://player/function/on_iv_ad_start"));
                } else if (what == 1) {
                    if (EngineLog.debugEnabled) {
                        EngineLog.debug(TAG, MiscUtils.newStringBuilder("onInfo() - engine state:").append(InteractiveAdPlugin.this.mEngineState).toString());
                    }
                    if (!InteractiveAdPlugin.this.checkEngineState(0)) {
                        InteractiveAdPlugin.this.setEngineState(0);
                        InteractiveAdPlugin.this.resetInteractiveEngine();
                    }
                    InteractiveAdPlugin.this.sendEvent(null, new Event("kubus://player/function/on_iv_ad_complete"));
                } else if (what == 4 && !ModeManager.isFullScreen(InteractiveAdPlugin.this.mPlayerContext)) {
                    ModeManager.isVerticalFullScreen(InteractiveAdPlugin.this.mPlayerContext);
                }
            }
        };
        this.mEngine.engineContext.sdkVersion = 1;
        registerWeexModuleOrComponent();
        // getInstance may hand back an engine that is still available from an earlier run;
        // stopping and releasing it first keeps the old drivers from running beside the new ones.
        if (this.mEngine.available) {
            this.mEngine.stop();
            this.mEngine.release();
        }
        // The driver is stored in mVideoPlayerDriver as well as in the engine context, so the
        // plugin and the engine share one driver.
        PlayerDriver playerDriver = this.mVideoPlayerDriver = new PlayerDriver(this.mPlayerContext, this.mSdkVideoInfo);
        this.mEngine.engineContext.player = playerDriver;
        PaymentDriver paymentDriver = new PaymentDriver(this.mPlayerContext);
        this.mEngine.engineContext.paymentDriver = paymentDriver;
        HashMap<String, NodePreLoader> preLoaders = new HashMap<>(8);
        preLoaders.put("interactive", new PreLoaderImpl(this.mEngine));
        this.mEngine.engineContext.preLoaders = preLoaders;
        IvUiResFactory factory = new IvUiResFactory();
        this.mEngine.engineContext.engineState = factory;
        this.mEngine.engineContext.chapterId = this.mChapterId;
        Map<String, Object> ivInfoMap = createIvInfoMap();
        InteractiveEngine engine = this.mEngine;
        EngineContext engineContext = engine.engineContext;
        if (engineContext != null) {
            engineContext.properties = ivInfoMap;
        }
        engine.prepare();
        // If prepare leaves the engine unavailable, start is skipped and the state keeps its
        // previous value.
        if (this.mEngine.available) {
            this.mEngine.start();
            setEngineState(1);
        }
    }

    /**
     * Does nothing when vid is null. For example, a vv start event with no data never leads to an
     * argument update. Exceptions thrown while building the arguments are logged and not passed
     * on.
     */
    private void updateVvArgs(String vid, String eventType) {
        if (vid != null) {
            try {
                HashMap vvArgs = makeVvArgs();
                if (vvArgs.size() > 0) {
                    Event event = new Event(eventType);
                    event.data = vvArgs;
                    sendEvent(null, event);
                }
            } catch (Exception e) {
                EngineLog.error(TAG, e);
            }
        }
    }

    /**
     * The back click is posted on the entry player's context, not on the ad player.
     */
    public void doClickBack() {
        PlayerUtils3.postPlayerBackClick(this.mEntryPlayerContext);
    }

    /**
     * Does nothing while no entry context is held, which is the case before the first new request
     * and after a reset. Vip-only or cached media requests mode 2; all other media request mode 1.
     */
    public void doClickGoFullscreen() {
        if (this.mEntryPlayerContext != null) {
            VideoInfoAccessor videoInfo = this.mEntryPlayerContext.getPlayer().getMediaInfo();
            if (videoInfo.isVipOnly() || videoInfo.isCached()) {
                ModeManager.changeScreenMode(this.mEntryPlayerContext, 2);
            } else {
                ModeManager.changeScreenMode(this.mEntryPlayerContext, 1);
            }
        }
    }

    /**
     * The value is stored before it is applied so that later requests can reapply it.
     */
    public void enableVoice(int i) {
        this.mEnableVoice = i;
        getPlayerContext().getPlayer().enableVoice(this.mEnableVoice);
    }

    public PlayerContext getEntryPlayerContext() {
        return this.mEntryPlayerContext;
    }

    /**
     * The first call inflates the view and looks up the container; later calls return the same
     * cached FrameLayout.
     */
    public FrameLayout getInteractiveLayerContainer() {
        if (!this.mContentView.isInflated()) {
            this.mContentView.inflate();
        }
        if (this.mAdViewContainer == null) {
            this.mAdViewContainer = (FrameLayout) this.mContentView.getView().findViewById(R.id.iv_view_container);
        }
        return this.mAdViewContainer;
    }

    /**
     * Runs on the main thread, which the Toast shown for player errors requires.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_error", "kubus://player/notification/on_screen_mode_changed", "kubus://flow/request/play_3g_tip_pengding_start", "kubus://player/notification/on_get_video_info_success"}, threadMode = ThreadMode.MAIN)
    public void handleEventInMainThread(Event event) {
        String eventType = event.type;
        if (EngineLog.debugEnabled) {
            EngineLog.debug(TAG, MiscUtils.concat("handleEventInMainThread() - event:", eventType));
        }
        switch (eventType) {
            // Video-info success sends on_iv_ad_prepared and reapplies the voice and cellular
            // flags to the player.
            case "kubus://player/notification/on_get_video_info_success":
                sendEvent(null, new Event("kubus://player/function/on_iv_ad_prepared"));
                getPlayerContext().getPlayer().enableVoice(this.mEnableVoice);
                getPlayerContext().getPlayer().getPlayVideoInfo().putBoolean("skipCellularInterrupt", this.mSkipCellularInterrupt);
                return;
            case "kubus://player/notification/on_player_error":
                // The error map may be null. A message is shown only for code 100003 with a
                // non-empty msg, and the ad-complete event is sent with the map whatever the code.
                HashMap hashMap = (HashMap) event.data;
                if (hashMap != null) {
                    Integer errorCode = (Integer) hashMap.get("what");
                    if (errorCode != null && errorCode.intValue() == 100003) {
                        String msg = (String) hashMap.get("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            Toast.makeText(this.mContext, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                sendEvent(hashMap, new Event("kubus://player/function/on_iv_ad_complete"));
                return;
            // A pending cellular tip closes the ad: the engine is reset unless the state is
            // already 0, and completion is signalled.
            case "kubus://flow/request/play_3g_tip_pengding_start":
                if (EngineLog.debugEnabled) {
                    EngineLog.debug(TAG, "ON_3G_TIP_PENDING_START, close interactive ad player");
                }
                if (!checkEngineState(0)) {
                    setEngineState(0);
                    resetInteractiveEngine();
                }
                sendEvent(null, new Event("kubus://player/function/on_iv_ad_complete"));
                return;
            // Screen-mode changes from the ad player's bus are only logged; layout changes come
            // from the entry player's bus through EntryEvenBusCallback.
            case "kubus://player/notification/on_screen_mode_changed":
                Integer screenMode = (Integer) event.data;
                if (EngineLog.debugEnabled) {
                    EngineLog.debug(TAG, MiscUtils.concatObject("handleEventInMainThread() - screen mode:", screenMode));
                }
                return;
            default:
                return;
        }
    }

    /**
     * Priority 400 with POSTING delivery, so these cases run on whichever thread posts the event.
     */
    @Subscribe(eventType = {"kubus://analytics/notification/on_vv_start", "kubus://analytics/notification/on_vv_end", "kubus://player/notification/on_real_video_start", "kubus://activity/notification/on_activity_destroy", "kubus://activity/notification/on_activity_resume", "kubus://activity/notification/on_activity_pause", "kubus://player/notification/notify_change_video_cut_mode", "kubus://player/notification/request/on_surface_view_size_change"}, priority = 400, threadMode = ThreadMode.POSTING)
    public void handleNormalPostEvent(Event event) {
        String eventType = event.type;
        if (EngineLog.debugEnabled) {
            EngineLog.debug(TAG, MiscUtils.concat("handleNormalPostEvent() - event:", eventType));
        }
        String vid = null;
        switch (eventType) {
            case "kubus://activity/notification/on_activity_destroy":
                // Resetting here also unregisters the entry-bus callback and drops the entry
                // context.
                resetInteractiveEngine();
                return;
            case "kubus://activity/notification/on_activity_pause":
                // Pause and resume are forwarded to the engine's UI bus only when an engine with a
                // UI state exists.
                if (!(this.mEngine == null || this.mEngine.uiState == null)) {
                    MiscUtils.postEvent("kubus://ie-ui/notification/activity_pause", this.mEngine.uiState.eventBus);
                }
                return;
            case "kubus://activity/notification/on_activity_resume":
                if (!(this.mEngine == null || this.mEngine.uiState == null)) {
                    MiscUtils.postEvent("kubus://ie-ui/notification/activity_resume", this.mEngine.uiState.eventBus);
                }
                return;
            case "kubus://analytics/notification/on_vv_end":
                // The vid comes from the event data map; null data leaves vid null, so
                // updateVvArgs sends nothing.
                Object data = event.data;
                if (data != null) {
                    vid = (String) ((HashMap) data).get("vid");
                    if (EngineLog.debugEnabled) {
                        EngineLog.debug(TAG, MiscUtils.concat("handleNormalPostEvent() - vv end, vid:", vid));
                    }
                }
                updateVvArgs(vid, "kubus://analytics/notification/on_update_vv_end_args");
                return;
            case "kubus://analytics/notification/on_vv_start":
                data = event.data;
                if (data != null) {
                    vid = (String) ((HashMap) data).get("vid");
                    if (EngineLog.debugEnabled) {
                        EngineLog.debug(TAG, MiscUtils.concat("handleNormalPostEvent() - vv start, vid:", vid));
                    }
                }
                updateVvArgs(vid, "kubus://analytics/notification/on_update_vv_start_args");
                return;
            // Both of these cases break out of the switch and fall through to the layout refresh
            // after it.
            case "kubus://player/notification/notify_change_video_cut_mode":
            case "kubus://player/notification/request/on_surface_view_size_change":
                break;
            case "kubus://player/notification/on_real_video_start":
                // Shows the control view if it is hidden, then lays it out for the entry player's
                // current small-screen state.
                if (!(this.mContentView == null || this.mContentView.isShow())) {
                    this.mContentView.show();
                }
                EngineLog.debug(TAG, "IE>>>IvAdControlView ON_PLAYER_REAL_VIDEO_START");
                if (this.mContentView != null) {
                    this.mContentView.displayControlLayerLayout(ModeManager.isSmallScreen(this.mEntryPlayerContext));
                }
                return;
            default:
                return;
        }
        EngineLog.debug(TAG, "IE>>>IvAdControlView ON_SURFACE_VIEW_SIZE_CHANGE");
        this.mContentView.displayControlLayerLayout(ModeManager.isSmallScreen(this.mEntryPlayerContext));
    }

    /**
     * Priority 1000 on the main thread. init_player is only logged; all other work is for
     * on_new_request.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_new_request", "kubus://player/notification/init_player"}, priority = 1000, threadMode = ThreadMode.MAIN)
    public void handleStartPlayEvent(Event event) {
        String eventType = event.type;
        if (EngineLog.debugEnabled) {
            EngineLog.debug(TAG, MiscUtils.concat("handleStartPlayEvent() - event:", eventType));
        }
        if ("kubus://player/notification/on_new_request" == eventType) {
            // The entry context is taken from the ad player's extras only once, and its callback
            // is registered at the same time; both are kept until resetInteractiveEngine clears
            // them.
            if (this.mEntryPlayerContext == null) {
                this.mEntryPlayerContext = (PlayerContext) this.mPlayerContext.getPlayer().getExtra("EntryPlayerContext");
                this.mEntryPlayerContext.getEventBus().register(this.mEntryEvenBusCallback);
            }
            if (ModeManager.isSmallScreen(this.mEntryPlayerContext)) {
                this.mContentView.setLayout(true);
            } else {
                this.mContentView.setLayout(false);
            }
            // The ad data and the cellular flag are refreshed on every new request, even when the
            // engine is not restarted.
            this.mPlayAdData = (Map) this.mPlayerContext.getPlayer().getExtra("IvAdInfo");
            Object value = this.mPlayerContext.getPlayer().getExtra("skipCellularInterrupt");
            if (value != null) {
                this.mSkipCellularInterrupt = ((Boolean) value).booleanValue();
            } else {
                this.mSkipCellularInterrupt = false;
            }
            getPlayerContext().getPlayer().enableVoice(this.mEnableVoice);
            getPlayerContext().getPlayer().getPlayVideoInfo().putBoolean("skipCellularInterrupt", this.mSkipCellularInterrupt);
            // The engine starts only from state 0. The chapter id is the request's trimmed vid,
            // and the SDK video info and session id are refreshed before the start because
            // PlayerDriver and makeVvArgs read them.
            if (checkEngineState(0)) {
                this.mChapterId = this.mPlayerContext.getPlayer().getPlayVideoInfo().vid;
                if (this.mChapterId != null) {
                    this.mChapterId = this.mChapterId.trim();
                }
                this.mSdkVideoInfo = getSdkVideoInfo();
                refreshVvSessionId();
                startInteractiveAd();
            }
        }
    }

    @Override
    public void resetInteractiveEngine() {
        super.resetInteractiveEngine();
        if (this.mEntryPlayerContext != null) {
            this.mEntryPlayerContext.getEventBus().unregister(this.mEntryEvenBusCallback);
            this.mEntryPlayerContext = null;
        }
    }

    /**
     * Sends only the ad-complete event and leaves the engine state unchanged.
     */
    public void skipAd() {
        Event event = new Event("kubus://player/function/on_iv_ad_complete");
        sendEvent(null, event);
    }

    /**
     * Subscribed on the entry player's bus, not on the ad player's bus, so the layout follows the
     * screen mode of the player that launched the ad.
     */
    public class EntryEvenBusCallback {
        @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
        public void onScreenModeChange(Event event) {
            String eventType = event.type;
            if (EngineLog.debugEnabled) {
                EngineLog.debug(TAG, MiscUtils.concat("onScreenModeChange() - event:", eventType));
            }
            // Ignored until the control view is inflated. Mode 0 gets the same setLayout(true) as
            // a small screen does on a new request, modes 1 and 2 get false, and any other value
            // is ignored. Each refresh is posted to the main handler with zero delay, so it runs
            // on the UI thread after the current work.
            if (eventType.equals("kubus://player/notification/on_screen_mode_changed") && InteractiveAdPlugin.this.mContentView.isInflated()) {
                Integer data = (Integer) event.data;
                if (data != null) {
                    int intValue = data;
                    if (intValue == 0) {
                        InteractiveAdPlugin.this.mContentView.setLayout(true);
                        InteractiveAdPlugin.this.mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InteractiveAdPlugin.this.mContentView.displayControlLayerLayout(true);
                            }
                        }, 0L);
                    } else if (intValue == 1 || intValue == 2) {
                        InteractiveAdPlugin.this.mContentView.setLayout(false);
                        InteractiveAdPlugin.this.mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InteractiveAdPlugin.this.mContentView.displayControlLayerLayout(false);
                            }
                        }, 0L);
                    }
                }
            }
        }
    }
}
