package com.youku.live.dago.oneplayback;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.tinywindow.AppConfigManager;
import core.app.debug.api.config.DebugConfig;
import core.app.live.playback.base.model.PlaybackState2;
import core.app.live.playback.base.model.TimeFormatter;
import core.app.live.playback.base.player.LivePlayerContext;
import core.app.live.playback.base.player.LiveRequestCallback;
import core.app.live.playback.base.player.PlaybackCallback;
import core.app.live.playback.base.player.PlayerHolder;
import player.live.control.LivePlayerUtils;
import core.app.live.playback.base.player.control.audio.AudioFocusManager;
import playertrack.OnePlayerTrack;
import player.subscriber.LiveRequestSubscriber;
import player.subscriber.NotifySubscriber;
import core.app.live.playback.base.util.ToastHelper;
import app.player.plugin.impl.BaseWidget;
import app.player.plugin.impl.ParamStore;
import app.player.plugin.widget.api.ChannelComponent;
import app.media.live.widget.plugin.ChannelDataListener;
import app.media.live.widget.plugin.ChannelMessenger;
import core.app.live.widget.protocol.ChannelRouter;
import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.widget.api.WidgetOptions;
import core.app.live.widget.protocol.listener.ConfigListener;
import core.app.live.widget.protocol.listener.DataListener;
import core.app.live.widget.protocol.listener.HeartBeatListener;
import core.app.live.widget.protocol.listener.SceneListener;
import core.app.live.widget.protocol.listener.ViewListener;
import app.player.playinfo.SegmentInfo;
import app.common.helpers.MiscUtils;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.live.dago.oneplayback.player.plugins.track.BusinessTrack;
import com.youku.live.dago.oneplayback.widget.PromptLayout;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IConfigBase;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.dsl.log.PerfLogUtils;
import com.youku.live.dsl.widgets.IDagoLivePlaybackInjectorInterface;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;
import com.youku.live.widgets.ActivityLifecycleState;
import com.youku.live.widgets.protocol.Orientation;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class OnePlaybackMirror extends BaseWidget
        implements ChannelDataListener, DagoChannelPlugin.ChannelListener, DataListener, ConfigListener,
        HeartBeatListener, ViewListener, SceneListener , IDagoLivePlaybackInjectorInterface, ChannelRouter {

    /** 静态的音频焦点管理 */
    public static AudioFocusManager audioFocusManager;

    /** 当前播放的 playState，切换场景时重置 */
    public OPVideoInfo.PlayState playState;

    public Context context;

    /** 打点依赖对象 */
    public OnePlayerTrack businessTrack;

    public PlayerHolder playerHolder;

    /** 缓存起来的播放器控件状态，设置监听后补发 */
    public Boolean cachedFlag;
    /** 缓存起来的时移位置，设置监听后补发 */
    public Long cachedSeekTime;
    public Long cachedSeekStartTime;
    /** 缓存起来的播放/暂停事件 */
    public String cachedMessage;
    public Long cachedPlayTime;

    /** 播放容器 */
    public FrameLayout playerLayout;
    public ViewGroup anchorView;
    public PromptLayout promptLayout;

    public MirrorHandler handler;

    public LaunchTiming callbackHolder;

    public DagoChannelPlugin channelPlugin;

    public int viewWidth;
    public int viewHeight;

    /**
     * Volatile because event handlers with ThreadMode.POSTING may read and replace state off the
     * main thread.
     */
    public volatile PlaybackState2 state = new PlaybackState2();

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public ActivityLifecycleState lifecycleState = ActivityLifecycleState.UNKNOWN;

    /** AR 礼物是否在播放 */
    public boolean arGiftActive = false;

    public boolean paused = false;

    public String abrMessage = "";

    /**
     * Empty default callback so callers need no null check.
     */
    public PlaybackCallback playbackCallback = new PlaybackCallback() {};

    /** 延迟发送旋转结束的消息 */
    public MirrorTask rotateTask = new MirrorTask() {
        @Override
        public void run() {
            OnePlaybackMirror.this.renderer.postEvent("LFLWDataCenterUnlimitRotate", extras);
        }
    };

    /**
     * 用于传递旋转信息
     */
    public abstract class MirrorTask implements Runnable {
        public Map<String, Object> extras;

        public MirrorTask() {
        }
    }

    /**
     * 处理外部注入的播放器动作
     */
    @Override
    public void injectorPlayerAction(String action, Map<String, Object> extra) {
        // Branches on the ordinal of the InjectKey constant, not on its name, so reordering or
        // inserting InjectKey constants silently changes which branch an action runs; ordinals 0,
        // 5 and 10 fall through to default.
        int ordinal = InjectKey.get(action).ordinal();
        switch (ordinal) {
            case 1: {
                // 保存结果监听，并补发此前缓存的状态
                state.playerListener = (IDagoLivePlaybackInjectorInterface.IResultListener) extra.get("value");
                Boolean flag = cachedFlag;
                if (flag != null) {
                    setControlHidden(flag);
                }
                Long seekTime = cachedSeekTime;
                Long seekStartTime = cachedSeekStartTime;
                // Time shift is replayed only when both the seek time and its start time were
                // cached; one without the other is dropped here.
                if (seekTime != null && seekStartTime != null) {
                    long seek = seekTime;
                    long seekStart = seekStartTime;
                    cachedSeekTime = seek;
                    cachedSeekStartTime = seekStart;
                    // If the extra had no listener under "value", nothing is dispatched and the
                    // cached values stay for the next registration.
                    if (state.playerListener != null) {
                        HashMap map = MiscUtils.newMap("key", "DAGOPlayerControlDidSelectTimeShift");
                        map.put("seekTime", String.valueOf(seek));
                        map.put("seekStartTime", String.valueOf(seekStart));
                        dispatchGlobalEvent(map);
                    }
                }
                String message = cachedMessage;
                Long playTime = cachedPlayTime;
                if (message != null && playTime != null) {
                    setPlayAndPauseEvent(message, playTime);
                }
                // A seek already recorded in state is replayed as DAGOPlayerSeek once a listener
                // exists.
                Long pendingSeek = state.seekTime;
                if (pendingSeek != null) {
                    long seek = pendingSeek;
                    state.seekTime = seek;
                    if (state.playerListener != null) {
                        HashMap map = MiscUtils.newMap("key", "DAGOPlayerSeek");
                        map.put("value", seek);
                        dispatchGlobalEvent(map);
                    }
                }
                break;
            }
            case 2: {
                startPlayingBranch2(null, "injectorPlayerAction");
                break;
            }
            case 3: {
                stopPlayingBranch2(false);
                break;
            }
            case 4: {
                // Skipped under DLNA. Live status 0 prefers the broadcast video code and status 2
                // the record code; an empty code or any other status restarts normal playback with
                // reason "rePower".
                if (!ModeManager.isDlna(playerHolder.playerContext)) {
                    String vid = null;
                    boolean liveStatus = (state.liveInfo.liveStatus == 0 && !TextUtils.isEmpty(state.liveInfo.ext.broadcastVideoCode));
                    boolean recordStatus = (state.liveInfo.liveStatus == 2 && !TextUtils.isEmpty(state.liveInfo.ext.recordVideoCode));
                    if (liveStatus) {
                        vid = state.liveInfo.ext.broadcastVideoCode;
                        startPlayingVidBranch2(vid);
                    } else if (recordStatus) {
                        vid = state.liveInfo.ext.recordVideoCode;
                        startPlayingVidBranch2(vid);
                    } else {
                        startPlayingBranch2(null, "rePower");
                    }
                }
                break;
            }
            // The reply goes back through the caller's own map, which is always set to width 0,
            // height 0 and success false; a width or height that is not an Integer only prints a
            // stack trace.
            case 6: {
                if (extra != null) {
                    Object width = extra.get("width");
                    if (width != null) {
                        try {
                            int w = (int) width;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    Object height = extra.get("height");
                    if (height != null) {
                        try {
                            int h = (int) height;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    extra.put("width", 0);
                    extra.put("height", 0);
                    extra.put("success", false);
                }
                break;
            }
            case 7: {
                try {
                    LivePlayerContext playerContext = playerHolder.playerContext;
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.show(context, "ACTION_OG_BACK_TO_MULTI_SCREEN_SELECT error");
                }
                break;
            }
            case 8: {
                try {
                    if(this.playerHolder != null && this.playerHolder.playerContext != null){
                        Intent intent = new Intent(InjectKey.ACTION_SET_AHDR_STATE.getKeyName());
                        NotifySubscriber.postNotify(this.playerHolder.playerContext, intent, extra);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.show(context, "ACTION_SET_AHDR_STATE error");
                }
                break;
            }
            case 9: {
                try {
                    // A running AR gift is stopped and playState cleared before the scene switch,
                    // matching the rule that playState resets on scene change. The switch happens
                    // only when sceneId is a String.
                    if(arGiftActive) {
                        stopArGift();
                    }
                    playState = null;

                    LivePlayerContext playerContext = playerHolder.playerContext;

                    String sceneId = null;
                    if(extra != null && extra.containsKey("sceneId")){
                        Object sceneIdObj = extra.get("sceneId");
                        if(sceneIdObj instanceof String){
                            sceneId = (String) sceneIdObj;
                        }
                    }
                    if (sceneId != null) {
                        LivePlayerUtils.switchScene(playerContext, sceneId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.show(context, "ACTION_SWITCH_LIST_MULTI_SCREEN_WITH_SCENE_ID error");
                }
                break;
            }
            case 11: {
                try {
                    // A "show" value that is not a Boolean throws ClassCastException, which is
                    // caught and shown as a toast.
                    if(this.playerHolder != null && extra != null && extra.containsKey("show")){
                        // 控制播放器控件显隐
                        Boolean show = (Boolean) extra.get("show");
                        showControlBar(show);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.show(context, "ACTION_SET_PLAYER_CONTROL_VIEW_DISPLAY error");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void injectorSetRotateEventListener(IResultListener iResultListener) {
        state.rotateListener = iResultListener;
    }

    @Override
    public void injectorSetSeiEventListener(IResultListener iResultListener) {
        if(state != null) {
            state.seiListener = iResultListener;
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_interact_sei_notify", threadMode = ThreadMode.POSTING, priority = 1)
    public void interactSeiNotify(Event env) {
        if(state != null && state.seiListener != null) {
            HashMap<String, Object> result = new HashMap<>();
            result.put("sei", env.data);
            state.seiListener.onResult(result);
        }
    }

    public final void putStateValue(String key, Object value) {
        // A null key is ignored, and nothing is stored while no renderer is attached.
        if (key == null) {
            return;
        }
        ChannelMessenger renderer = this.renderer;
        if (renderer != null) {
            renderer.putState(key, value);
        }
    }

    /**
     * 调整播放容器尺寸
     */
    public final void resizeLayouts(int width, int height) {
        AppConfigManager config = AppConfigManager.getInstance();
        // When the config is enabled this returns before the new size is recorded, so viewWidth
        // and viewHeight keep their old values.
        if (config.enabled) {
            return;
        }
        this.viewWidth = width;
        this.viewHeight = height;
        // 如果当前容器为空，则直接返回
        if(playerLayout == null) {
            return;
        }
        ViewGroup.LayoutParams playerLayoutParams = playerLayout.getLayoutParams();
        if(playerLayoutParams != null) {
            playerLayoutParams.width = width;
            playerLayoutParams.height = height;
            ((FrameLayout.LayoutParams) playerLayoutParams).gravity = 0x31;
            playerLayout.setLayoutParams(playerLayoutParams);
        }
        // Without an anchor view the prompt layout is not resized either.
        if(anchorView == null) {
            return;
        }
        ViewGroup.LayoutParams forwardingLayoutParams = anchorView.getLayoutParams();
        if(forwardingLayoutParams != null) {
            forwardingLayoutParams.width = width;
            forwardingLayoutParams.height = height;
            anchorView.setLayoutParams(forwardingLayoutParams);
        }
        RelativeLayout promptLayout = this.promptLayout;
        if(promptLayout != null) {
            ViewGroup.LayoutParams layoutParams = promptLayout.getLayoutParams();
            if(layoutParams != null) {
                layoutParams.width = width;
                layoutParams.height = height;
                this.promptLayout.setLayoutParams(layoutParams);
            }
        }
    }

    public final void releasePlayerSync() {
        try {
            // The AR gift is stopped and its completion announced before playback stops, so
            // listeners hear of it first.
            if(arGiftActive) {
                stopArGift();
                notifyArGiftPlayCompleted();
            }
            LivePlayerUtils.stopPlayback(playerHolder.playerContext);
            PlayerHolder holder = playerHolder;
            Objects.requireNonNull(holder);
            // 由远程开关决定是否同时释放播放器
            IConfigBase service = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
            // The player is also released only when the remote switch is on; with no config
            // service it defaults to false. Any failure in this method, a missing holder included,
            // is only logged.
            if (service != null ? service.getBoolean("live_platform_issues", "release_one_player", false) : false) {
                PlayerContext playerContext = holder.playerContext;
                Event event = new Event("kubus://player/request/release");
                if (playerContext != null && playerContext.getEventBus() != null) {
                    playerContext.getEventBus().post(event);
                }
            }
        } catch (Throwable t) {
            Log.e("OnePlayback", MiscUtils.newBuilder("releasePlayerSync 失败：").append(t.getMessage()).toString());
        }
    }

    /**
     * 即将显示
     */
    @Override
    public void willAppear() {
        PerfLogUtils.log("AlixLivePlayback willAppear ... ");
        logState("willAppear");

        state.willAppearTime = System.currentTimeMillis();
        // 注册数据监听
        DataKey[] keys = DataKey.values();
        // Registers exactly the first 21 DataKey constants: DataKey must keep at least 21 entries
        // or this throws, and any constant declared after the 21st is never registered.
        for (int i = 0; i < 21; i++) {
            DataKey key = keys[i];
            renderer.register(key.getKeyName(), this);
        }

        DagoChannelPlugin old = channelPlugin;
        // Looks up the channel plugin again when none is cached or the cached one belongs to
        // another renderer.
        if (old == null || old.renderer != renderer) {
            ChannelComponent component = renderer.findComponent("DagoChannel");
            if (component instanceof DagoChannelPlugin) {
                channelPlugin = (DagoChannelPlugin) component;
            }
        }

        if (channelPlugin != null) {
            channelPlugin.getListeners().add(this);
        }

        PluginHost host = this.renderer;
        WidgetOptions options;
        if (host != null && host.getOptions() != null) {
            options = this.renderer.getOptions();
        } else {
            options = null;
        }
        // Playback starts here only when isKeyUnread returns false for the current options.
        boolean isKey = isKeyUnread(options);
        if (!isKey) {
            startPlayingBranch2(null, "willAppear");
            setPlayerActive(true);
        }

        // 判断是否带有过渡标识
        boolean tmode = options != null && ((ParamStore) options).getValues().containsKey("preprocessTransitionMode");
        setCoverVisible(!tmode);
        showCover(false);
        showRecordPrompt(false);

        updateCoverLayout();
        relayout();
        if (renderer != null) {
            boolean pipEnable = state.pipEnabled;
            renderer.postEvent("dagoNotifyLayoutPipEnable", state.pipEnabled);
        }

        // notify livePlayer
        PlayerHolder playerHolder = this.playerHolder;
        String liveKey = (state != null && state.liveKey != null) ? state.liveKey : null;
        if(playerHolder != null) {
            // An empty string is sent when there is no live key, so the event data is never null.
            String key = liveKey == null ? "" : liveKey;
            Event event = new Event("kubus://liveplayer/request/will_appear");
            event.data = key;
            playerHolder.getEventBus().post(event);
        }
    }

    /**
     * 画面已显示
     */
    @Override
    public void didAppear() {
        logState("didAppear");

        state.didAppearTime = System.currentTimeMillis();
        setPlayerActive(false);
        if (businessTrack != null) {
            businessTrack.trackFlag = true;
            BusinessTrack track = businessTrack.businessTrack;
            if (track != null) {
                track.active = true;
                track.start();
            }
        }

        // 延迟隐藏 cover
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OnePlaybackMirror.this.setCoverVisible(false);
            }
        }, 500);

        // notify livePlayer
        PlayerHolder playerHolder = this.playerHolder;
        String liveKey = (state != null && state.liveKey != null) ? state.liveKey : null;
        if(playerHolder != null) {
            String key = liveKey == null ? "" : liveKey;
            Event event = new Event("kubus://liveplayer/request/did_appear");
            event.data = key;
            playerHolder.getEventBus().post(event);
        }
    }

    public final void reportFirstFrame(long firstFrameTime) {
        ChannelMessenger renderer = this.renderer;
        if(renderer != null) {
            renderer.putState("playerFirstFrame", firstFrameTime);
            renderer.putState("playerCoreFirstFrame", firstFrameTime);
        }
    }

    /**
     * 向播放器请求播放控制权
     */
    public final void requestPlayControl(String liveKey) {
        // The callback is stored under the normalized key before the request is sent, so a reply
        // that arrives at once can still find it.
        String key = MiscUtils.lastPart(liveKey, "$");
        key = MiscUtils.normalizeKey(key);
        LiveRequestSubscriber subscriber = getEventReporter();
        subscriber.getRequestCallbacks().put(key, new LiveRequestCallback() {

            @Override
            public void onSuccess(LivePlayControl playControl, SegmentInfo segmentInfo) {
                if(playControl == null) {
                    return;
                }
                OnePlaybackMirror.onPlayControl(OnePlaybackMirror.this, playControl);
            }

            @Override
            public void onPaymentRequired(LivePlayControl playControl) {
                if(DebugConfig.isEnabled()) {
                    Log.e("OnePlayback", playControl == null ? "" : playControl.adInfo);
                }
                // 付费
                if(playControl != null) {
                    OnePlaybackMirror.onPlayControl(OnePlaybackMirror.this, playControl);
                    Map<String, Object> infos = new HashMap<>();
                    infos.put("playControl", playControl);
                    infos.put("payType", 0);
                    // payType 0 is passed for every payment-required reply from this request.
                    OnePlaybackMirror.onPaymentState(OnePlaybackMirror.this, infos);
                }
            }

        });
        PlayerHolder playerHolder = this.playerHolder;
        PlayerContext playerContext = playerHolder != null ? playerHolder.playerContext : null;
        if(playerContext != null) {
            LiveRequestSubscriber.requestLivePlayInfo(playerContext, liveKey, TimeFormatter.getClientId(playerContext.getContext()), key);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/ARGift/playCompleted", threadMode = ThreadMode.POSTING, priority = 1)
    public void notifyARGiftCompleted(Event event) {
        // The gift is marked inactive even when the event carries no data; only Map data is copied
        // and forwarded to the renderer.
        arGiftActive = false;
        if(event != null && event.data != null && event.data instanceof Map) {
            Map data = (Map) event.data;
            HashMap<String, Object> extras = new HashMap<>();
            extras.putAll(data);
            renderer.postEvent("ar_gift_play_completed", extras);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/rotate_finish", threadMode = ThreadMode.POSTING, priority = 1)
    public void notifyRotateFinish(Event env) {
        if(state != null && state.rotateListener != null) {
            Map<String, Object> result = MiscUtils.newMap("key", "DAGOFinishOrotateAction");
            result.put("screenmode", env.data);
            state.rotateListener.onResult(result);
        }

        HashMap<String, Object> extras = new HashMap<>();
        extras.put("isStartRotate", false);
        rotateTask.extras = extras;
        // 延迟一点时间执行
        mainHandler.postDelayed(rotateTask, 300);
    }

    @Subscribe(eventType = "kubus://player/notification/rotate_start", threadMode = ThreadMode.POSTING, priority = 1)
    public void notifyRotateStart(Event env) {
        if(state != null && state.rotateListener != null) {
            Map<String, Object> result = MiscUtils.newMap("key", "DAGOStartOrotateAction");
            state.rotateListener.onResult(result);
        }
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("isStartRotate", true);
        // Cancels a pending delayed "rotate finished" post so a rotation that restarts within 300
        // ms is not followed by a stale finish event after its start.
        mainHandler.removeCallbacks(rotateTask);
        renderer.postEvent("LFLWDataCenterUnlimitRotate", extras);
    }

    public final void resetPlayerFlags() {
        Objects.requireNonNull(playerHolder);
        // These counters are static, so the reset affects every PlayerHolder, not just this
        // widget's.
        PlayerHolder.retryCount = 0;
        PlayerHolder.needsReset = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Objects.requireNonNull(playerHolder);
    }

    /**
     * 页面不在前台时失去音频焦点，暂停当前播放
     */
    @Subscribe(eventType = "kubus://player/notification/player_audio_focus_loss", threadMode = ThreadMode.POSTING, priority = 1)
    public void onAudioFocusLoss(Event env) {
        ActivityLifecycleState s = lifecycleState;
        // Pauses only after the page has left the UNKNOWN, CREATED, STARTED and RESUMED states,
        // and only for an event naming the current or the pending live key. audioFocusManager is
        // static and must be set before this fires.
        if(s != ActivityLifecycleState.UNKNOWN
                && s != ActivityLifecycleState.CREATED
                && s != ActivityLifecycleState.STARTED
                && s != ActivityLifecycleState.RESUMED) {
            String eventKey = env.data != null ? String.valueOf(env.data) : "";
            if(eventKey.equals(state.liveKey)
                    || eventKey.equals(state.pendingKey)) {
                // The loss is flagged before pausing so the focus manager sees it when the pause
                // is handled.
                audioFocusManager.focusLost = true;
                LivePlayerUtils.pause(playerHolder.playerContext);
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_abr_switch_finished", threadMode = ThreadMode.POSTING, priority = 1)
    public void onChangeVideo(Event event) {
        if(event != null) {
            if("kubus://player/notification/on_abr_switch_finished".equals(event.type) && event.data != null && event.data instanceof Map){
                Map data = (Map) event.data;
                // A switch event without "msg" leaves the previous message in place.
                if(data != null && data.get("msg") != null){
                    abrMessage = data.get("msg").toString();
                }
            }

        }
    }

    @Subscribe(eventType = "kubus://player/notification/notify_control_show_change", threadMode = ThreadMode.POSTING, priority = 1)
    public void onControlVisibilityChange(Event env) {
        // env.data is cast to Boolean, so a null value is passed on as null and a non-Boolean
        // value throws.
        setControlHidden((Boolean) env.data);
        PluginHost renderer = this.renderer;
        if (renderer != null) {
            HashMap<String, Object> extras = new HashMap(2);
            extras.put("visible", env.data);
            extras.put("landscape", state.orientation == Orientation.ORIENTATION_LANDSCAPE);
            extras.put("fromPlugin", env.message);
            renderer.postEvent("DATA_KEY_ON_CONTROL_VISIBILITY_CHANGE", extras);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_position_change", threadMode = ThreadMode.POSTING, priority = 1)
    public void onCurrentPostionChange(Event env) {
        // Position events whose data is not an Integer are dropped.
        if (env == null || !(env.data instanceof Integer)) {
            return;
        }
        int player_postion = (Integer) env.data;
        ChannelMessenger messenger = this.renderer;
        if (messenger != null) {
            messenger.putState("player_postion", player_postion);
        }
    }
}
