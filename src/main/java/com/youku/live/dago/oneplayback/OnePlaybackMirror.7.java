package com.youku.live.dago.oneplayback;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.common.helpers.MiscUtils;
import app.live.room.config.switches.FeatureSwitches;
import app.live.room.playback.core.holder.LivePlayerContext;
import app.live.room.playback.core.holder.OnAbrSwitchListener;
import app.live.room.playback.core.holder.PlayerHolder;
import player.live.control.LivePlayerUtils;
import playertrack.OnePlayerTrack;
import app.live.room.playback.core.state.LayoutConfig;
import app.live.room.playback.core.state.PlaybackState;
import app.main.live.room.player.util.LiveUtils;
import app.player.plugin.impl.BaseWidget;
import app.live.room.widgets.protocol.IPlugin;
import app.live.room.widgets.protocol.IWidgetComponent;
import app.live.room.widgets.protocol.IWidgetDataProvider;
import app.live.room.widgets.protocol.callback.IActivityLifecycleListener;
import app.live.room.widgets.protocol.callback.IConfigurationChangedListener;
import app.live.room.widgets.protocol.callback.IDataChangedListener;
import app.live.room.widgets.protocol.callback.IKeyEventListener;
import app.live.room.widgets.protocol.callback.IViewProvider;
import app.live.tinywindow.TinyWindowManager;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.android.liveservice.bean.Stream;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.live.dago.oneplayback.player.plugins.track.BusinessTrack;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.dsl.config.TinyWindowOptConfig;
import com.youku.live.dsl.widgets.IDagoLivePlaybackInjectorInterface;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.ExtDTO;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.LiveBundleLayout;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;
import com.youku.live.widgets.ActivityLifecycleState;
import com.youku.live.widgets.dom.CSSLayout;
import com.youku.live.widgets.model.template.WidgetAttributesModel;
import com.youku.live.widgets.protocol.Orientation;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.tinywindow.TinyWindowConfig;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Widget that turns live-room data changes into player bus events and renderer values, and keeps
 * the room's playback, orientation and layout state in sync with the player.
 */
