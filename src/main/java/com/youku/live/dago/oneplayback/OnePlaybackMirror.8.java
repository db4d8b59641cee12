package com.youku.live.dago.oneplayback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import c.q0.j2.e.player.MirrorFlagTask;
import c.q0.j2.e.player.MirrorRefreshTask;
import app.platform.live.playback.player.state.LayoutConfig;
import app.platform.live.playback.player.state.PlaybackState2;
import app.platform.live.playback.player.holder.PlaybackCallback;
import app.platform.live.playback.player.holder.PlayerHolder;
import app.platform.live.playback.player.holder.plugins.track.PlaybackTracker;
import app.main.live.room.player.util.LiveUtils;
import app.player.plugin.impl.BaseWidget;
import app.platform.live.widgets.protocol.ChannelRouter;
import app.media.live.widget.plugin.ChannelDataListener;
import app.platform.live.widgets.protocol.WidgetNode;
import app.platform.live.widgets.protocol.listener.ConfigListener;
import app.platform.live.widgets.protocol.listener.DataListener;
import app.platform.live.widgets.protocol.listener.HeartBeatListener;
import app.platform.live.widgets.protocol.listener.ViewListener;
import app.platform.live.widgets.protocol.listener.SceneListener;
import app.platform.live.activity.vertical.VerticalModeState;
import app.platform.config.remote.center.ConfigCenter;
import player.interact.vip.PlayerPlugin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.live.dago.oneplayback.bean.LiveStateChangeBean;
import com.youku.live.dago.oneplayback.player.plugins.track.BusinessTrack;
import com.youku.live.dago.oneplayback.widget.PromptLayout;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.dsl.json.IDeserialize;
import com.youku.live.dsl.log.ILog;
import com.youku.live.dsl.widgets.IDagoLivePlaybackInjectorInterface;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;
import com.youku.live.widgets.protocol.Orientation;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Playback widget that turns channel messages and player event-bus events into player actions and
 * renderer data. Channel messages are always acted on later, on the main thread.
 */
public class OnePlaybackMirror extends BaseWidget implements ChannelDataListener, DagoChannelPlugin.OnMessageListener, DataListener, ConfigListener, ViewListener, HeartBeatListener, SceneListener, IDagoLivePlaybackInjectorInterface, ChannelRouter {

    public PlaybackTracker tracker;
    public PlayerHolder playerHolder;
    public PromptLayout promptLayout;
    public boolean active = false;
    public AtomicBoolean hasStartedPlay = new AtomicBoolean(false);
    public volatile PlaybackState2 state = new PlaybackState2();
    public LayoutConfig layoutConfig = new LayoutConfig();
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public int viewWidth;
    public Map<String, String> extraParams = null;
    public String appSource = "youku";
    public PlaybackCallback playbackCallback = new PlaybackCallback() {};

    public DagoChannelPlugin channelPlugin;

    public boolean fixedAspect = false;

    public PromptLayout.OnPromptListener promptCallback = new PromptLayout.OnPromptListener() {};

    public LaunchTiming callbackHolder;

