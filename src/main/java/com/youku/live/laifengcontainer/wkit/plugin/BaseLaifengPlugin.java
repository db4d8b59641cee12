/*
 * Connects a live-room widget host to room data, the IM socket and the event bus. When a room id
 * arrives through init or the "dagoLiveIdProp" data key, loadRoomId stores it in u and starts
 * async fetches of room info and anchor info. Their results land in t and s, are published to the
 * host as data, and feed connectIm, which writes the socket channel config once the room info
 * carries an IM token and the plugin is appearing. setAppearing attaches the plugin to the event
 * bus and the DagoChannel listener list, so channel frames reach onMessage and decoded IM events
 * reach the onEventMainThread handlers. Those handlers forward events into host data keys, show
 * dialogs, fire Weex events or refetch missions into the shared list I. init assigns host, which
 * most other methods read, so it must run before them.
 */
package com.youku.live.laifengcontainer.wkit.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import app.weex.core.WeexInstance;
import app.live.laifeng.base.events.im.KickedEvent;
import app.live.laifeng.base.events.im.KickedNoticeEvent;
import app.live.laifeng.base.events.im.RoomSystemEvent;
import app.live.laifeng.base.events.im.McMissionAddEvent;
import app.live.laifeng.base.events.im.WatchGiftTipEvent;
import app.live.laifeng.base.events.im.MissionStatusEvent;
import app.live.laifeng.base.events.im.McRefreshEvent;
import app.live.laifeng.base.events.im.RoomInfoRefreshEvent;
import app.live.laifeng.base.events.im.ScreenRefreshEvent;
import app.live.laifeng.base.events.im.ConnectedEvent;
import app.live.laifeng.base.events.im.ChatMessageEvent;
import app.live.laifeng.base.events.im.EnterMessageEvent;
import app.live.laifeng.base.events.im.PsUpdateEvent;
import app.live.laifeng.base.events.im.EnterRoomEvent;
import app.live.laifeng.base.events.im.LuckyGodEvent;
import app.live.laifeng.base.events.room.PkEndEvent;
import app.live.laifeng.base.events.room.PkTeamEvent;
import app.live.laifeng.base.events.room.PkStateEvent;
import app.live.laifeng.base.events.room.PkRoundEvent;
import app.live.laifeng.base.events.room.PkResultEvent;
import app.live.laifeng.base.events.room.ScreenshotEvent;
import app.live.laifeng.base.events.room.PkInviteEvent;
import app.live.laifeng.base.events.room.PkTimerEvent;
import app.core.live.feature.pk.bar.event.bus.FirstBloodEvent;
import app.live.laifeng.base.events.room.LaunchBuyGuardEvent;
import app.live.laifeng.base.events.room.CloseKnapsackEvent;
import app.login.live.base.event.window.OpenKnapsackEvent;
import app.live.laifeng.base.events.room.QuickRechargeEvent;
import app.live.laifeng.base.events.reload.RoomReloadEvent;
import app.live.laifeng.base.events.js.JsInvokeEvent;
import app.live.laifeng.base.events.js.JsCallbackEvent;
import app.live.laifeng.common.ui.events.ErrorEvent;
import app.live.laifeng.common.ui.events.FatalEvent;
import app.live.laifeng.common.ui.toast.Toaster;
import app.logging.core.Logger2;
import app.login.core.base.data.json.ImageLoaders;
import app.live.laifeng.base.support.helper.ActionPlaceholder;
import app.context.AppContext;
import app.login.lib.base.common.HttpUtils;
import app.live.laifeng.base.util.bridge.JsBridgeRegistry;
import app.core.service.ServiceLocator;
import app.login.lib.base.http.config.ApiConfig;
import app.live.laifeng.base.net.socket.channel.SocketChannelConfig;
import app.common.socket.SocketManager;
import app.login.live.base.core.user.StatisticsTracker;
import app.live.laifeng.base.net.user.parser.UserInfoParser;
import app.live.laifeng.base.stat.im.ImTracker;
import app.live.ui.ScreenUtils;
import app.live.util.LiveUtils;
import app.live.sdk.room.plugin.chat.ChatPanel;
import app.live.sdk.room.plugin.callback.RoomInfoCallback;
import app.live.sdk.room.plugin.callback.AnchorInfoCallback;
import app.live.sdk.room.plugin.tools.screenshot.task.ScreenshotTask;
import app.live.sdk.room.plugin.tools.screenshot.task.ScreenshotRunnable;
import app.live.room.feature.home.perf.data.core.tracker.PerfTracker;
import im.manager.MainThreadHandler;
import app.live.sdk.ui.task.dispatch.TaskDispatcher;
import app.live.modal.DialogHost;
import app.media.live.widget.ScreenState;
import app.media.live.widget.plugin.ChannelDataListener;
import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.widget.api.ChannelComponent;
import app.player.plugin.impl.BaseWidget;
import app.live.sdk.widgets.api.listeners.ConfigListener;
import app.live.sdk.widgets.api.listeners.ConfigurationListener;
import app.live.sdk.widgets.api.listeners.ActivityListener;
import app.live.sdk.widgets.api.listeners.LifecycleListener;
import app.live.sdk.widgets.api.listeners.DataChangeListener;
import app.player.plugin.data.PropertyWriter;
import app.player.plugin.impl.PluginWidget;
import app.player.plugin.impl.PluginConfig;
import app.player.plugin.impl.ParamStore;
import app.live.sdk.widgets.plugin.WeexPluginWidget;
import c.live.sdk.core.thread.ThreadTaskWrapper;
import app.common.helpers.MiscUtils;
import de.greenrobot.event.EventBus;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.weex.bridge.JSCallback;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.laifeng.baselib.support.model.ActorRoomUserInfo;
import com.youku.laifeng.baseutil.widget.dialog.VoiceLiveCommonDialog;
import com.youku.laifeng.lib.diff.service.ut.IUTService;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.medals.ActiveStageConfig;
import com.youku.live.dago.widgetlib.module.GuardGodModel;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.alarm.ILiveAlarm;
import com.youku.live.dsl.json.IDeserialize;
import com.youku.live.dsl.log.ILog;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.network.IResponse;
import com.youku.live.dsl.plugins.IDagoChannelInterruptImp;
import com.youku.live.dsl.thread.ILiveThreadFactory;
import com.youku.live.dsl.widgets.IDagoLivePlaybackInjectorInterface;
import com.youku.live.laifengcontainer.wkit.bean.model.MissionModel;
import com.youku.live.laifengcontainer.wkit.bean.mtop.LaifengRoomInfo;
import com.youku.live.laifengcontainer.wkit.bean.mtop.LaifengRoomUserInfo;
import com.youku.live.laifengcontainer.wkit.ui.guard.activity.BuyGuardActivityV2;
import com.youku.live.laifengcontainer.wkit.component.pk.dialog.FirstBloodDialog;
import com.youku.live.laifengcontainer.wkit.ui.voicemic.constants.RoomType;
import com.youku.live.livesdk.model.mtop.base.MtopBaseBean;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.livesdk.widgets.model.LaifengRoomInfoData;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;
import com.youku.live.livesdk.wkit.widget.view.WeexWidgetView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A room plugin that also listens to host data changes, activity lifecycle and DagoChannel
 * messages; every handler reaches shared state through the public fields below.
 */
