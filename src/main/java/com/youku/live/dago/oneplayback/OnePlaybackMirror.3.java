package com.youku.live.dago.oneplayback;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import ad.util.AdUtil;
import core.app.config.remote.center.ConfigCenter;
import app.live.activity.HostActivityContext;
import live.room.resource.LiveResourceUtils;
import core.app.live.room.playback.CoverTransitionListener;
import c.q0.j2.e.player.ImagePreDrawListener;
import c.q0.j2.e.player.MirrorPreDrawListener;
import core.app.live.room.playback.PlayerTransitionListener;
import core.app.live.room.playback.player.ErrorListener;
import core.app.live.room.playback.player.PlaybackCallback;
import core.app.live.room.playback.player.PlayerHolder;
import player.live.control.LivePlayerUtils;
import live.playback.control.LivePlaybackPlugin;
import core.app.live.room.playback.player.plugin.sdk.SdkListener;
import core.app.live.room.playback.player.plugin.sdk.SdkManager;
import playertrack.OnePlayerTrack;
import dago.player.controls.VerticalControlPlugin;
import player.subscriber.LiveRequestSubscriber;
import player.live.state.TimeShiftState;
import core.app.live.room.playback.state.PlaybackState2;
import core.app.live.room.playback.state.TimeShiftController;
import core.app.live.widgets.ScreenState;
import app.player.plugin.impl.BaseWidget;
import app.player.plugin.impl.ParamStore;
import core.app.live.widgets.listeners.ConfigListener;
import core.app.live.widgets.listeners.DataListener;
import core.app.live.widgets.listeners.PluginEventListener;
import core.app.live.widgets.listeners.TrackEventListener;
import core.app.live.widgets.listeners.ViewEventListener;
import app.player.plugin.widget.api.ChannelComponent;
import app.media.live.widget.plugin.ChannelDataListener;
import core.app.live.widgets.protocol.ChannelRouter;
import app.player.plugin.widget.api.WidgetOptions;
import core.app.live.widgets.threading.ThreadTaskWrapper;
import app.tinywindow.AppConfigManager;
import core.app.transition.shared.SharedElementStore;
import core.app.transition.shared.SharedTransition;
import app.common.helpers.MiscUtils;
import com.hihonor.youku.video.R;
import com.youku.android.liveservice.bean.BizSwitch;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.live.dago.oneplayback.widget.PlayBackCover;
import com.youku.live.dago.oneplayback.widget.PromptLayout;
import com.youku.live.dago.oneplayback.widget.endPage.EndPageView;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.dsl.widgets.IDagoLivePlaybackInjectorInterface;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;
import com.youku.live.widgets.dom.CSSLayout;
import com.youku.live.widgets.protocol.Orientation;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OnePlaybackMirror extends BaseWidget
        implements ChannelDataListener, DagoChannelPlugin.ChannelCallback, DataListener, ConfigListener, TrackEventListener, ViewEventListener, PluginEventListener, IDagoLivePlaybackInjectorInterface, ChannelRouter {

    public static SdkManager sdkManager;

    public volatile PlaybackState2 state = new PlaybackState2();
    public PlayerHolder playerHolder;
    public PlayBackCover coverView;

    public FrameLayout playerLayout;
    public GestureDetector gestureDetector;
    public CSSLayout rootLayout;
    public ViewGroup playerContainer;
    public ViewGroup anchorView;
    public ViewGroup containerView;
    public ViewGroup[] containers = new ViewGroup[2];
    public PromptLayout promptLayout;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public MirrorHandler handler;
    public HandlerThread workerThread = new HandlerThread("DagoLive-Thread");
    public Context context;
    public Activity activity;
    public boolean coverImageEnabled = false;
    public Map<String, String> extraParams = null;

    public Long lastLongValue;

    public Long firstFrameTime;

    public String cachedMessage;
    public Boolean cachedFlag;

    public String platform = "youku";

    public LiveRequestSubscriber eventReporter;

    public OnePlayerTrack businessTrack;
    public LaunchTiming launchTiming;
    public Long lastPlayTime;

    public boolean playbackFlag;
    public DagoChannelPlugin channelPlugin;
    public boolean isPlaying;

    public void releasePlayer() {
        // The remote switch defaults to "1", so the release runs asynchronously unless the config
        // sets some other value. Any other value releases synchronously on the calling thread
        // before the worker thread quits.
        String releaseMethod = ConfigCenter.getInstance().getConfig("laifeng_config", "enable_async_stopandrelease", "1");
        if (!"1".equals(releaseMethod)) {
            releasePlayerSync();
            workerThread.quit();
            return;
        }

        workerThread.quit();
        // On the async path the worker thread quits first and the release is posted to the shared
        // executor handler, so this method returns before the player is released.
        ScreenState.getInstance().taskHolder.executor.handler.post(ThreadTaskWrapper.wrap(this::releasePlayerSync));
    }

    public final void startWorkerThread() {
        // Builds a new worker thread only when there is none or the old one is no longer alive,
        // for example after releasePlayer quit it. The handler is rebuilt on the new looper each
        // time.
        if (workerThread == null || !workerThread.isAlive()) {
            workerThread = new HandlerThread("DagoLive-Thread");
            workerThread.start();
            handler = new MirrorHandler(workerThread.getLooper(), this);
        }
    }

    public final void exitBranchScene() {
        Event exitEvent = new Event("kubus://player/request/raphael_cyvirix_back");
        exitEvent.data = MiscUtils.mapOf("source", "stopPlayingBranch");
        playerHolder.getEventBus().post(exitEvent);
    }
    /**
     * The detail map goes to the state's result listener only if one is set, but the log line is
     * written either way.
     */
    public final void dispatchGlobalEvent(Map<String, Object> detail) {
        IResultListener resultListener = null;
        if (state != null) {
            resultListener = state.resultListener;
        }
        if (resultListener != null) {
            resultListener.onResult(detail);
        }
        Log.e("LivePlayback", "fireWeexGlobalEvent:" + detail);
    }

    public final void notifyPaymentState(Map<String, Object> detail) {
        renderer.dispatchEvent("LFLWDataCenterPlayerPaymentStateKey", detail);
    }

    /**
     * cachedFlag keeps the latest value even when no listener is registered. The "hidden" entry is
     * inverted: true is sent as "0" and false as "1".
     */
    public final void setControlHidden(boolean hidden) {
        cachedFlag = hidden;
        if (state.resultListener != null) {
            HashMap<String, Object> detail = MiscUtils.mapOf("key", "DAGOPlayerControlViewHiddenDidChange");
            detail.put("hidden", hidden ? "0" : "1");
            dispatchGlobalEvent(detail);
        }
    }

    /**
     * Detaches playerLayout now and re-attaches it on a later main-looper pass. The black
     * background covers the gap between the two steps.
     */
    public final void resetPlayerView() {
        if (playerContainer == null || activity == null ||
                activity.getResources() == null) {
            return;
        }
        playerContainer.setBackgroundColor(activity.getResources().getColor(R.color.black));
        playerContainer.removeView(playerLayout);
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Fields are checked again here because they may be cleared between posting
                    // and running.
                    if (playerContainer == null ||
                    playerLayout == null) {
                        return;
                    }
                    playerContainer.setBackground(null);
                    playerContainer.addView(playerLayout);
                    updatePlayerLayout();
                }
            });
        }
    }

    /**
     * Double-checked lazy creation under this instance's monitor. The ConcurrentHashMap lets later
     * puts from several threads proceed without taking the lock.
     */
    public final Map<String, String> getExtraParams() {
        if (extraParams == null) {
            synchronized (this) {
                if (extraParams == null) {
                    extraParams = new ConcurrentHashMap<>();
                }
            }
        }

        return extraParams;
    }

    /**
     * Same lazy pattern, so the subscriber is created and registered with the player context at
     * most once per instance. playerHolder must already exist, so initLaunchTiming has to run
     * before the first call.
     */
    public final LiveRequestSubscriber getEventReporter() {
        if (eventReporter == null) {
            synchronized (this) {
                if (eventReporter == null) {
                    eventReporter = new LiveRequestSubscriber();
                    LivePlayerUtils.registerListener(playerHolder.playerContext, eventReporter);
                }
            }
        }

        return eventReporter;
    }



    public class LaunchTiming {
        public long playClickTime;
        public long endTime;
        public long activityCreateTime;
    }

    /**
     * Example: key "b" with "a=1|b=2" gives "2". The result is null when the string is empty, has
     * no "|" or has no part containing the key. A part matches when it contains the key anywhere,
     * and the last match wins. A matching part without "=" throws inside the loop, which is
     * caught, and the value from an earlier match is kept.
     */
    public final String parseParamValue(String key, String paramsString) {
        String result = null;
        try {
            if (!TextUtils.isEmpty(paramsString)) {
                if (paramsString.contains("|")) {
                    String[] params = paramsString.split("\\|");
                    for (String param : params) {
                        if (!TextUtils.isEmpty(param) && param.contains(key)) {
                            result = param.split("=")[1];
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns a Location with default fields unless the event bus answers 200. On 200 the body
     * must be a map holding Integer values for x, y, w and h.
     */
    public final Location getPlayerViewLocation() {
        Location location = new Location();
        Event event = new Event("kubus://player/request/raphael_get_playerview_location_new");
        Response response = playerHolder.getEventBus().request(event);
        if (200 == response.code) {
            Map<String, Object> data = (Map) response.body;
            location.x = (Integer) data.get("x");
            location.y = (Integer) data.get("y");
            location.w = (Integer) data.get("w");
            location.h = (Integer) data.get("h");
        }
        return location;
    }

    public final void updatePromptLayout(boolean error) {
        // Landscape is false when state is null.
        boolean isLandscape = state != null && state.orientation == Orientation.ORIENTATION_LANDSCAPE;

        PromptLayout prompt = promptLayout;
        if (prompt != null) {
            prompt.setLandscape(isLandscape);
            // error selects the refresh prompt; otherwise the live-ended prompt with a return-home
            // action is shown.
            if (error) {
                prompt.setPrompt("回放在路上！", "刷新");
                prompt.show();
            } else {
                prompt.setPrompt("本场直播已结束", "返回首页");
                prompt.show();
            }
        }
        // In landscape the player is also switched to screen mode 0 unless the remote switch,
        // which defaults to true, turns it off.
        if (isLandscape) {
            IRemoteConfig remoteConfig = Dsl.getService(IRemoteConfig.class);
            boolean fixSmallScreen = remoteConfig != null && remoteConfig.getBoolean("live_platform_issues", "fix_end_change_smallscreen", true);
            PlayerHolder pHolder = playerHolder;
            if (fixSmallScreen && pHolder != null && pHolder.playerContext != null) {
                ModeManager.changeScreenMode(pHolder.playerContext, 0);
            }
        }
    }

    public boolean endPageShown = false;

    public final void initPlayback() {
        AdUtil.startNtpSync();

        // sdkManager is static, so it is created once per process, from the application context,
        // and shared by every instance.
        if (sdkManager == null) {
            sdkManager = new SdkManager(context.getApplicationContext(), new SdkListener() {});
        }

        ChannelComponent channelPlugin = renderer.getPlugin("DagoChannel");
        if (channelPlugin instanceof DagoChannelPlugin) {
            this.channelPlugin = (DagoChannelPlugin) channelPlugin;
        }

        // HandlerThread.start throws if the thread was already started, so this method runs once
        // per workerThread. Later restarts go through startWorkerThread. getLooper blocks until
        // the new thread's looper is ready.
        workerThread.start();
        handler = new MirrorHandler(workerThread.getLooper(), this);
        coverImageEnabled = "true".equals(ConfigCenter.getInstance().getConfig("laifeng_config", "using_remote_cover", "false"));
    }

    /**
     * Reads the launch timings from the options and creates the player holder.
     * @return always false
     */
    public final boolean initLaunchTiming() {
        // PlayerHolder is built from an Activity cast below, so any other context aborts here.
        if (!(context instanceof Activity)) {
            throw new RuntimeException("context not instance of Activity, abort");
        }

        WidgetOptions options = null;
        if (renderer != null && renderer.getOptions() != null) {
            options = renderer.getOptions();
        }

        boolean hasFlag = false;
        if (options != null) {
            if (isKeyUnread(options)) {
                hasFlag = true;
            }
        }

        // Missing timings default to "0". If any value is not a valid long, all three are dropped.
        if (hasFlag) {
            try {
                launchTiming = new LaunchTiming();
                ParamStore keys = (ParamStore) options;
                launchTiming.playClickTime = Long.parseLong(keys.getString("playClickTime", "0"));
                launchTiming.endTime = Long.parseLong(keys.getString("playNavTime", "0"));
                launchTiming.activityCreateTime = Long.parseLong(keys.getString("activityCreateTime", "0"));
            } catch (Exception e) {
                launchTiming = null;
            }
        } else {
            launchTiming = null;
        }

        // The timings are copied into the extra params and launchTiming is cleared straight after,
        // so it is non-null only inside this method.
        if (launchTiming != null) {
            long clickTs = launchTiming.playClickTime;
            getExtraParams().put("clickTs", String.valueOf(clickTs));
            long gotoLivingTs = launchTiming.endTime;
            getExtraParams().put("navTs", String.valueOf(gotoLivingTs));
            long createTs = launchTiming.activityCreateTime;
            getExtraParams().put("pageCreateTs", String.valueOf(createTs));
            launchTiming = null;
        }

        // initViews and getEventReporter dereference playerHolder, so both depend on this method
        // having run.
        playerHolder = new PlayerHolder(false, (Activity) context, renderer, "", null);
        playerHolder.platform = platform;
        playerHolder.playInfoListener = playerStateListener;
        playerHolder.playStateListener = playStateListener;
        playerHolder.infoListener = infoListener;
        playerHolder.eventListener = eventListener;
        playerHolder.errorListener = errorListener;
        LivePlayerUtils.registerListener(playerHolder.playerContext, this);
        // seamless follows the same isKeyUnread check that gates setupTransitions.
        playerHolder.seamless = hasFlag;

        return false;
    }

    public final void initViews() {
        FrameLayout playerLayout = this.playerLayout = new FrameLayout(context);
        playerLayout.setContentDescription("playerViewRoot");
        playerLayout.setTag("playerViewRoot");
        playerLayout.setOnTouchListener(touchListener);

        anchorView = new FrameLayout(context);

        containerView = new FrameLayout(context);
        containerView.setTag("topViewRoot");

        coverView = new PlayBackCover(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        boolean tr = true;
        // With the switch on, which is the default, tr is true only when isFirstLiveRoom equals
        // "1". A missing option reads as "null" and gives false, while a failed cast or lookup
        // falls back to true. With the switch off, tr stays true.
        boolean fix42357089 = Dsl.getService(IRemoteConfig.class).getBoolean("live_platform_issues", "fixIssue42357089", true);
        if (fix42357089) {
            tr = false;
            try {
                ParamStore options = (ParamStore) renderer.getOptions();
                String val = options.getString("isFirstLiveRoom", "null");
                tr = "1".equals(val);
            } catch (Exception e) {
                tr = true;
            }
        }

        // Seamless tiny-window mode clears needsReset instead of showing the tiny window.
        if (AppConfigManager.getInstance().needsReset && tr) {
            if (LiveResourceUtils.isTinyWindowSeamlessEnabled()) {
                AppConfigManager.getInstance().needsReset = false;
            } else {
                AppConfigManager.getInstance().showTinyWindow(true, true);
            }
        }

        // playerContainer, rootLayout and the renderer's root view must all be set before this
        // call. anchorView is added after playerLayout, so it is stacked above it.
        playerContainer.addView(playerLayout, new ViewGroup.LayoutParams(-1, -1));
        playerContainer.addView(anchorView, new ViewGroup.LayoutParams(-1, -1));
        renderer.getRootView().addView(containerView, new ViewGroup.LayoutParams(-1, -1));
        rootLayout.addView(coverView, new ViewGroup.LayoutParams(-1, -1));

        // The timestamps taken before and after the player view is attached are kept in the extra
        // params as strings.
        long initPlayerPluginTs = System.currentTimeMillis();
        getExtraParams().put("initPlayerPluginTs", String.valueOf(initPlayerPluginTs));
        if (containers.length <= 0) {
            throw new IllegalArgumentException("Call initPlayerPlugin with index out of range(0-2)");
        }

        playerLayout.addView(playerHolder.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        long loadPluginsTs = System.currentTimeMillis();
        getExtraParams().put("loadPluginsTs", String.valueOf(loadPluginsTs));

        // errorListener reports through this field, so errors raised before this line are not
        // tracked.
        OnePlayerTrack businessTrack = this.businessTrack = new OnePlayerTrack(playerHolder.playerContext);
        if (activity instanceof HostActivityContext) {
            businessTrack.hostActivity = (HostActivityContext) activity;
        }
        if (renderer != null && renderer.getOptions() != null) {
            ParamStore options = (ParamStore) renderer.getOptions();
            String lfsource = options.getString("lfsource", "");
            this.businessTrack.addTrackParam("lfsource", lfsource);
        }
    }

    /**
     * Returns early when there is no player context or no video info. Both control plugins are
     * looked up once and cached on the controller.
     */
    public final void updateTimeShift() {
        PlayerHolder pHolder = playerHolder;
        if (pHolder == null || pHolder.playerContext == null) {
            return;
        }

        OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(pHolder.playerContext);
        if (videoInfo == null) {
            return;
        }

        if (playerHolder != null && playerHolder.playerContext != null &&
                    state != null && state.timeShiftController != null) {
            TimeShiftController ts = state.timeShiftController;
            if (ts.livePlugin == null) {
                ts.livePlugin = (LivePlaybackPlugin) playerHolder.playerContext.getPluginManager().getPlugin("player_horizontal_full_screen");
            }
            if (ts.verticalPlugin == null) {
                ts.verticalPlugin = (VerticalControlPlugin) playerHolder.playerContext.getPluginManager().getPlugin("player_vertical_small_screen");
            }
        }

        OPVideoInfo.PlayType playType = videoInfo.playType;
        // VOD resets the controller. LIVE updates the range only when bizSwitch.timeShift is 1.
        if (playType == OPVideoInfo.PlayType.VOD || playType == OPVideoInfo.PlayType.LIVE) {

                if (playType == OPVideoInfo.PlayType.VOD) {
                    if (state != null && state.timeShiftController != null) {
                        state.timeShiftController.reset();
                    }
                } else if (playType == OPVideoInfo.PlayType.LIVE) {
                    LivePlayControl newLiveModel = videoInfo.livePlayControl;
                    if (newLiveModel != null) {
                        BizSwitch bizSwitch = newLiveModel.bizSwitch;
                        if (bizSwitch != null && bizSwitch.timeShift == 1) {
                            if (state != null && state.timeShiftController != null) {
                                Event stickyEvent = playerHolder.getEventBus().getStickyEvent("kubus://player/notification/live_time_shift");
                                TimeShiftState timeShiftState = null;
                                // isPlaying is reset first and stays false when there is no sticky
                                // event or its data is null.
                                isPlaying = false;
                                if (stickyEvent != null) {
                                    timeShiftState = (TimeShiftState) stickyEvent.data;
                                    if (timeShiftState != null) {
                                        isPlaying = timeShiftState.active;
                                    }
                                }

                                if (isPlaying) {
                                    // While time shifting, the range is set only while baseTime is
                                    // 0, so later updates do not move it. The position then
                                    // follows the sticky event's timeMillis.
                                    if (state.timeShiftController.baseTime == 0) {
                                        // Model timestamps are scaled by 1000 to match timeMillis.
                                        // Example: startTimestamp 1000 with timeShiftOffset 30
                                        // gives a base of 1030000. A negative offset falls back to
                                        // now times 1000.
                                        long baseTime = newLiveModel.now * 1000L;
                                        if (newLiveModel.timeShiftOffset >= 0) {
                                            baseTime = newLiveModel.startTimestamp * 1000L + newLiveModel.timeShiftOffset * 1000;
                                        }

                                        state.timeShiftController.setRange(newLiveModel.startTimestamp * 1000L, newLiveModel.endTimestamp * 1000L,
                                                baseTime, newLiveModel.now * 1000L);
                                    }

                                    if (timeShiftState != null) {
                                        state.timeShiftController.setPosition(timeShiftState.timeMillis);
                                        TimeShiftController controller = state.timeShiftController;
                                        // start the periodic update only once
                                        if (!controller.started) {
                                            controller.running = true;
                                            controller.handler.post(controller.tickTask);
                                            controller.started = true;
                                        }
                                    }
                                } else {
                                    // When not time shifting, the range and base are refreshed on
                                    // every call.
                                    long baseTime = newLiveModel.now * 1000L;
                                    if (newLiveModel.timeShiftOffset >= 0) {
                                        baseTime = newLiveModel.startTimestamp * 1000L + newLiveModel.timeShiftOffset * 1000;
                                    }

                                    state.timeShiftController.setRange(newLiveModel.startTimestamp * 1000L, newLiveModel.endTimestamp * 1000L,
                                            baseTime, newLiveModel.now * 1000L);
                                }
                            }
                        }
                    }
                }
        }
    }

    public final void setupTransitions() {
        WidgetOptions options = null;
        if (renderer != null && renderer.getOptions() != null) {
            options = renderer.getOptions();
        }

        boolean isSeamlessFunc = false;
        if (options != null) {
            if (isKeyUnread(options)) {
                isSeamlessFunc = true;
            }
        }

        // The transitions are set up only for the same seamless launch that initLaunchTiming
        // detects.
        if (!isSeamlessFunc) {
            return;
        }

        boolean isOneTransition = false;
        if (options != null) {
            // Only the presence of the key counts, not its value. preprocessTransitionMode takes
            // precedence over enableLiveCoverTransition.
            isOneTransition = ((ParamStore) options).getValues().containsKey("preprocessTransitionMode");
        }
        boolean isLiveCoverTransition = false;

        if (options != null) {
            isLiveCoverTransition = ((ParamStore) options).getValues().containsKey("enableLiveCoverTransition");
        }

        if (isOneTransition) {
            View playerView = playerHolder.playerContext.getVideoView();
            ViewCompat.setTransitionName(playerView, "PlayerView");

            if (playerHolder.playerContext == null || playerHolder.playerContext.getVideoView() == null
                    || activity == null || activity.getWindow() == null) {
                return;
            }

            SharedElementStore store = SharedElementStore.getInstance();
            // The player layout is published under "livePlayerView" in the shared element store,
            // and the fade and shared-element transitions run for 200 ms.
            store.elements.put("livePlayerView", playerLayout);
            playerHolder.playerContext.getVideoView().getViewTreeObserver().addOnPreDrawListener(new MirrorPreDrawListener(this));
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition(new ChangeBounds());
            transitionSet.addTransition(new SharedTransition());
            transitionSet.setDuration(200);
            activity.getWindow().setEnterTransition(new Fade());
            activity.getWindow().setSharedElementEnterTransition(transitionSet);
            transitionSet.addListener(new PlayerTransitionListener(this));
        } else if (isLiveCoverTransition) {
            if (activity == null
                    || activity.getWindow() == null
                    || playerLayout == null) {
                return;
            }

            // Each call adds a new full-size ImageView on top of the player layout to act as the
            // shared cover.
            ImageView imageView = new ImageView(activity);
            playerLayout.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
            ViewCompat.setTransitionName(imageView, "commonCover");

            SharedElementStore store = SharedElementStore.getInstance();
            store.elements.put("liveCover", imageView);
            imageView.getViewTreeObserver().addOnPreDrawListener(new ImagePreDrawListener(this, imageView));
            TransitionSet tr = new TransitionSet();
            tr.addTransition(new ChangeBounds());
            tr.addTransition(new ChangeTransform());
            tr.addTransition(new ChangeImageTransform());
            tr.setDuration(200);
            activity.getWindow().setSharedElementEnterTransition(tr);
            tr.addListener(new CoverTransitionListener(this, imageView, tr));
        }
    }

    public ErrorListener errorListener = new ErrorListener() {

        @Override
        public void onError(int i, String s) {
            // The field is read once into a local, so the null check and the call use the same
            // object.
            OnePlayerTrack businessTrack = OnePlaybackMirror.this.businessTrack;
            if (businessTrack != null) {
                businessTrack.onError(i, s);
            }
        }
    };

    public PlaybackCallback eventListener = new PlaybackCallback() {};

    public PromptLayout.PromptListener promptListener = new PromptLayout.PromptListener() {};

    public EndPageView.EndPageListener endPageListener = new EndPageView.EndPageListener() {};

    public MirrorTask rotateTask = new MirrorTask() {
        @Override
        public void run() {
            renderer.dispatchEvent("LFLWDataCenterUnlimitRotate", extras);
        }
    };

}