public class OnePlaybackMirror extends BaseWidget implements IPlugin, DagoChannelPlugin.ChannelCallback, IDataChangedListener,
    IConfigurationChangedListener, IKeyEventListener, IActivityLifecycleListener, IViewProvider,
    IDagoLivePlaybackInjectorInterface, IWidgetComponent {

    public FrameLayout playerLayout;
    public Activity activity;
    public float aspectRatio;
    public ViewGroup containerView;
    public ViewGroup hostView;
    public GestureDetector gestureDetector;
    public CSSLayout cssLayout;
    public CSSLayout.LayoutParams layoutParams;
    public PlayerHolder playerHolder;
    public boolean buyViewShown;
    public boolean active = false;

    /**
     * Atomic so that a start can be claimed once, whichever thread gets there first.
     */
    public AtomicBoolean hasStartedPlay = new AtomicBoolean(false);


    /**
     * Volatile because the reference can be read from posted runnables as well as from the data
     * callback thread.
     */
    public volatile PlaybackState state = new PlaybackState();
    public LayoutConfig layoutConfig = new LayoutConfig();
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public ActivityLifecycleState lifecycleState = ActivityLifecycleState.UNKNOWN;
    public OnePlayerTrack businessTrack;

    public LaunchTiming launchTiming;

    /**
     * Set once an AR gift prepare request has been posted to the player.
     */
    public boolean arGiftActive = false;
    public boolean destroyed = false;
    /**
     * Forwards finished bitrate switches to the business track; if no track is attached yet, the
     * notification is dropped.
     */
    public OnAbrSwitchListener errorListener = new OnAbrSwitchListener() {

        @Override
        public void onAbrSwitchFinished(int before, String after) {
            OnePlayerTrack track = OnePlaybackMirror.this.businessTrack;
            if (track != null) {
                track.onAbrSwitchFinished(before, after);
            }
        }
    };

    /**
     * Dispatches on the data key; unknown keys fall to the default branch and are ignored.
     */
    @Override
    public void onDataChanged(String key, Object what, Object detail) {
        switch (DataKey.toDataKey(key)) {
            case EVENT_MULTI_LOOK_DATA_CHANGED:
                if (playerHolder != null) {
                    // Sticky, so the latest value stays on the bus and can still be read after the
                    // post; the selection change below is a plain post.
                    Event changedEvent = new Event("kubus://player/request/multi_look_data_changed");
                    changedEvent.data = what;
                    playerHolder.getBus().postSticky(changedEvent);
                }
                break;
            case EVENT_MIX_MODE_SHOW_CHANGED:
                if (playerHolder != null) {
                    Event showChangeEvent = new Event("kubus://player/request/mix_mode_show_changed");
                    showChangeEvent.data = what;
                    playerHolder.getBus().postSticky(showChangeEvent);
                }
                break;
            case EVENT_MULTI_LOOK_SELECTED_CHANGED:
                if (playerHolder != null) {
                    Event showChangeEvent = new Event("kubus://player/request/multi_look_selected_changed");
                    showChangeEvent.data = what;
                    playerHolder.getBus().post(showChangeEvent);
                }
                break;
            case EVENT_VIDEO_ORIENTATION_FIXED_ENABLED:
                if (playerHolder != null) {
                    Event event = new Event("kubus://screen/notification/orientation_enable");
                    playerHolder.getBus().postSticky(event);
                }
                break;
            case EVENT_LIVE_FULL_INFO: {
                LiveFullInfoData liveFullInfo = null;
                if (what != null) {
                    liveFullInfo = (LiveFullInfoData) what;
                }
                String currentRoomId = MiscUtils.appendValue(new StringBuilder(), liveFullInfo.liveId, "");
                // A different live id means a room switch; the current state is then left
                // untouched and only switchLiveRoom runs.
                if (!currentRoomId.equals(state.currentRoomId)) {
                    switchLiveRoom(state.currentRoomId, String.valueOf(liveFullInfo.liveId));
                } else {
                    if (playerHolder != null) {
                        Event data = new Event("kubus://liveplayer/request/full_info");
                        data.data = liveFullInfo;
                        playerHolder.getBus().post(data);
                    }
                    state.liveInfo = liveFullInfo;
                    final String templateId;
                    // Only an explicit landScape flag gives landscape; a missing template or flag
                    // falls back to portrait for all three orientation fields.
                    if (liveFullInfo.template != null && liveFullInfo.template.landScape != null) {
                        state.orientation = liveFullInfo.template.landScape
                                ? Orientation.ORIENTATION_LANDSCAPE : Orientation.ORIENTATION_PORTAIT;
                        state.defaultOrientation = liveFullInfo.template.landScape
                                ? Orientation.ORIENTATION_LANDSCAPE : Orientation.ORIENTATION_PORTAIT;
                        state.currentOrientation = state.defaultOrientation;
                        templateId = liveFullInfo.template.templateId;
                        if (playerHolder != null && !TextUtils.isEmpty(templateId)) {
                            Event data = new Event("kubus://liveplayer/request/full_info/templateId");
                            data.data = templateId;
                            playerHolder.getBus().postSticky(data);
                        }
                    } else {
                        state.orientation = Orientation.ORIENTATION_PORTAIT;
                        state.defaultOrientation = Orientation.ORIENTATION_PORTAIT;
                        state.currentOrientation = state.defaultOrientation;
                    }
                    onLiveStatusChanged(state.liveInfo);

                    // bizType 3 maps to player source "12"; any other value maps to "11".
                    String bizType = liveFullInfo.bizType == 3 ? "12" : "11";
                    if (playerHolder.context != null) {
                        playerHolder.context.put("playerSource", bizType);
                    }
                    if (businessTrack != null) {
                        String businessTrackParams = liveFullInfo.screenId != null ? String.valueOf(liveFullInfo.screenId) : "";
                        BusinessTrack trackParam = businessTrack.businessTrack;
                        if (trackParam != null) {
                            trackParam.putParam("screen_id", businessTrackParams);
                        }
                        String roomid = liveFullInfo.liveId != null ? String.valueOf(liveFullInfo.liveId) : "";
                        String screenid = liveFullInfo.screenId != null ? String.valueOf(liveFullInfo.screenId) : "";
                        String itrIp = liveFullInfo.clientIp != null ? liveFullInfo.clientIp : "";
                        String category = liveFullInfo.categoryId != null ? String.valueOf(liveFullInfo.categoryId) : "";
                        String playtype = liveFullInfo.liveStatus != null ? String.valueOf(liveFullInfo.liveStatus) : "";
                        String bizType2 = liveFullInfo.bizType != null ? String.valueOf(liveFullInfo.bizType) : "";
                        String liveType;
                        // This map replaces trackParams as a whole and is merged into the business
                        // track's params, overwriting keys already there, such as screen_id set
                        // just above.
                        ConcurrentHashMap<String, String> concurrentHashMap = new ConcurrentHashMap(16);
                        concurrentHashMap.put("intrIP", itrIp);
                        concurrentHashMap.put("categoryId", category);
                        concurrentHashMap.put("categoryName", "");
                        concurrentHashMap.put("play_type", playtype);
                        concurrentHashMap.put("isvip_rt", "n");
                        concurrentHashMap.put("biz_type", bizType2);
                        // live_type from biz_type, for example "2" gives "5", "3" gives "4", "11"
                        // gives "6", and anything else, including an empty value, gives "1".
                        if ("2".equals(bizType2)) {
                            liveType = "5";
                        } else if ("3".equals(bizType2)) {
                            liveType = "4";
                        } else if ("11".equals(bizType2)) {
                            liveType = "6";
                        } else {
                            liveType = "1";
                        }
                        concurrentHashMap.put("live_type", liveType);
                        concurrentHashMap.put("screen_id", screenid);
                        concurrentHashMap.put("topic_id", "");
                        concurrentHashMap.put("outArgs", "");
                        concurrentHashMap.put("roomid", roomid);
                        concurrentHashMap.put("liveid", roomid);
                        concurrentHashMap.put("type", "begin");
                        concurrentHashMap.put("video_ctype", "UGC");
                        concurrentHashMap.put("play_decoding", "1");
                        businessTrack.trackParams = concurrentHashMap;
                        if (businessTrack.businessTrack != null) {
                            businessTrack.businessTrack.params.putAll(concurrentHashMap);
                        }
                    }
                    // Layouts are taken from full info only while no layout has been configured,
                    // so later full-info updates never replace them.
                    if (layoutConfig.landscapeModel == null && layoutConfig.portraitModel == null && layoutConfig.layoutKey == null && liveFullInfo.template != null) {
                        String layout = liveFullInfo.template.layout;
                        List<LiveBundleLayout> layoutList = liveFullInfo.template.layoutList;
                        String orientationLayout;
                        String landscapeLayout = null;
                        orientationLayout = null;
                        if (layoutList != null && layoutList.size() > 0) {
                            for (LiveBundleLayout bundleLayout : liveFullInfo.template.layoutList) {
                                String type = bundleLayout.type;
                                if ("landScape".equals(type)) {
                                    landscapeLayout = bundleLayout.layout;
                                } else if ("vertical".equals(type)) {
                                    orientationLayout = bundleLayout.layout;
                                }
                            }
                        }
                        // All three layouts must be present; if any is missing, nothing is decoded
                        // or applied.
                        if (layout != null && landscapeLayout != null && orientationLayout != null) {
                            String layoutDefaultFormat = new String(Base64.decode(layout, Base64.DEFAULT));
                            String landscapeFormat = new String(Base64.decode(landscapeLayout, Base64.DEFAULT));
                            String potraitFormat = new String(Base64.decode(orientationLayout, Base64.DEFAULT));
                            layoutConfig.setLayouts(layoutDefaultFormat, landscapeFormat, potraitFormat);
                            // Only ordinals 0 and 1 apply a model; any other layout mode keeps the
                            // decoded layouts without applying them.
                            switch (state.layoutMode.ordinal()) {
                                case 0:
                                    // Falls back to the default model when setLayouts produced no
                                    // portrait model.
                                    applyWidgetModel(layoutConfig.portraitModel == null ?
                                            layoutConfig.buildDefaultModel() : layoutConfig.buildPortraitModel());
                                    break;
                                case 1: {
                                    String layoutKey = layoutConfig.layoutKey;
                                    WidgetAttributesModel model;
                                    if (layoutKey == null) {
                                        model = layoutConfig.buildDefaultModel();
                                    } else {
                                        // parsed once and cached on the config
                                        if (layoutConfig.layoutKeyModel == null) {
                                            layoutConfig.layoutKeyModel = layoutConfig.parseModel(layoutKey);
                                        }
                                        model = layoutConfig.layoutKeyModel;
                                    }
                                    applyWidgetModel(model);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }

            // The new room id comes in what; detail, when it is a String, is passed as the other
            // room id, otherwise null.
            case SWITCH_LIVE_ROOM: {
                if (what instanceof String) {
                    switchLiveRoom(detail instanceof String ? (String) detail : null, (String) what);
                }
                break;
            }

            case START_DAGO_LIVE: {
                if (what instanceof Boolean) {
                    // Start and stop always run on the main looper, whatever thread delivered the
                    // change.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            boolean flag = (boolean) what;
                            if (flag) {
                                startPlayingBranch2(null, "dagoLiveStartOrStopProp");
                            } else {
                                stopPlayingBranch2(false);
                            }
                        }
                    });
                }
                break;
            }

            case STOP_LIVE_PLAY: {
                // what must be a non-null Boolean here; only a forced stop reaches the player.
                boolean isForce = (boolean) what;
                renderer.logAction("dagoStopLivePlay");
                if (isForce && playerHolder != null) {
                    LivePlayerUtils.stopPlayback(playerHolder.context);
                }
                break;
            }

            case EVENT_LIVE_UNMOUNT: {
                if (what != null) {
                    Map stringBooleanHashMap = (Map) what;
                    Object open = stringBooleanHashMap.get("open");
                    destroyed = (boolean) open;
                    destroyed = false;
                }
                break;
            }
            case EVENT_ENTER_MINI_MODE: {
                boolean canEnterPip;
                // Picture-in-picture is refused while a trial-pay tip video plays or the buy view
                // is shown.
                if (what instanceof Map && !LiveUtils.requestBoolean(playerHolder.context, "kubus://player/request/is_trial_pay_tip_video") &&
                        !(LiveUtils.requestBoolean(playerHolder.context, "kubus://player/notification/is_live_trial_pay_tip_video") || buyViewShown)) {
                    Map map = (Map) what;
                    Boolean isBack = (Boolean) map.get("isBack");
                    IRemoteConfig remoteConfig = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
                    // The remote switch defaults to on; with it on, an explicit isBack of false
                    // while the activity is resumed blocks entry.
                    boolean fixTinyWindowResumeIssue = remoteConfig != null && remoteConfig.getBoolean("live_platform_issues", "enable_fix_tiny_window_resume_issue", true);
                    canEnterPip = !fixTinyWindowResumeIssue || isBack == null || isBack
                            || lifecycleState != ActivityLifecycleState.RESUMED;
                } else {
                    canEnterPip = false;
                }
                // A refusal reports 0 to the renderer and leaves the handler at once.
                if (!canEnterPip) {
                    renderer.putValue("enterPipResult", 0);
                    return;
                }
                // Reaching here proves what is a Map; its open and isBack entries are unboxed
                // directly.
                Map pipParams = (Map) what;
                boolean open = (Boolean) pipParams.get("open");
                boolean fromBack = (Boolean) pipParams.get("isBack");
                renderer.logAction("enterPipMode");
                if (open) {
                    OPVideoInfo videoInfo = playerHolder.videoInfo;
                    // Mix-mode rooms can be excluded from tiny windows by config, which also
                    // reports 0.
                    if (TinyWindowOptConfig.disableTinyWindowInMixMode() && isCyviRixMode()) {
                        renderer.putValue("enterPipResult", 0);
                        break;
                    }
                    // A tiny window is requested only while the player is playing and none is
                    // already showing; otherwise the result is 0.
                    if (videoInfo != null && videoInfo.playState.equals(OPVideoInfo.PlayState.STATE_PLAYING)
                            && !TinyWindowManager.getInstance().isShowing) {
                        PlayerHolder holder = playerHolder;
                        String roomId = state.currentRoomId;
                        ViewGroup parent = containerView;
                        FrameLayout self = playerLayout;
                        boolean forbidRecord;
                        Event forbidEvent;
                        Object forbidData;
                        // Recording protection comes from the sticky forbid_record event; with no
                        // event or no data it stays off and secure is "0".
                        if (playerHolder != null && playerHolder.getBus() != null
                                && (forbidEvent = playerHolder.getBus().getStickyEvent("kubus://player/notification/forbid_record")) != null
                                && (forbidData = forbidEvent.data) != null) {
                            forbidRecord = (Boolean) ((Map) forbidData).get("forbid");
                        } else {
                            forbidRecord = false;
                        }
                        boolean landscape = state.orientation == Orientation.ORIENTATION_LANDSCAPE;
                        Event event = new Event("kubus://player/request/show_tinywindow");
                        HashMap params = new HashMap();
                        params.put("liveid", roomId);
                        params.put("parent", parent);
                        params.put("self", self);
                        params.put("secure", forbidRecord ? "1" : "0");
                        boolean paid = false;
                        OPVideoInfo holderVideoInfo = holder.videoInfo;
                        if (holderVideoInfo != null) {
                            LivePlayControl control = holderVideoInfo.livePlayControl;
                            // Paid status needs a non-empty scene id; without one, or without
                            // streams, paid stays false.
                            if (control != null && !TextUtils.isEmpty(control.sceneId)) {
                                List<Stream> streams = control.streams;
                                if (streams != null) {
                                    // With exactly one stream the control-level flag applies; with
                                    // several, only the stream whose scene id matches counts, and
                                    // no match leaves paid false.
                                    if (streams.size() != 1) {
                                        // the stream of the current scene decides
                                        for (Stream stream : control.streams) {
                                            if (stream == null || !control.sceneId.equals(stream.sceneId)) {
                                                continue;
                                            }
                                            paid = stream.paid;
                                            break;
                                        }
                                    } else {
                                        paid = control.paid;
                                    }
                                }
                            }
                        }
                        params.put("paid", paid ? "1" : "0");
                        // Stays 0 when no full info with an ext block is available from the data
                        // provider.
                        long connectionAppId = 0L;
                        LivePlayerContext holderContext = holder.context;
                        if (holderContext != null) {
                            IWidgetDataProvider dataProvider = holderContext.dataProvider;
                            if (dataProvider != null) {
                                Object fullInfo = dataProvider.getData("mtop.youku.live.com.livefullinfo");
                                if (fullInfo instanceof LiveFullInfoData) {
                                    ExtDTO ext = ((LiveFullInfoData) fullInfo).ext;
                                    if (ext != null) {
                                        connectionAppId = ext.connectionAppId;
                                    }
                                }
                            }
                        }
                        params.put("mcAppId", connectionAppId);
                        // Seamless transition only when the feature is on, the request came from
                        // going back, and the room is landscape.
                        if (FeatureSwitches.isSeamlessEnabled() && fromBack && landscape) {
                            params.put("seamless", "1");
                        }
                        event.data = params;
                        holder.context.getEventBus().post(event);
                    } else {
                        renderer.putValue("enterPipResult", 0);
                    }
                }
                break;
            }

            case KEY_IS_SUPPORT_PIP: {
                boolean isSupportPip = true;
                Activity activity = this.activity;
                // Device checks apply only when the floating-window type equals the system PiP
                // type; otherwise support starts as true.
                if (TinyWindowConfig.TINYWINDOW_TYPE.FLOATINGWINDOW == TinyWindowConfig.TINYWINDOW_TYPE.SYSTEMPIP) {
                    // Picture-in-picture needs API 26; when an activity is present, the system
                    // feature flag below decides instead.
                    if (Build.VERSION.SDK_INT < 26) {
                        isSupportPip = false;
                    }
                    if (activity != null) {
                        PackageManager packageManager = activity.getApplicationContext().getPackageManager();
                        if (packageManager != null) {
                            isSupportPip = packageManager.hasSystemFeature("android.software.picture_in_picture");
                        }
                    }
                }
                boolean finalIsSupportPip;
                // Remote config can only turn support off, never turn it on.
                if (isSupportPip) {
                    finalIsSupportPip = MiscUtils.getStringConfig("youku_pip_config", "key_enable_tiny_window", "1");
                } else {
                    finalIsSupportPip = isSupportPip;
                }
                // The result is written to the renderer on the main looper.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        renderer.putValue("isSupportPipResult", finalIsSupportPip);
                    }
                });
                break;
            }

            case ORIENTATION_PORTRAIT_MODE: {
                // Only Integer values are handled; anything else leaves the renderer value
                // unchanged.
                if (playerHolder != null && playerHolder.context != null && what instanceof Integer) {
                    Integer what2 = (Integer) what;
                    HashMap stringBooleanHashMap = new HashMap();
                    stringBooleanHashMap.put("portrait", false);
                    // Value 2 switches the player to mode 1; value 1 either undoes a mode entered
                    // through ORIENTATION_CHANGE 2 or switches to mode 0, and other values only
                    // report portrait false.
                    if (what2 == 2) {
                        ModeManager.changeScreenMode(playerHolder.context, 1);
                    } else if (what2 == 1) {
                        // active is set only by ORIENTATION_CHANGE with value 2, so in that case
                        // the view is reset and portrait reported instead of changing mode.
                        if (active) {
                            resetPlayerView();
                            stringBooleanHashMap.replace("portrait", true);
                            active = false;
                        } else {
                            ModeManager.changeScreenMode(playerHolder.context, 0);
                            updatePlayerLayout();
                        }
                    }
                    renderer.putValue("LiveRoomPlayerPortraitModeStateKey", stringBooleanHashMap);
                }
                break;
            }

            case ORIENTATION_CHANGE: {
                if (playerHolder != null && playerHolder.context != null && what instanceof Integer) {
                    Integer what2 = (Integer) what;
                    if (what != null) {
                        what2 = ((Integer) what).intValue();
                    }
                    HashMap stringBooleanHashMap = new HashMap();
                    stringBooleanHashMap.put("portrait", false);
                    // active is true only for value 2 and is cleared by every other value.
                    if (what2 == 2) {
                        active = true;
                    } else {
                        active = false;
                    }
                    // Mapping: 0 resets the view and goes to mode 0, 2 resets the view and goes to
                    // mode 2 with portrait true, 1 goes to mode 1; modes 0 and 1 also refresh the
                    // player layout.
                    if (what2 == 0) {
                        resetPlayerView();
                        ModeManager.changeScreenMode(playerHolder.context, 0);
                        updatePlayerLayout();
                    } else if (what2 == 2) {
                        resetPlayerView();
                        stringBooleanHashMap.replace("portrait", true);
                        ModeManager.changeScreenMode(playerHolder.context, 2);
                    } else if (what2 == 1) {
                        ModeManager.changeScreenMode(playerHolder.context, 1);
                        updatePlayerLayout();
                    }
                    renderer.putValue("LiveRoomPlayerPortraitModeStateKey", stringBooleanHashMap);
                }
                break;
            }

            case DAG_AR_GIFT_PREPARE: {
                if (what instanceof String) {
                    String zipPath = (String) what;
                    // AR gifts are sent only while playing; otherwise completion is reported right
                    // away, so the requester still receives an end signal.
                    if (playerHolder != null && playerHolder.getBus() != null && isPlaying()) {
                        Event event = new Event("kubus://player/request/ARGift/prepare");
                        event.data = MiscUtils.buildParam("filepath", zipPath);
                        playerHolder.getBus().post(event);
                        // Only prepare marks the gift active; a play request does not touch this
                        // flag.
                        arGiftActive = true;
                    } else {
                        notifyArGiftPlayCompleted();
                    }
                }
                break;
            }

            case DAG_AR_GIFT_PLAY_ARGIFT: {
                if (what instanceof String) {
                    String filepath = (String) what;
                    if (playerHolder != null && playerHolder.getBus() != null && isPlaying()) {
                        Event event = new Event("kubus://player/request/ARGift/play");
                        event.data = MiscUtils.buildParam("filepath", filepath);
                        playerHolder.getBus().post(event);
                    } else {
                        notifyArGiftPlayCompleted();
                    }
                }
                break;
            }

            case DAG_AR_GIFT_STOP_ALL: {
                stopArGift();
                break;
            }

            case DAG_ASK_FOR_ARGIFT_DEVICE: {
                // Support is false unless the sticky deviceEnable event carries a Boolean enable
                // entry.
                boolean isSupportArGift = false;
                if (playerHolder != null && playerHolder.getBus() != null) {
                    Event stickyEvent = playerHolder.getBus().getStickyEvent("kubus://player/request/ARGift/deviceEnable");
                    Object stickyData = stickyEvent != null ? stickyEvent.data : null;
                    if (stickyData instanceof Map) {
                        Object isSupport = ((Map) stickyData).get("enable");
                        if (isSupport instanceof Boolean) {
                            boolean supportArgiftDevice = (boolean) isSupport;
                            isSupportArGift = supportArgiftDevice;
                        }
                    }
                }
                // Copied to a final local so the runnable can read it on the main looper.
                final boolean finalIsSupport = isSupportArGift;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        renderer.putValue("isSupportARGift", finalIsSupport);
                    }
                });
                break;
            }
            case EVENT_ON_RESPONSIVE_LAYOUT_CHANGED: {
                Event event = new Event("kubus://player/notification/on_responsive_layout_changed");
                event.data = what;
                if (playerHolder != null && playerHolder.getBus() != null) {
                    playerHolder.getBus().post(event);
                }
                break;
            }
            case EVENT_INSIDE_SCREEN_STATE: {
                // The bus is used without a null check here, unlike the neighbouring branches.
                if (what instanceof String && playerHolder != null) {
                    Event event = new Event("kubus://player/request/InSideScreen/HandleInSideScreen");
                    event.data = what;
                    playerHolder.getBus().post(event);
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Runs on the posting thread, so the pager is locked before post returns.
     */
    @Subscribe(eventType = "kubus://player/request/multiview_enter_lock"
            , priority = 1, threadMode = ThreadMode.POSTING)
    public void onLockPageableEvent(Event event) {
        if (this.renderer != null) {
            renderer.lockPageable("OnePlayback");
        }
    }
}