public class BaseLaifengPlugin extends PluginWidget implements ChannelDataListener, DataChangeListener, ActivityListener, LifecycleListener, ConfigListener, ConfigurationListener, DagoChannelPlugin.OnMessageListener {
    /**
     * Read once from remote config in the constructor, default "1", and passed unchanged to
     * SocketManager.dispatchMessage for each channel frame.
     */
    public String B;
    /**
     * Channel that this plugin joined as a message listener in setAppearing(true);
     * setAppearing(false) and releaseDagoResources both clear it and remove the listener.
     */
    public DagoChannelPlugin A;
    /**
     * Created once in init on the host root view; destroy nulls it and unregisters it from the
     * event bus.
     */
    public ChatPanel x;
    /**
     * F and G hold the ld and lh of the current user's guard entry from E, set only when a match
     * is found in the buy-guard handler, so they keep earlier values (0 at first) otherwise.
     */
    public long F;
    public long G;
    /**
     * Playback widget cached by the screenshot handler; stays null until a widget implementing the
     * injector interface is found.
     */
    public IDagoLivePlaybackInjectorInterface H;
    /**
     * Mission list. requestMissions replaces it, the add handler appends to it and the status
     * handler edits entries in place; it is null until the first fetch or add.
     */
    public List<MissionModel> I;
    /**
     * Activity cached by getActivity5 after the first non-null lookup.
     */
    public Activity J;
    /**
     * Anchor user data from requestAnchorInfo; the buy-guard handler needs it to be set.
     */
    public ActorRoomUserInfo s;
    /**
     * Last successfully parsed room info response; null until the first success, and many handlers
     * return early while it is null.
     */
    public LaifengRoomInfo t;
    /**
     * Current room id. loadRoomId and init set it, and requestRoomInfo compares it against a
     * snapshot to drop responses for an earlier room.
     */
    public String u;
    /**
     * Appearing flag written by setAppearing; connectIm writes the socket config only while it is
     * true.
     */
    public boolean v = false;
    /**
     * True only when the remote config value parses to exactly 1; it makes handleRoomInfo run
     * through an extra post to the main handler.
     */
    public boolean w = false;
    /**
     * Weex instance cached by sendWeexEvent once a lookup succeeds.
     */
    public WeexInstance y;
    /**
     * True while this plugin is in the channel's listener list; it prevents setAppearing(true)
     * from adding it twice or reconnecting.
     */
    public boolean z = false;
    /**
     * Result of the last connectIm check: room id present and room info carrying an IM block.
     */
    public boolean C = false;
    /**
     * True after an OrientationChange to any landscape value, false after a portrait value.
     */
    public boolean D = false;
    /**
     * Guard entries searched for the current user when launching the buy-guard screen; it starts
     * empty, so with no entries the user is treated as a non-guard.
     */
    public List<GuardGodModel> E = new ArrayList<>();

    /**
     * The config lookup falls back to "1" when the key is absent.
     */
    public BaseLaifengPlugin() {
        this.B = OrangeConfigImpl.a.a("android_youku_messagechannel", "reportUpDownMsgSwitch", "1");
    }

    /**
     * Shows a dialog that only the countdown button can close: the dismiss, confirm and cancel
     * views are hidden, and touch-outside and back are disabled. Each optional view is
     * null-checked before its visibility changes.
     */
    public final void showKickedDialog(String message) {
        VoiceLiveCommonDialog voiceLiveCommonDialog = new VoiceLiveCommonDialog(getActivity5(), message, "", "", new BaseLaifengPlugin$LeaveCountDown(this));
        voiceLiveCommonDialog.show();
        if (voiceLiveCommonDialog.countDownButton != null) {
            voiceLiveCommonDialog.countDownButton.setVisibility(View.VISIBLE);
        }
        if (voiceLiveCommonDialog.dismissView != null) {
            voiceLiveCommonDialog.dismissView.setVisibility(View.GONE);
        }
        if (voiceLiveCommonDialog.sureButton != null) {
            voiceLiveCommonDialog.sureButton.setVisibility(View.GONE);
        }
        if (voiceLiveCommonDialog.cancelButton != null) {
            voiceLiveCommonDialog.cancelButton.setVisibility(View.GONE);
        }
        voiceLiveCommonDialog.setCanceledOnTouchOutside(false);
        voiceLiveCommonDialog.setCancelable(false);
    }

    /**
     * Only logs; every mission-list change calls it.
     */
    public final void updateRedPointStatus() {
        Logger2.info("LaifengPlugin", "ImDownEvents.updateRedPointMissionStatus");
    }