    @Override
    public void onMessage(DagoChannelPlugin.Message message) {
        switch (MessageKey.toMessageKey(message.msgType)) {
            case LIVE_STATE_CHANGE: {
                // 直播状态变更
                final LiveStateChangeBean liveStateChange = Dsl.getService(IDeserialize.class).deserialize(message.data, LiveStateChangeBean.class);
                if (liveStateChange != null
                    && liveStateChange.st != 1) {
                    // This is cleared at once for any non-live state, before the delayed task
                    // runs. A live state (st == 1) leaves it unchanged.
                    VerticalModeState.instance.gobackLiving = false;
                }
                // The message's dt is in seconds. The reaction waits a random time in [0, dt*1000)
                // ms, so dt = 3 gives a delay of 0 to 2999 ms.
                int delay = (int) (Math.random() * (liveStateChange.dt * 1000));
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // Only st == 1 counts as live. Every other value takes the ended path.
                        boolean living = liveStateChange.st == 1;
                        String playType;
                        if (living) {
                            if (state != null && state.playControl != null) {
                                state.playControl.liveStatus = 1;
                            }
                            setPlayControlBlocked(false);
                            playType = "1";
                        } else {
                            if (state != null && state.playControl != null) {
                                state.playControl.liveStatus = 2;
                            }
                            playType = "2";
                        }
                        PlaybackTracker playbackTracker = tracker;
                        if (playbackTracker != null) {
                            Map<String, String> trackParams = playbackTracker.trackParams;
                            if (trackParams != null) {
                                trackParams.put("play_type", playType);
                            }
                        }
                        if (living) {
                            // Layout is re-chosen from the pushed landscape flag only while this
                            // remote switch is off, which is its default.
                            if (!Dsl.getService(IRemoteConfig.class).getBoolean("live_platform_issues", "fixIssue37526286", false)) {
                                LayoutConfig config = layoutConfig;
                                config.update(liveStateChange.ext.landScape ? config.landscape : config.portrait, config.landscape, config.portrait);
                            }
                            // The initial, current and last orientation are all set to the pushed
                            // orientation. This happens before the cover and player layouts are
                            // refreshed.
                            state.initOrientation = liveStateChange.ext.landScape ? Orientation.ORIENTATION_LANDSCAPE
                                    : Orientation.ORIENTATION_PORTAIT;
                            state.orientation = liveStateChange.ext.landScape ? Orientation.ORIENTATION_LANDSCAPE
                                    : Orientation.ORIENTATION_PORTAIT;
                            state.lastOrientation = state.orientation;
                            updateCoverLayout();
                            updatePlayerLayout();
                            postRefreshControl();
                        }
                        if (living) {
                            startPlayingBranch2(null, "stateChange");
                        } else {
                            stopPlayingBranch2(true);
                        }
                        if (liveStateChange.st == 1) {
                            PromptLayout prompt = promptLayout;
                            if (prompt != null) {
                                prompt.hidePrompt();
                                prompt.resetPrompt();
                            }
                            showEndPage(Boolean.FALSE);
                        } else {
                            // When the live ends, vertical full screen is left first: the screen
                            // mode is set to 0 and multi-look is hidden.
                            if (ModeManager.isVerticalFullScreen(playerHolder.playerContext)) {
                                putStateValue(DataKey.CONTROL_SCREEN_MODE_CHANGE.keyName, 0);
                                putStateValue("hide_multi_look", null);
                            }
                            if (state.playControl != null && state.playControl.ext != null) {
                                Dsl.getService(ILog.class).i("OnePlayback", "endPageType= " + state.playControl.ext.endPageType);
                                // An end page type of 1 schedules MirrorFlagTask. Any other type
                                // schedules MirrorRefreshTask on the prompt view. Without
                                // play-control ext, nothing is scheduled.
                                if (state.playControl.ext.endPageType != null && 1 == state.playControl.ext.endPageType.intValue()) {
                                    // This delay is a random value in [0, dt) ms with no seconds
                                    // scaling, unlike the outer delay.
                                    int endDelay = (int) (Math.random() * liveStateChange.dt);
                                    mainHandler.postDelayed(new MirrorFlagTask(OnePlaybackMirror.this), endDelay);
                                } else if (promptLayout != null) {
                                    int endDelay = (int) (Math.random() * liveStateChange.dt);
                                    promptLayout.postDelayed(new MirrorRefreshTask(OnePlaybackMirror.this), endDelay);
                                }
                            }
                        }
                    }
                };
                mainHandler.postDelayed(task, delay);
                break;
            }
            case MIC_CHANGE_V2: {
                // 连麦状态改变
                JSONObject obj = JSON.parseObject(message.data);
                // A missing dt reads as 0, so the delay is 0 and the restart runs on the next
                // main-loop pass.
                final int dt = obj.getIntValue("dt");
                final String params = obj.getString("params");

                int delay = (int) (Math.random() * (dt * 1000));
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        startPlayingBranch2(params, "micChange");
                    }
                };
                mainHandler.postDelayed(task, delay);
                break;
            }
            case LIVE_MULTIVIEW_STATE_CHANGE: {
                // The config default is "1", so this handling stays on when the config is absent.
                // Any other value drops the message.
                if (!"1".equals(ConfigCenter.getInstance().getConfig("live_multi_view_config", "state_change_switch", "1"))) {
                    return;
                }
                boolean isRaphaelCyviRix = isRaphaelCyviRixMode();
                final LiveStateChangeBean liveStateChange = Dsl.getService(IDeserialize.class).deserialize(message.data, LiveStateChangeBean.class);
                // Scenarios 1 to 3 are acted on only in Raphael multi-scene mode. Scenarios 4 to 7
                // are handled in any mode.
                if (!isRaphaelCyviRix && (liveStateChange.scenario == 1 || liveStateChange.scenario == 2 || liveStateChange.scenario == 3)) {
                    return;
                }
                int delay = (int) (Math.random() * (liveStateChange.dt * 1000));
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        if (liveStateChange.scenario == 1) {
                            interceptMultiVideo();
                        } else if (liveStateChange.scenario == 2) {
                            if (liveStateChange.ext != null && !TextUtils.isEmpty(liveStateChange.ext.ips)) {
                                Event event = new Event("kubus://player/request/raphael_ip_changed");
                                HashMap<String, Object> data = new HashMap<>();
                                data.put("ips", liveStateChange.ext.ips);
                                event.data = data;
                                playerHolder.getEventBus().post(event);
                            }
                        } else if (liveStateChange.scenario == 3) {
                            if (liveStateChange.ext != null) {
                                String sceneId = null;
                                // For subType 1, the live id is sent as the removed scene id.
                                // Otherwise the scene id from ext is used.
                                if (liveStateChange.subType == 1) {
                                    sceneId = liveStateChange.ext.liveId;
                                } else {
                                    sceneId = liveStateChange.ext.sceneId;
                                }
                                Event event = new Event("kubus://player/request/raphael_cyvirix_item_removed");
                                HashMap<String, Object> data = new HashMap<>();
                                data.put("sceneId", sceneId);
                                event.data = data;
                                playerHolder.getEventBus().post(event);
                            }
                        } else if (liveStateChange.scenario == 4) {
                            IRemoteConfig service = Dsl.getService(IRemoteConfig.class);
                            boolean platformIssues = false;
                            if (service != null) {
                                // If the config service is unavailable, platformIssues stays false
                                // and playback simply restarts.
                                platformIssues = service.getBoolean("live_platform_issues", "supportNotLivingExitMix", true);
                            }
                            // When the play control says not live and a live id is known, play
                            // control is requested again instead of restarting playback.
                            if (platformIssues && state != null && state.playControl != null && state.playControl
                                .liveStatus.intValue() != 1 && state != null && !TextUtils.isEmpty(state.liveId)) {
                                requestPlayControl(state.liveId);
                            } else {
                                startPlayingBranch2(null, "dagoLiveMultiStateChange");
                            }
                        } else if (liveStateChange.scenario == 5) {
                            // A subType other than 1 or 2 does nothing.
                            if (liveStateChange.subType == 1) {
                                handleStateChange(OnePlaybackMirror.this, liveStateChange);
                            } else if (liveStateChange.subType == 2) {
                                startPlayingBranch2(null, "dagoLiveMultiStateChange");
                            }
                        } else if (liveStateChange.scenario == 6 || liveStateChange.scenario == 7) {
                            handleStateChange(OnePlaybackMirror.this, liveStateChange);
                        }
                    }
                };

                mainHandler.postDelayed(task, delay);

                break;
            }

            case LIVE_PLAY_REFRESH: {
                JSONObject obj = JSON.parseObject(message.data);
                final int dt = obj.getIntValue("dt");
                final String params = obj.getString("params");

                int delay = (int) (Math.random() * (dt * 1000));
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // The refreshing flag is set before playback starts, so the start runs as
                        // a refresh.
                        if (state != null) {
                            state.refreshing = true;
                        }
                        startPlayingBranch2(params, "refresh");
                    }
                };
                mainHandler.postDelayed(task, delay);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Pushes this task's extras to the renderer under the unlimited-rotate data key.
     */
    public MirrorTask rotateTask = new MirrorTask(null) {
        @Override
        public void run() {
            renderer.putData("LFLWDataCenterUnlimitRotate", this.extras);
        }
    };

    public enum MessageKey {
        NONE("NONE"), MIC_CHANGE_V2("mic_change_v2"), LIVE_STATE_CHANGE("live_state_change"), LIVE_PLAY_REFRESH("live_play_refresh"), LIVE_MULTIVIEW_STATE_CHANGE("multiview_state_change");

        public String keyName;

        MessageKey(String keyName) {
            this.keyName = keyName;
        }

        /**
         * Linear lookup by key name. An unknown or null name returns NONE, which onMessage
         * ignores.
         */
        public static MessageKey toMessageKey(String name) {
            for (MessageKey key : MessageKey.values()) {
                if (key.getKeyName().equals(name)) {
                    return key;
                }
            }
            return NONE;
        }

        public String getKeyName() {
            return keyName;
        }
    }

    @Subscribe(eventType = {"live_multi_look_swtich"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onSwitchMultiLookEvent(com.youku.kubus.Event event) {
        if (event == null || (event.data == null)) {
            return;
        }
        // Only a non-empty String payload is used as the scene id. Anything else is ignored.
        String sceneId = "";
        if (event.data instanceof String) {
            sceneId = (String) event.data;
        }
        if (TextUtils.isEmpty(sceneId)) {
            return;
        }
        if (renderer != null) {
            IDagoLivePlaybackInjectorInterface instance = null;
            // Looks for a single LivePlayback widget first. If that is not an injector, it falls
            // back to the first matching widget in the list.
            WidgetNode widget = renderer.findWidget("LivePlayback");
            if (widget instanceof IDagoLivePlaybackInjectorInterface) {
                instance = (IDagoLivePlaybackInjectorInterface) widget;
            }

            if (instance == null) {
                List<WidgetNode> widgets = renderer.findWidgets("LivePlayback");
                if (widgets != null) {
                    Iterator it = widgets.iterator();
                    while (it.hasNext()) {
                        Object o = it.next();
                        if (o instanceof IDagoLivePlaybackInjectorInterface) {
                            instance = (IDagoLivePlaybackInjectorInterface) o;
                            break;
                        }
                    }
                }

            }
            if (instance != null) {
                HashMap<String, Object> param = new HashMap<>();
                param.put("sceneId", sceneId);
                // If no matching widget exists, the switch request is dropped silently.
                instance.injectorPlayerAction("switchListMultiScreenWithSceneId", param);
            }

        }
    }

    @Subscribe(eventType = {"kubus://pay/request/pay_page_show"},
        priority = 1,
        threadMode = ThreadMode.POSTING)
    public void onShowPayPage(com.youku.kubus.Event event) {
        if (this.playerHolder != null) {
            // PlayerPlugin.playerContext is a static field, so the holder that most recently
            // showed a pay page wins.
            PlayerPlugin.playerContext = playerHolder.playerContext;
        }
    }

    @Subscribe(eventType = {"kubus://player/request/InSideScreen/OpenInSideScreen"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onNotifyOpenInSideScreen(com.youku.kubus.Event event) {
        if (event != null && "kubus://player/request/InSideScreen/OpenInSideScreen".equals(event.type)) {
            if (event.data instanceof String) {
                if (renderer != null) {
                    renderer.notifyEvent("dago_open_inside_screen", event.data);
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/request/InSideScreen/CloseInSideScreen"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onNotifyCloseInSideScreen(com.youku.kubus.Event event) {
        if (event != null && "kubus://player/request/InSideScreen/CloseInSideScreen".equals(event.type)) {
            if (event.data instanceof String && renderer != null) {
                boolean notifyBiz = false;
                if (event.data instanceof String) {
                    String data = (String) event.data;
                    // A missing "notify_biz" key reads as false. In that case the inside-player
                    // state key is notified as well.
                    JSONObject jsonObject = JSON.parseObject(data);
                    notifyBiz = jsonObject.getBooleanValue("notify_biz");
                }
                if (!notifyBiz) {
                    renderer.notifyEvent("LiveRoomWeexInsidePlayerDataCenterStateKey", event.data);
                }

                // The close event goes to the renderer whether or not notify_biz is set.
                renderer.notifyEvent("dago_close_inside_screen", event.data);
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1)
    public void onPlayModeChange(com.youku.kubus.Event event){
        if(event == null){
            return;
        }
        // Only Integer screen modes are forwarded. Other payloads are ignored.
        if(event.data instanceof Integer){
            renderer.putData("live_player_mode",(Integer)event.data);
        }

    }

    @Subscribe(eventType = {"kubus://player/notification/engine_put_data"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void putAsyncPutData(com.youku.kubus.Event event) {
        String message = event.message;
        Object o = event.data;
        // A message without a key is stored under the player state key.
        if (TextUtils.isEmpty(message)) {
            message = "LFLWDataCenterPlayerStateKey";
        }
        renderer.putData(message, o);
    }

    @Subscribe(eventType = "kubus://player/request/on_show_tinywindow_result", priority = 1, threadMode = ThreadMode.POSTING)
    public void onShowTinyWindowResult(com.youku.kubus.Event event) {
        // The payload must be a Boolean. A null payload would fail on unboxing.
        boolean result = (Boolean) event.data;
        if (result) {
            // On successful entry to picture-in-picture, the controls are hidden and inPip is
            // marked before the player is deactivated.
            showControlBar(false);
            state.inPip = true;
            setPlayerActive(false);
            renderer.putData("enterPipResult", 0);
        } else {
            renderer.putData("enterPipResult", 0);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/player_view_tap_click"},
            threadMode = ThreadMode.MAIN)
    public void onPlayerViewTapClick(com.youku.kubus.Event event) {
        if (event == null) {
            return;
        }
        if (renderer != null) {
            renderer.notifyEvent("kubus://player/notification/player_view_tap_click", event.data);
        }
    }

    @Subscribe(eventType = {"kubus://player/show/ControlView"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onShowControlView(com.youku.kubus.Event event) {
        refreshControlView();
        if (state != null && state.controlHelper != null) {
            state.controlHelper.update();
            state.controlHelper.delayHide();
        }
    }

    @Subscribe(eventType = {"kubus://player/show/HorControlView"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onShowHorControlView(com.youku.kubus.Event event) {
        refreshControlView();
        if (state != null && state.controlHelper != null) {
            state.controlHelper.update();
            state.controlHelper.delayHide();
        }
    }

    @Subscribe(eventType = {"kubus://player/plugin/switch_vertical_screen"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onSwitchVerticalScreen(com.youku.kubus.Event event) {
        if (event != null && "kubus://player/plugin/switch_vertical_screen".equals(event.type)) {
            if (playerHolder != null) {
                PlayerContext playerContext = playerHolder.playerContext;
                if (playerContext != null && playerContext.getActivity() != null
                        && !playerHolder.playerContext.getActivity().isFinishing()) {
                    // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT. It is skipped while the
                    // activity is finishing.
                    playerHolder.playerContext.getActivity().setRequestedOrientation(1);
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/request/multiview_exit_unlock"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onUnlockPageableEvent(com.youku.kubus.Event event) {
        if (renderer != null) {
            renderer.unlock("OnePlayback");
        }
    }

    /**
     * Tear-down runs in this order: play flags, tracking, playback, the channel listener, then
     * state. After this, no further channel messages reach this widget.
     */
    @Override
    public void didDisappear() {
        hasStartedPlay.set(false);
        active = false;
        logState("didDisappear");
        resetPlayerFlags();
        if (tracker != null) {
            tracker.tracking = false;
            BusinessTrack businessTrack = tracker.businessTrack;
            if (businessTrack != null) {
                businessTrack.stopTrack();
            }
        }
        stopPlayingBranch2(false);
        if (channelPlugin != null) {
            channelPlugin.getMessageListeners().remove(this);
        }
        clearState();
        String liveId = null;
        if (state != null && state.liveId != null) {
            liveId = state.liveId;
        }
        if (playerHolder != null) {
            Event event = new Event("kubus://liveplayer/request/did_disappear");
            // An empty string is posted when no live id is available, so the payload is never
            // null.
            event.data = liveId == null ? "" : liveId;
            playerHolder.getEventBus().post(event);
        }
    }

    @Subscribe(eventType = {"kubus://player/request/raphael_send_buy_event"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onRapahelBuyEvent(com.youku.kubus.Event event) {
        // The payload must be a Map holding a "liveplaycontrol" entry. An "errorcode" entry sends
        // it through error handling; otherwise payment data goes out with pay type 1.
        Map<String, Object> map = (Map<String, Object>) event.data;
        LivePlayControl playControl = (LivePlayControl) map.get("liveplaycontrol");
        if (map.containsKey("errorcode")) {
            int errorCode = (int) map.get("errorcode");
            handlePayError(errorCode, playControl);
        } else {
            sendPaymentData(playControl, 1);
        }
    }

    @Subscribe(eventType = {"kubus://player/request/raphael_hide_buy_event"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onRaphaelHideBuyEvent(Event event) {
        Map<String, Object> map = (Map<String, Object>) event.data;
        LivePlayControl playControl = (LivePlayControl) map.get("liveplaycontrol");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("playControl", playControl);
        params.put("payType", 0);
        // Hiding the buy UI is reported as pay type 0 together with the same play control.
        renderer.putData("LFLWDataCenterPlayerPaymentStateKey", params);
    }

    /**
     * Error codes 72101 and 72102 return without sending payment data. 71001 sends the member
     * quality flag. Every other code sends flag 0.
     */
    public final void handlePayError(int updateErrorCode, LivePlayControl liveplaycontrol) {
        boolean updateVideo = false;
        if (72101 == updateErrorCode || 72102 == updateErrorCode) {
            updateVideo = true;
        }
        if (updateVideo) {
            return;
        }

        int flag = 0;
        if (updateErrorCode != 72001 && updateErrorCode == 71001) {
            flag = LiveUtils.getMemberQualityFlag(71001, liveplaycontrol);
        }
        sendPaymentData(liveplaycontrol, flag);
    }

    @Override
    public boolean keepAlive() {
        // Returns true only in vertical full screen with a renderer, after asking it to switch
        // screen mode to 0. Otherwise it returns false.
        if (playerHolder != null && ModeManager.isVerticalFullScreen(playerHolder.playerContext)) {
            if (renderer != null) {
                renderer.notifyEvent(DataKey.CONTROL_SCREEN_MODE_CHANGE.keyName, 0);
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Posts the show or hide request on the player's event bus. playerHolder must be set.
     */
    public void showControlBar(boolean show) {
        if (show) {
            playerHolder.getEventBus().post(new Event("kubus://player/request/dago_show_control"));
        } else {
            playerHolder.getEventBus().post(new Event("kubus://player/request/dago_hide_control"));
        }
    }

}