    /**
     * Fetches room info for the room id current at call time, without blocking. The request is
     * built on the ScreenState task handler. Its response is hopped onto the activity, checked
     * against u for staleness, and passed to handleRoomInfo either directly or through one more
     * main-handler post when w is set. The second callback raises an alarm.
     */
    public final void requestRoomInfo() {
        // Snapshot of the room id, compared in the callback so that a response arriving after
        // loadRoomId switched rooms is ignored.
        final String s2 = this.u;
        log("LaifengPlugin", "loadWithRoomId:" + this + "," + this.u + ", 0 requestLaifengRoomInfo;");
        // An empty or null id makes no request and records no perf mark.
        if (!TextUtils.isEmpty(this.u)) {
            log("LaifengPlugin", "loadWithRoomId:" + this + "," + this.u + ", 1 requestLaifengRoomInfo;");
            ScreenState.TaskHost mp = ScreenState.getInstance().taskHost;
            mp.executor.handler.post(ThreadTaskWrapper.wrap(new Runnable() {
                @Override
                public void run() {
                    // Without a request factory service the call silently does nothing.
                    IRequestFactory iRequestFactory = Dsl.getService(IRequestFactory.class);
                    if (iRequestFactory != null) {
                        IRequest createRequestWithMtop = iRequestFactory.createRequestWithMtop("mtop.youku.laifeng.live.center.room.info", "1.0", new HashMap<String, String>() {
                            {
                                put("roomId", s2);
                            }
                        }, false, false);
                        if (createRequestWithMtop != null) {
                            BaseLaifengPlugin.this.log("LaifengPlugin", "loadWithRoomId:" + this + "," + BaseLaifengPlugin.this.u + ", 2 requestLaifengRoomInfo;");
                            // handleRoomInfo checks the success flag and ret code itself, so this
                            // first callback forwards any response it gets.
                            createRequestWithMtop.async(new IRequestCallback() {
                                @Override
                                public void onCallback(final IResponse iResponse) {
                                    TaskDispatcher.Holder.instance.runOnActivity(BaseLaifengPlugin.this.getActivity5(), true, new Runnable() {
                                        @Override
                                        public void run() {
                                            // a response for a room that is no longer current is dropped
                                            if (s2 == null || s2.equals(BaseLaifengPlugin.this.u)) {
                                                BaseLaifengPlugin.this.log("LaifengPlugin", "loadWithRoomId:" + this + "," + BaseLaifengPlugin.this.u + ", 3 requestLaifengRoomInfo;");
                                                // When w is set but no main handler exists, the
                                                // response is dropped.
                                                if (BaseLaifengPlugin.this.w) {
                                                    Handler handler = MainThreadHandler.mainHandler;
                                                    if (handler != null) {
                                                        handler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                BaseLaifengPlugin.handleRoomInfo(BaseLaifengPlugin.this, iResponse);
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    BaseLaifengPlugin.handleRoomInfo(BaseLaifengPlugin.this, iResponse);
                                                }
                                            }
                                        }
                                    }, "handleLaifengRoomInfo");
                                }
                            }, new IRequestCallback() {
                                @Override
                                public void onCallback(IResponse iResponse) {
                                    Dsl.getService(ILiveAlarm.class).alarm("laifeng-LiveRoom-API", "1001", "BasePlugin获取RoomInfo失败");
                                }
                            });
                        }
                    }
                }
            }));
            // Marks when the request was queued, not when it finished, because this runs right
            // after posting the task.
            PerfTracker.record("request_roominfo_end", System.currentTimeMillis());
        }
    }

    /**
     * Writes the socket channel config for the current room into the SocketManager singleton. It
     * does so only when room info with an IM token is loaded and the plugin is appearing. It is
     * called from both handleRoomInfo and setAppearing, so whichever comes second completes the
     * setup. For example, room info arriving while hidden sets C to true but writes nothing, and
     * the next setAppearing(true) writes it.
     */
    public final void connectIm() {
        LaifengRoomInfoData laifengRoomInfoData;
        if (this.t != null) {
            laifengRoomInfoData = this.t.data;
        } else {
            laifengRoomInfoData = null;
        }
        // C requires all three: a non-null u, loaded room data and an im block in it.
        this.C = (this.u == null || laifengRoomInfoData == null || laifengRoomInfoData.im == null) ? false : true;
        if (this.C && this.v) {
            long currentTimeMillis = System.currentTimeMillis();
            // Only the room id, the IM token and the current time are filled in; the other fields
            // are empty strings and 0.
            SocketChannelConfig socketChannelConfig = new SocketChannelConfig("", this.u, laifengRoomInfoData.im.token, "", 0, currentTimeMillis);
            socketChannelConfig.delay = 2000L;
            SocketManager socketManager = SocketManager.getInstance();
            // Room id and status 1 are set directly on the singleton alongside the config.
            socketManager.channelConfig = socketChannelConfig;
            socketManager.roomId = socketChannelConfig.roomId;
            socketManager.status = 1;
        }
    }

    /**
     * Fires a Weex event on the live Weex page, resolving the instance lazily. It tries the widget
     * named "live-weex" first, then the first DialogHost among widgets named "LiveWeex". Only a
     * non-null instance is cached, so a failed lookup is retried on the next call, and the event
     * is dropped while none is found.
     */
    public final void sendWeexEvent(String eventName, Map<String, Object> map) {
        WeexInstance weexInstance = this.y;
        if (weexInstance == null) {
            PluginHost pluginHost = this.host;
            DialogHost dialogHost = null;
            if (pluginHost != null) {
                BaseWidget widget = pluginHost.findWidget("live-weex");
                if (widget instanceof DialogHost) {
                    dialogHost = (DialogHost) widget;
                }
                if (dialogHost == null) {
                    List<BaseWidget> list = pluginHost.findWidgets("LiveWeex");
                    if (list != null) {
                        Iterator<BaseWidget> it = list.iterator();
                        while (it.hasNext()) {
                            BaseWidget next = it.next();
                            if (next instanceof DialogHost) {
                                dialogHost = (DialogHost) next;
                                break;
                            }
                        }
                    }
                }
            }
            if (dialogHost != null) {
                WeexWidgetView view = dialogHost.weexView;
                if (view instanceof WeexWidgetView) {
                    weexInstance = view.getWXSDKInstance();
                }
            }
            if (weexInstance != null) {
                this.y = weexInstance;
            }
        }
        if (weexInstance != null) {
            weexInstance.fireEvent(eventName, map);
        }
    }

    /**
     * Full teardown: bus and channel detach, chat panel unregistration, and removal of the three
     * data keys that init subscribed to.
     */
    @Override
    public void destroy() {
        LiveUtils.unregister(this);
        releaseDagoResources();
        // The field is cleared before unregistering, so a second destroy does not unregister the
        // panel again.
        ChatPanel chatPanel = this.x;
        this.x = null;
        if (chatPanel != null) {
            EventBus.getDefault().unregister(chatPanel);
        }
        this.host.unregisterData("dagoLiveFullInfoDataProp", this);
        this.host.unregisterData("OrientationChange", this);
        this.host.unregisterData("DATA_KEY_LAIFENG_ROOM_EXIT", this);
    }

    /**
     * Detaches from the bus and channel but keeps the data subscriptions and chat panel, so host
     * data changes still arrive while paused.
     */
    @Override
    public void onPause() {
        LiveUtils.unregister(this);
        releaseDagoResources();
    }

    /**
     * Detaches via setAppearing(false): listener removed, z reset and the bus unregistered.
     */
    @Override
    public void onStop() {
        setAppearing(false);
    }

    /**
     * Logs how many milliseconds the setAppearing call took.
     */
    @Override
    public void onDisappear() {
        long currentTimeMillis = System.currentTimeMillis();
        setAppearing(true);
        Logger2.debug("BaseLaifengPlugin willAppear", "willAppear 耗时 : " + (System.currentTimeMillis() - currentTimeMillis));
    }

    /**
     * Active-stage messages go to ActiveStageConfig and stop there. Any other frame is parsed as
     * JSON, and its "name" and the first element of "args" are dispatched through SocketManager.
     * For example, data 5:::{"name":"X","args":[{"a":1}]} loses its first four characters, then
     * dispatches name X with payload {"a":1}.
     */
    @Override
    public void onMessage(DagoChannelPlugin.Message message) {
        if (message != null) {
            if (message.msgType != null) {
                if ("ActiveStageGet_response".equals(message.msgType)) {
                    Logger2.info("LaifengPlugin", "onMessage active_stage_get: " + message.data);
                    ActiveStageConfig.getInstance().setActiveStageResponse(message.data);
                    return;
                }
                if ("active_stage_update".equals(message.msgType)) {
                    Logger2.info("LaifengPlugin", "onMessage active_stage_update: " + message.data);
                    ActiveStageConfig.getInstance().updateActiveStage(message.data);
                    return;
                }
            }
        }
        if (message != null) {
            // Null data, a missing "args" array or a non-object first element throws here, and the
            // frame is then only logged.
            try {
                String data = message.data;
                // messages may carry a "5:::" frame prefix
                com.alibaba.fastjson.JSONObject parseObject = data.startsWith("5:::") ? JSON.parseObject(data.substring(4)) : JSON.parseObject(data);
                SocketManager.dispatchMessage(parseObject.getString("name"),
                        ((com.alibaba.fastjson.JSONObject) parseObject.getJSONArray("args").get(0)).toJSONString(), this.B, this.u,
                        true);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Routes host data changes by key. A new live id reloads the room, full-info data drives
     * screen tracking, and orientation values set D.
     */
    @Override
    public void onDataChanged(String key, Object newValue, Object oldValue) {
        if ("dagoLiveIdProp".equals(key)) {
            if (newValue instanceof String) {
                // loadRoomId ignores an id equal to the current one, so repeated notifications do
                // not refetch.
                loadRoomId((String) newValue);
            }
        } else if ("dagoLiveFullInfoDataProp".equals(key)) {
            if (newValue instanceof LiveFullInfoData) {
                LiveFullInfoData liveFullInfoData2 = (LiveFullInfoData) newValue;
                if (liveFullInfoData2 != null) {
                    trackRoomScreen(String.valueOf(liveFullInfoData2.liveId), String.valueOf(liveFullInfoData2.screenId));
                    String staticJsBundle = liveFullInfoData2.template.staticJsBundle;
                } else {
                    trackRoomScreen(this.u, "");
                }
            }
        } else if ("DATA_LAIFENG_ROOM_SLIDE_UP".equals(key)) {
            HashMap<String, String> slideUpArgs = new HashMap<>();
            slideUpArgs.put("spm", "a2h29.8292485.lnteraction.9012");
        } else if ("DATA_LAIFENG_ROOM_SLIDE_DOWN".equals(key)) {
            HashMap<String, String> slideDownArgs = new HashMap<>();
            slideDownArgs.put("spm", "a2h29.8292485.lnteraction.9013");
        } else if ("OrientationChange".equals(key)) {
            if (newValue instanceof Map) {
                Map map = (Map) newValue;
                if (map != null) {
                    Object orientationValue = map.get("orientation");
                    // Orientation strings other than the five listed leave D unchanged.
                    if (orientationValue instanceof String) {
                        String orientation = (String) orientationValue;
                        if ("portrait".equals(orientation)) {
                            this.D = false;
                        } else if ("portraitUpsideDown".equals(orientation)) {
                            this.D = false;
                        } else if ("landscape".equals(orientation)) {
                            this.D = true;
                        } else if ("landscapeRight".equals(orientation)) {
                            this.D = true;
                        } else if ("landscapeLeft".equals(orientation)) {
                            this.D = true;
                        }
                    }
                }
            }
        } else if ("DATA_ACTIVITY_ON_FOCUS_CHANGED".equals(key)) {
            if (newValue instanceof Boolean) {
                ((Boolean) newValue).booleanValue();
            }
        } else if ("DATA_KEY_LAIFENG_ROOM_EXIT".equals(key)) {
            RoomType roomType = RoomType.VIDEO;
        }
    }

    /**
     * Applies a room info response: stores it in t, runs connectIm, publishes the data under two
     * host keys, attaches endpoint info and, when the room block is present, refetches missions.
     * It runs on whichever thread the requestRoomInfo path chose. Nothing happens beyond logging
     * unless the response is non-null, flagged successful and carries ret code "SUCCESS" in any
     * letter case.
     */
    public static void handleRoomInfo(BaseLaifengPlugin baseLaifengPlugin, IResponse iResponse) {
        baseLaifengPlugin.log("LaifengPlugin", "loadWithRoomId:" + baseLaifengPlugin + "," + baseLaifengPlugin.u + ", 4 requestLaifengRoomInfo;");
        if (iResponse != null && iResponse.isResponseSuccess() && "SUCCESS".equalsIgnoreCase(iResponse.getRetCode())) {
            baseLaifengPlugin.log("LaifengPlugin", "loadWithRoomId:" + baseLaifengPlugin + "," + baseLaifengPlugin.u + ", 5 requestLaifengRoomInfo;");
            LaifengRoomInfo laifengRoomInfo = Dsl.getService(IDeserialize.class).deserialize(iResponse.getSource(), LaifengRoomInfo.class);
            // t is assigned before connectIm, which reads it to find the IM token.
            baseLaifengPlugin.t = laifengRoomInfo;
            baseLaifengPlugin.connectIm();
            baseLaifengPlugin.host.putData("mtop.youku.laifeng.ilm.getLfRoomInfo", laifengRoomInfo.data);
            baseLaifengPlugin.host.putData("mtop.youku.laifeng.ilm.getLfRoomInfoV2", laifengRoomInfo.data);
            Dsl.getService(ILog.class).e("LFPlugin", iResponse.getSource());
            if (laifengRoomInfo.data != null) {
                baseLaifengPlugin.log("LaifengPlugin", "loadWithRoomId:" + baseLaifengPlugin + "," + baseLaifengPlugin.u + ", 6 requestLaifengRoomInfo;" + String.valueOf(laifengRoomInfo.data));
                // The value has the form ct_<network type>,dt_1_<device>%7C<system
                // version>%7C<encoded network name>%7C<encoded value>, where %7C is the
                // URL-encoded '|'.
                laifengRoomInfo.data._extra = MiscUtils.hashMapOf("ENDPOINT_TYPE", "ct_" + HttpUtils.networkType() + ",dt_1_" + AppContext.deviceName + "%7C" + AppContext.systemVersion + "%7C" + ImageLoaders.ActionHelper.encodeUrl(ImageLoaders.ActionHelper.getNetworkName(AppContext.context)) + "%7C" + ActionPlaceholder.encode(AppContext.context));
            }
            MtopBaseBean roomInfo = baseLaifengPlugin.t;
            // Missions are fetched only when the response has a room block; a response without one
            // still updates t and the host data.
            if (!(roomInfo == null || roomInfo.data == null || ((LaifengRoomInfoData) roomInfo.data).room == null)) {
                baseLaifengPlugin.log("LaifengPlugin", "loadWithRoomId:" + baseLaifengPlugin + "," + baseLaifengPlugin.u + ", 7 requestLaifengRoomInfo;");
                HashMap<String, String> args = new HashMap<>();
                args.put("roomid", String.valueOf(baseLaifengPlugin.t.data.room.id));
                args.put("liveid", String.valueOf(baseLaifengPlugin.t.data.room.id));
                args.put("screenid", String.valueOf(baseLaifengPlugin.t.data.room.screenId));
                baseLaifengPlugin.log("LaifengPlugin", "loadWithRoomId:" + baseLaifengPlugin + "," + baseLaifengPlugin.u + ", 8 requestLaifengRoomInfo;");
                baseLaifengPlugin.requestMissions();
            }
            baseLaifengPlugin.log("LaifengPlugin", "loadWithRoomId:" + baseLaifengPlugin + "," + baseLaifengPlugin.u + ", 9 requestLaifengRoomInfo;");
        }
        baseLaifengPlugin.log("LaifengPlugin", "loadWithRoomId:" + baseLaifengPlugin + "," + baseLaifengPlugin.u + ", 10 requestLaifengRoomInfo;");
    }

    /**
     * Finishes the host activity only if it exists and is not already finishing.
     */
    public static void finishActivity(BaseLaifengPlugin baseLaifengPlugin) {
        if (baseLaifengPlugin.getActivity5() != null && !baseLaifengPlugin.getActivity5().isFinishing()) {
            baseLaifengPlugin.getActivity5().finish();
        }
    }

    /**
     * Refreshes the window, then refetches room info unless the message body's "st" field is 1. A
     * missing "st" reads as 0 and also triggers the refetch; a missing body throws, and the catch
     * ignores it.
     */
    public void onEventMainThread(ChatMessageEvent chatMessageEvent) {
        ScreenUtils.updateWindow(ScreenUtils.getActivity(this.host.getContext()));
        try {
            JSONObject optJSONObject = new JSONObject(chatMessageEvent.content).optJSONObject("body");
            int optInt = optJSONObject.optInt("st");
            optJSONObject.optInt("sci");
            if (optInt != 1) {
                requestRoomInfo();
            }
        } catch (Exception e) {
        }
    }

    /**
     * This and the next two handlers forward the IM event object unchanged into host data under a
     * fixed key, so widgets watching that key receive it.
     */
    public void onEventMainThread(RoomSystemEvent roomSystemEvent) {
        this.host.putData("room_system", roomSystemEvent);
    }

    public void onEventMainThread(EnterMessageEvent enterMessageEvent) {
        this.host.putData("enterMessage", enterMessageEvent);
    }

    public void onEventMainThread(PsUpdateEvent psUpdateEvent) {
        this.host.putData("psUpdate", psUpdateEvent);
    }

    public void onEventMainThread(RoomInfoRefreshEvent roomInfoRefreshEvent) {
        ScreenUtils.updateWindow(ScreenUtils.getActivity(this.host.getContext()));
    }

    /**
     * Publishes the connection event, then sends a ScreenStatInfo message for the room with a
     * fresh sid, and records tracking and a perf mark.
     */
    public void onEventMainThread(ConnectedEvent connectedEvent) {
        this.host.putData("DATA_LAIFENG_CONNECTION_CONNECTED", connectedEvent);
        // String concatenation turns a null u into the text "null" instead of throwing.
        String roomId = "" + this.u;
        String c = SocketManager.getInstance().createSid("ScreenStatInfo");
        try {
            JSONObject statInfo = new JSONObject();
            statInfo.put("roomId", roomId);
            statInfo.put("_sid", c);
            SocketManager.getInstance().send(c, "ScreenStatInfo", statInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ImTracker.track(this.u, null);
        PerfTracker.record("im_connected", System.currentTimeMillis());
    }

    public void onEventMainThread(ScreenRefreshEvent screenRefreshEvent) {
        ScreenUtils.updateWindow(ScreenUtils.getActivity(this.host.getContext()));
    }

    public void onEventMainThread(WatchGiftTipEvent watchGiftTipEvent) {
        this.host.putData("watch_live_for_gift_tip", watchGiftTipEvent);
    }

    /**
     * Applies a mission status push to every list entry whose userMissionId matches, not only the
     * first one. The red-point update runs once per match. getInt throws when "um", "rs" or "s" is
     * missing, which skips the whole update.
     */
    public void onEventMainThread(MissionStatusEvent missionStatusEvent) {
        MiscUtils.logInfo(new StringBuilder("4.任务状态变更消息"), missionStatusEvent.content, "LaifengPlugin");
        try {
            JSONObject extractJsonBody = LiveUtils.extractJsonBody(missionStatusEvent.content);
            if (extractJsonBody != null) {
                int userMissionId = extractJsonBody.getInt("um");
                int rewardStatus = extractJsonBody.getInt("rs");
                int missionStatus = extractJsonBody.getInt("s");
                if (this.I != null) {
                    // Locks the list object, so a concurrent in-place edit through the same
                    // reference waits.
                    synchronized (this.I) {
                        for (MissionModel missionModel : this.I) {
                            if (missionModel.userMissionId == userMissionId) {
                                missionModel.rewardStatus = rewardStatus;
                                missionModel.missionStatus = missionStatus;
                                updateRedPointStatus();
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A refresh push discards local state by refetching the whole mission list.
     */
    public void onEventMainThread(McRefreshEvent mcRefreshEvent) {
        Logger2.info("LaifengPlugin", "ImDownEvents.McRefreshEvent");
        Logger2.info("LaifengPlugin", "6.重新拉取任务消息");
        requestMissions();
    }

    /**
     * Appends one parsed mission and does not check for an entry with the same id. The list is
     * created here if no fetch has run yet.
     */
    public synchronized void onEventMainThread(McMissionAddEvent mcMissionAddEvent) {
        Logger2.info("LaifengPlugin", "ImDownEvents.McMissionAddEvent");
        Logger2.info("LaifengPlugin", "7.新增任务消息" + mcMissionAddEvent.content);
        if (this.I == null) {
            this.I = new ArrayList<>();
        }
        this.I.add(LiveUtils.parseMissionModel(mcMissionAddEvent.content));
        Logger2.info("LaifengPlugin", "ImDownEvents.updateMissionStatus");
        updateRedPointStatus();
    }

    /**
     * All seven PK handlers write to the same key, so observers see only the latest PK event;
     * loadRoomId resets the key to null when the room changes.
     */
    public void onEventMainThread(PkInviteEvent pkInviteEvent) {
        this.host.putData("DATA_KEY_LAIFENG_PK_BRIDGE", pkInviteEvent);
    }

    public void onEventMainThread(PkTimerEvent pkTimerEvent) {
        this.host.putData("DATA_KEY_LAIFENG_PK_BRIDGE", pkTimerEvent);
    }

    public void onEventMainThread(PkEndEvent pkEndEvent) {
        this.host.putData("DATA_KEY_LAIFENG_PK_BRIDGE", pkEndEvent);
    }

    public void onEventMainThread(PkTeamEvent pkTeamEvent) {
        this.host.putData("DATA_KEY_LAIFENG_PK_BRIDGE", pkTeamEvent);
    }

    public void onEventMainThread(PkStateEvent pkStateEvent) {
        this.host.putData("DATA_KEY_LAIFENG_PK_BRIDGE", pkStateEvent);
    }

    public void onEventMainThread(PkRoundEvent pkRoundEvent) {
        this.host.putData("DATA_KEY_LAIFENG_PK_BRIDGE", pkRoundEvent);
    }

    public void onEventMainThread(PkResultEvent pkResultEvent) {
        this.host.putData("DATA_KEY_LAIFENG_PK_BRIDGE", pkResultEvent);
    }

    /**
     * The PK bar's first-blood icon was tapped: shows the first-blood gift dialog for this room.
     */
    public void onEventMainThread(FirstBloodEvent firstBloodEvent) {
        // Returns silently until room info is loaded; the anchor and room blocks are then used
        // without checks.
        if (this.t == null || this.t.data == null) {
            return;
        }
        LaifengRoomInfoData laifengRoomInfoData = this.t.data;
        FirstBloodDialog firstBloodDialog = new FirstBloodDialog(getActivity5());
        firstBloodDialog.firstBlood = firstBloodEvent.firstBlood;
        firstBloodDialog.ownerId = ImageLoaders.ActionHelper.longToString(laifengRoomInfoData.anchor.id);
        firstBloodDialog.roomIdText = ImageLoaders.ActionHelper.longToString(laifengRoomInfoData.room.id);
        firstBloodDialog.sessionId = String.valueOf(laifengRoomInfoData.room.screenId);
        // The user field gets the device GUID, not an account id.
        firstBloodDialog.userId = LiveUtils.getDeviceGuid(getActivity5());
        firstBloodDialog.show();
    }

    public void onEvent(ErrorEvent errorEvent) {
        if (!this.D) {
            this.host.getContext();
            throw new NullPointerException();
        }
    }

    public void onEventMainThread(FatalEvent fatalEvent) {
        ScreenUtils.getActivity(AppContext.context);
        throw new NullPointerException();
    }

    /**
     * Opens the buy-guard screen for the current anchor. It needs both room info and anchor user
     * data, and it refuses when the current user is the anchor. The extras carry the anchor face
     * and name, ids, gender and the user's guard state from E. For example, if E holds a non-empty
     * entry with u "42", ld 5 and lh 3, and the user id is "42", then Type is true with ld 5 and
     * lh 3; with no match, Type is false and the earlier F and G are sent.
     */
    public void onEventMainThread(LaunchBuyGuardEvent launchBuyGuardEvent) {
        Dsl.getService(ILog.class).e("LFGuard", "LaunchBuyGuardEvent()" + this);
        Dsl.getService(ILog.class).e("LFGuard", "launchBuyGuardActivty().getActivity()." + AppContext.context);
        Dsl.getService(ILog.class).e("LFGuard", "launchBuyGuardActivty().0." + this);
        if (this.t != null) {
            LaifengRoomInfoData laifengRoomInfoData = this.t.data;
            ActorRoomUserInfo actorRoomUserInfo = this.s;
            if (laifengRoomInfoData != null && actorRoomUserInfo != null) {
                Dsl.getService(ILog.class).e("LFGuard", "launchBuyGuardActivty().1." + this);
                String anchorId = ImageLoaders.ActionHelper.longToString(laifengRoomInfoData.anchor.id);
                // The anchor id is compared as a string with the logged-in user's id; a match
                // shows a toast and stops.
                if (anchorId.equals(StatisticsTracker.getInstance().getCurrentUser().getId())) {
                    ImageLoaders.ActionHelper.showToast(ScreenUtils.getActivity(AppContext.context), "无法购买自己的守护");
                    return;
                }
                Dsl.getService(ILog.class).e("LFGuard", "launchBuyGuardActivty().2." + this);
                String str = laifengRoomInfoData.anchor.faceUrl;
                String str2 = laifengRoomInfoData.anchor.nickName;
                try {
                    Intent intent = new Intent(AppContext.context, BuyGuardActivityV2.class);
                    intent.setFlags(268435456);
                    intent.putExtra("ImageUrl", str);
                    intent.putExtra("Name", str2);
                    List<GuardGodModel> list = this.E;
                    String id = StatisticsTracker.getInstance().getCurrentUser().getId();
                    boolean z = false;
                    // Only the first non-empty entry for the user is used.
                    for (int i = 0; i < list.size(); i++) {
                        GuardGodModel guardGodModel = list.get(i);
                        if (!guardGodModel.isEmpty && guardGodModel.u.equals(id)) {
                            this.F = guardGodModel.ld;
                            this.G = guardGodModel.lh;
                            z = true;
                            break;
                        }
                    }
                    intent.putExtra("Type", z);
                    intent.putExtra("ld", this.F);
                    intent.putExtra("lh", this.G);
                    intent.putExtra("anchorId", anchorId);
                    intent.putExtra("roomId", ImageLoaders.ActionHelper.longToString(laifengRoomInfoData.room.id));
                    intent.putExtra("gender", actorRoomUserInfo.user.gender);
                    // Started from the application context; any failure in building or starting
                    // the intent is caught and printed.
                    AppContext.context.startActivity(intent);
                    Dsl.getService(ILog.class).e("LFGuard", "launchBuyGuardActivty().3." + this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the gift panel on its pack tab through the Weex page; the close handler sends the same
     * event name with showPack "0".
     */
    public void onEventMainThread(OpenKnapsackEvent openKnapsackEvent) {
        HashMap<String, Object> args = new HashMap<>(2);
        args.put("showPack", "1");
        args.put("dpid", "-1");
        sendWeexEvent("DAGO_GIFT_OPEN", args);
    }

    public void onEventMainThread(CloseKnapsackEvent closeKnapsackEvent) {
        HashMap<String, Object> args = new HashMap<>(2);
        args.put("showPack", "0");
        args.put("dgid", "0");
        sendWeexEvent("DAGO_GIFT_OPEN", args);
    }

    /**
     * Only logs.
     */
    public void onEventMainThread(QuickRechargeEvent quickRechargeEvent) {
        Logger2.warn("RechargePlugin", "ShowQuickRechargeEvent");
    }

    /**
     * Keep-alive callbacks are invoked and left registered; an empty or unknown id is ignored.
     */
    public void onEventMainThread(JsInvokeEvent jsInvokeEvent) {
        String callbackId = jsInvokeEvent.callbackId;
        if (!TextUtils.isEmpty(callbackId) && JsBridgeRegistry.keepAliveCallbacks.containsKey(callbackId)) {
            JsBridgeRegistry.keepAliveCallbacks.get(callbackId).invokeAndKeepAlive(jsInvokeEvent.data);
        }
    }

    public void onEventMainThread(JsCallbackEvent jsCallbackEvent) {
        String callbackId = jsCallbackEvent.callbackId;
        // Because the callback is removed after its first call, a repeated event with the same id
        // finds nothing and does nothing.
        if (!TextUtils.isEmpty(callbackId) && JsBridgeRegistry.callbacks.containsKey(callbackId)) {
            JsBridgeRegistry.callbacks.get(callbackId).invoke(jsCallbackEvent.data);
            // Invoking a one-shot callback removes only that callback; other pending one-shot
            // callbacks stay registered.
            ConcurrentHashMap<String, JSCallback> concurrentHashMap = JsBridgeRegistry.callbacks;
            if (concurrentHashMap != null && concurrentHashMap.size() > 0) {
                JsBridgeRegistry.callbacks.remove(callbackId);
            }
        }
    }

    /**
     * Takes a player frame capture and hands it to a ScreenshotTask with the anchor and room ids.
     * It needs room info. The image path is in the app's files directory, with a name formatted
     * from "screen_shot_" and ".jpg". The playback widget is found the same way sendWeexEvent
     * finds the Weex page.
     */
    public void onEventMainThread(ScreenshotEvent screenshotEvent) {
        if (this.t == null || this.t.data == null) {
            return;
        }
        File file = new File(AppContext.context.getFilesDir().getAbsolutePath());
        String absolutePath = new File(file, MiscUtils.formatName(new StringBuilder("screen_shot_"), ".jpg")).getAbsolutePath();
        IDagoLivePlaybackInjectorInterface injector = this.H;
        if (injector == null) {
            PluginHost pluginHost = this.host;
            if (pluginHost != null) {
                BaseWidget widget = pluginHost.findWidget("LivePlayback");
                if (widget instanceof IDagoLivePlaybackInjectorInterface) {
                    injector = (IDagoLivePlaybackInjectorInterface) widget;
                }
                if (injector == null) {
                    List<BaseWidget> list = pluginHost.findWidgets("LivePlayback");
                    if (list != null) {
                        Iterator<BaseWidget> it = list.iterator();
                        while (it.hasNext()) {
                            BaseWidget next = it.next();
                            if (next instanceof IDagoLivePlaybackInjectorInterface) {
                                injector = (IDagoLivePlaybackInjectorInterface) next;
                                break;
                            }
                        }
                    }
                }
            }
            // Assigned even when null, so the widget lookup is retried on the next screenshot.
            this.H = injector;
        }
        int width = -1;
        int height = -1;
        if (injector != null) {
            // The same map is passed in and read back, since the player action writes width,
            // height and path into it.
            HashMap shotArgs = MiscUtils.hashMapOf("path", absolutePath);
            MiscUtils.putDefaults(0, shotArgs, "width", 0, "height");
            shotArgs.put("success", Boolean.FALSE);
            injector.injectorPlayerAction("takeShot", shotArgs);
            try {
                // A value that is not an Integer counts as -1, which sends the task down the
                // failure path.
                width = shotArgs.get("width") instanceof Integer ? ((Integer) shotArgs.get("width")).intValue() : -1;
                height = shotArgs.get("height") instanceof Integer ? ((Integer) shotArgs.get("height")).intValue() : -1;
                if (shotArgs.get("success") instanceof Boolean) {
                    ((Boolean) shotArgs.get("success")).booleanValue();
                }
                if (shotArgs.get("path") instanceof String) {
                    absolutePath = (String) shotArgs.get("path");
                }
            } catch (Throwable th) {
            }
        }
        // Room info is loaded at this point; its anchor and room are dereferenced
        // without checks.
        LaifengRoomInfoData laifengRoomInfoData = this.t.data;
        ScreenshotTask screenshotTask = new ScreenshotTask(ScreenUtils.getActivity(this.host.getContext()), width, height, absolutePath, laifengRoomInfoData.anchor.id, laifengRoomInfoData.anchor.nickName, laifengRoomInfoData.room.id);
        // Both sizes must be known. Without a playback widget they stay -1, and the task's handler
        // gets message 0 with FALSE instead of starting the background capture.
        if (screenshotTask.width != -1 && screenshotTask.height != -1) {
            Toaster.show(screenshotTask.activity, "正在截图中...", true, true);
            Dsl.getService(ILiveThreadFactory.class).excute(new ScreenshotRunnable(screenshotTask));
        } else {
            Message message = screenshotTask.handler.obtainMessage(0);
            message.obj = Boolean.FALSE;
            screenshotTask.handler.sendMessage(message);
        }
    }

    /**
     * Only logs the broadcast content.
     */
    public void onEventMainThread(LuckyGodEvent luckyGodEvent) {
        MiscUtils.logInfo(new StringBuilder("lucky LuckyGodBroadcast "), luckyGodEvent.content, "LaifengPlugin");
    }

    /**
     * Fetches the anchor's user info for the current room and stores it in s, then posts
     * AnchorInfoCallback on the UI thread. Property events trace each stage: end, success.ret and
     * success.model. An empty room id makes no request.
     */
    public final void requestAnchorInfo() {
        if (TextUtils.isEmpty(this.u)) {
            return;
        }
        Runnable requestTask = new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // Reads u when the task runs, not when it is posted, so a room switch in between
                // requests the newer room.
                params.put("roomId", BaseLaifengPlugin.this.u);
                IRequestFactory iRequestFactory = Dsl.getService(IRequestFactory.class);
                if (iRequestFactory != null) {
                    IRequest createRequestWithMtop = iRequestFactory.createRequestWithMtop("mtop.laifeng.com.center.user.info.get", "1.0", params, false, false);
                    if (createRequestWithMtop != null) {
                        createRequestWithMtop.async(new IRequestCallback() {
                            @Override
                            public void onCallback(final IResponse iResponse) {
                                TaskDispatcher.Holder.instance.runOnActivity(BaseLaifengPlugin.this.getActivity5(), false, new Runnable() {
                                    @Override
                                    public void run() {
                                        if (iResponse != null) {
                                            Logger2.info("LaifengPlugin", "Anchor Info is sucess : " + iResponse.isResponseSuccess() + ", ret code : " + iResponse.getRetCode());
                                        }
                                        BaseLaifengPlugin.this.host.getPropertyWriter().writeEvent("LaifengRoomInfo", "requestAnchorUserInfo.end");
                                        if (iResponse != null && iResponse.isResponseSuccess() && "SUCCESS".equalsIgnoreCase(iResponse.getRetCode())) {
                                            BaseLaifengPlugin.this.host.getPropertyWriter().writeEvent("LaifengRoomInfo", "requestAnchorUserInfo.success.ret");
                                            LaifengRoomUserInfo laifengRoomUserInfo = Dsl.getService(IDeserialize.class).deserialize(iResponse.getSource(), LaifengRoomUserInfo.class);
                                            if (laifengRoomUserInfo != null) {
                                                BaseLaifengPlugin.this.host.getPropertyWriter().writeEvent("LaifengRoomInfo", "requestAnchorUserInfo.success.model");
                                                BaseLaifengPlugin.this.s = laifengRoomUserInfo.data;
                                                BaseLaifengPlugin.this.host.runOnUiThread(new AnchorInfoCallback(BaseLaifengPlugin.this));
                                                Dsl.getService(ILog.class).e("LFPlugin", iResponse.getSource());
                                                Logger2.log("actorUserInfo= " + iResponse.getSource());
                                            }
                                        }
                                    }
                                }, "handleAnchorInfoResponse");
                            }
                        });
                    }
                }
            }
        };
        // The request is built from a main-handler post; without a main handler no request is
        // made.
        Handler handler = MainThreadHandler.mainHandler;
        if (handler != null) {
            handler.post(requestTask);
        }
    }

    /**
     * A reload push refetches both room info and anchor info for the current room.
     */
    public void onEventMainThread(RoomReloadEvent roomReloadEvent) {
        requestRoomInfo();
        requestAnchorInfo();
    }

    /**
     * Shows the kick dialog only when the kicked user id in the push equals the logged-in user's
     * id; kicks of other users are ignored.
     */
    public void onEventMainThread(KickedNoticeEvent kickedNoticeEvent) {
        String id = StatisticsTracker.getInstance().getCurrentUser().getId();
        if (ImageLoaders.ActionHelper.longToString(new UserInfoParser(kickedNoticeEvent.content).userId).equals(id)) {
            showKickedDialog("很遗憾，您已经被踢出直播间，暂时不能观看直播");
        }
    }

    public void onEventMainThread(KickedEvent kickedEvent) {
        String id = StatisticsTracker.getInstance().getCurrentUser().getId();
        if (ImageLoaders.ActionHelper.longToString(new UserInfoParser(kickedEvent.content).userId).equals(id)) {
            showKickedDialog("很遗憾，您已经被踢出直播间，暂时不能观看直播");
        }
    }

    /**
     * Entering a room refetches the mission list.
     */
    public void onEventMainThread(EnterRoomEvent enterRoomEvent) {
        Logger2.info("LaifengPlugin", "ImDownEvents.EnterRoomEvent");
        requestMissions();
    }

    public final void requestMissions() {
        Logger2.info("LaifengPlugin", "httpMissions");
        final String str = this.u;
        Map<String, String> params = new HashMap<>();
        if (str != null) {
            params.put("roomId", str);
        }
        LiveUtils.postHttpTask(getActivity5(), ApiConfig.getInstance().missionListUrl, params, new LFHttpClient.ResponseCallback<String>() {
            @Override
            public void onCompleted(LFHttpClient.OkHttpResponse<String> okHttpResponse) {
                if (okHttpResponse.isSuccess()) {
                    if (BaseLaifengPlugin.this.I != null) {
                        // The old list is emptied before replacement, so code still holding that
                        // reference sees no missions.
                        BaseLaifengPlugin.this.I.clear();
                    }
                    String responseData = okHttpResponse.responseData;
                    List<MissionModel> missions = new ArrayList<>();
                    if (!TextUtils.isEmpty(responseData)) {
                        try {
                            JSONArray categories = new JSONObject(responseData).getJSONArray("categories");
                            if (categories != null && categories.length() > 0) {
                                for (int i = 0; i < categories.length(); i++) {
                                    // getJSONArray throws when a category has no "missions", which
                                    // ends the loop; missions parsed from earlier categories are
                                    // kept.
                                    JSONArray missionArray = new JSONObject(categories.get(i).toString()).getJSONArray("missions");
                                    if (missionArray != null) {
                                        missions.addAll(ImageLoaders.ActionHelper.parseList(missionArray.toString(), MissionModel.class));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    BaseLaifengPlugin.this.I = missions;
                    Logger2.info("LaifengPlugin", "当前有" + BaseLaifengPlugin.this.I.size() + "个任务");
                    Logger2.info("LaifengPlugin", "ImDownEvents.updateMissionStatus");
                    BaseLaifengPlugin.this.updateRedPointStatus();
                }
            }

            @Override
            public void onException(LFHttpClient.OkHttpResponse<String> okHttpResponse) {
                Logger2.info("LaifengPlugin", "任务列表异常");
            }
        });
    }

    /**
     * Switches to a new room id. The switch happens when the id differs from u or either is null,
     * so a repeated equal id is a no-op. Weex widgets flagged shouldRemove are removed first. The
     * loop walks a copy so that removal cannot disturb the host's list.
     */
    public final void loadRoomId(String roomId) {
        if (this.u == null || roomId == null || !this.u.equals(roomId)) {
            List<BaseWidget> findWidgets = this.host.findWidgets("Weex");
            if (findWidgets != null) {
                for (BaseWidget widget : new LinkedList<>(findWidgets)) {
                    if (widget instanceof WeexPluginWidget) {
                        WeexPluginWidget weexPluginWidget = (WeexPluginWidget) widget;
                        if (weexPluginWidget.shouldRemove) {
                            this.host.removeWidget(weexPluginWidget.widgetName);
                        }
                    }
                }
            }
            // u must be set before requestRoomInfo, which snapshots it; responses for the previous
            // id then fail the staleness check.
            this.u = roomId;
            log("LaifengPlugin", "loadWithRoomId:" + this + "," + roomId + ", before LaifengRoomInfoRequest;");
            log("LaifengPlugin", "loadWithRoomId:" + this + "," + roomId + ", 2 LaifengRoomInfoRequest;");
            PerfTracker.record("request_roominfo_start", System.currentTimeMillis());
            requestRoomInfo();
            log("LaifengPlugin", "loadWithRoomId:" + this + "," + roomId + ", after LaifengRoomInfoRequest;");
            this.host.getPropertyWriter().writeEvent("LaifengRoomInfo", "requestAnchorUserInfo.begin");
            log("LaifengPlugin", "loadWithRoomId:" + this + "," + roomId + ", 6 LaifengRoomInfoRequest;");
            requestAnchorInfo();
            log("LaifengPlugin", "loadWithRoomId:" + this + "," + roomId + ", 7 LaifengRoomInfoRequest;");
            // Clears any PK event left from the previous room.
            this.host.putData("DATA_KEY_LAIFENG_PK_BRIDGE", null);
        }
    }

    /**
     * Attaches when appearing and detaches otherwise. On the first attach (z false) it runs
     * connectIm and joins the channel's listener list. If the DagoChannel is not found, z stays
     * false and attaching is retried on the next call. Detaching removes the listener, resets z
     * and unregisters from the bus.
     */
    public void setAppearing(boolean isAppearing) {
        this.v = isAppearing;
        if (this.v) {
            LiveUtils.register(this);
            if (this.host != null) {
                ChannelComponent findChannel = this.host.findChannel("DagoChannel");
                if (findChannel instanceof DagoChannelPlugin) {
                    DagoChannelPlugin dagoChannelPlugin = (DagoChannelPlugin) findChannel;
                    this.A = dagoChannelPlugin;
                    if (!this.z) {
                        connectIm();
                        if (dagoChannelPlugin != null) {
                            dagoChannelPlugin.getMessageListeners().add(this);
                            this.z = true;
                        }
                    }
                }
            }
            return;
        }
        DagoChannelPlugin dagoChannelPlugin = this.A;
        this.A = null;
        if (dagoChannelPlugin != null) {
            dagoChannelPlugin.getMessageListeners().remove(this);
        }
        this.z = false;
        LiveUtils.unregister(this);
    }

    /**
     * Removes the channel interrupt registered for this page instance id, if the host holds one as
     * a String. It then detaches from the channel like setAppearing(false) but leaves the bus
     * registration to the caller.
     */
    public final void releaseDagoResources() {
        Object data = this.host.getData("sdkPageInstanceIdProp");
        if (data instanceof String) {
            IDagoChannelInterruptImp.getInstanceImp().removeInterrupt((String) data);
        }
        DagoChannelPlugin dagoChannelPlugin = this.A;
        this.A = null;
        if (dagoChannelPlugin != null) {
            dagoChannelPlugin.getMessageListeners().remove(this);
        }
        this.z = false;
    }

    /**
     * A null room id is replaced by an empty string.
     */
    public final void trackRoomScreen(String roomId, String screenId) {
        if (roomId == null) {
            roomId = "";
        }
        getActivity5();
        HashMap<String, String> args = new HashMap<>();
        args.put("room_id", roomId);
        args.put("screen_id", screenId);
    }

    /**
     * Sets up the plugin: stores host and params, publishes the VIDEO room type, reads the async
     * flag, resolves the live id and subscribes to host data. It then loads the room, registers
     * page-view params, publishes the full-screen flag, runs RoomInfoCallback for the id and
     * creates the chat panel.
     */
    @Override
    public void init(PluginHost pluginHost, PluginConfig pluginConfig) {
        this.host = pluginHost;
        this.params = pluginConfig.params;
        pluginHost.putData("DATA_KEY_LAIFENG_ROOM_TYPE", RoomType.VIDEO);
        String a = OrangeConfigImpl.a.a("android_laifeng_async_handle_config", "support_async_handle_roominfo", "");
        int i = 0;
        // The default empty string fails to parse and leaves i at 0, so w is true only for a
        // config value of exactly 1.
        try {
            i = Integer.parseInt(a);
        } catch (Exception e) {
        }
        this.w = i == 1;
        String liveId = pluginConfig.store.getString("liveid", "");
        pluginConfig.store.getString("screenid", "");
        if (TextUtils.isEmpty(liveId)) {
            // Falls back to the host's live id data when the config store has none; that value is
            // cast to String.
            liveId = (String) this.host.getData("dagoLiveIdProp");
        }
        // Subscribes before loadRoomId, so changes published during the load are delivered.
        this.host.subscribe(new String[]{"dagoLiveFullInfoDataProp", "OrientationChange", "DATA_KEY_LAIFENG_ROOM_EXIT"}, this);
        loadRoomId(liveId);
        this.u = liveId;
        if (ServiceLocator.get(IUTService.class) != null) {
            Map<String, String> clickParams = ServiceLocator.get(IUTService.class).getClickParams();
            // Page-view params are keyed by class name plus this instance's hash code, so separate
            // plugin instances do not share an entry.
            ServiceLocator.get(IUTService.class).addPvParams("" + BaseLaifengPlugin.class.getName() + hashCode(), clickParams);
            String spmUrl = ServiceLocator.get(IUTService.class).peekPvParams("" + BaseLaifengPlugin.class.getName() + hashCode()).get("spm-url");
        }
        Activity activity = getActivity5();
        boolean longScreen;
        // The long-screen result is computed once and kept in static fields for all later plugins.
        // The checked flag is set before measuring, so a missing window manager leaves false
        // permanently.
        if (ScreenUtils.longScreenChecked) {
            longScreen = ScreenUtils.isLongScreen;
        } else {
            ScreenUtils.longScreenChecked = true;
            ScreenUtils.isLongScreen = false;
            WindowManager windowManager = (WindowManager) activity.getSystemService("window");
            if (windowManager != null) {
                Point point = MiscUtils.getDisplaySize(windowManager.getDefaultDisplay());
                int x = point.x;
                int y = point.y;
                float shortSide;
                float longSide;
                // The ratio uses long side over short side regardless of orientation. For example,
                // 1080x2160 gives 2.0 and counts as long, while 1080x1920 gives about 1.78 and
                // does not.
                if (x < y) {
                    shortSide = x;
                    longSide = y;
                } else {
                    shortSide = y;
                    longSide = x;
                }
                // an aspect ratio of at least 1.97 counts as a full screen display
                if (longSide / shortSide >= 1.97F) {
                    ScreenUtils.isLongScreen = true;
                }
            }
            longScreen = ScreenUtils.isLongScreen;
        }
        HashMap<String, String> screenProps = new HashMap<>();
        screenProps.put("fullscreen", longScreen ? "1" : "0");
        this.host.putData("LFLWDataCenterScreenPropsState", screenProps);
        TaskDispatcher.Holder.instance.runOnActivity(getActivity5(), false, new RoomInfoCallback(this, liveId), "requestTrueLoveGroupInfo");
        Logger2.info("RoomType", "putData RoomType.VIDEO");
        // The chat panel is created only once per plugin. destroy nulls it out and
        // unregisters it from the event bus.
        if (this.x == null) {
            this.x = new ChatPanel(this.host.getRootView());
        }
    }

    /**
     * No-op hooks; onBackPressed returns false so the back press is left to others.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onNewIntent() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onRelease() {
    }

    /**
     * A null lookup result is not cached, so the next call looks the activity up again.
     */
    public final Activity getActivity5() {
        if (this.J == null) {
            this.J = ScreenUtils.getActivity(this.host.getContext());
        }
        return this.J;
    }
}
