/*
 * Drives a live-stream card in a staggered feed: it autoplays the stream inside a player area
 * found in the card's rendered template, and its button either opens the live room or adds or
 * cancels a reservation. init stores the component and doViewInjected finds the player and
 * chat-danmu containers, so both must run before playFeedVideo can start anything. Playback goes
 * through the LivePlayManager singleton, which all cards share, with this presenter passed as the
 * LivePlayCallback. Host messages start or stop playback and record whether the page is visible,
 * and resumePlayback reads that flag. Reservation results come back through callbacks that rewrite
 * the card's JSON via updateSubscribeState.
 */
package com.youku.vase.thrid.petals.live.staggered;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsoluteLayout;

import app.core.arch.item.ComponentItem;
import app.home.util.HomeUtils;
import youku.player.util.PlayerUtils;
import app.core.engine.EventDispatcher;
import lib.app.vase.live.feed.staggered.callback.AddReservationCallback;
import lib.app.vase.live.feed.staggered.callback.CancelReservationCallback;
import lib.app.vase.live.feed.staggered.play.LivePlayCallback;
import lib.app.vase.live.feed.staggered.reserve.listener.AddReservationListener;
import lib.app.vase.live.feed.staggered.reserve.listener.CancelReservationListener;
import app.action.ActionRouter2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.base.AlveNiaBasePresenter;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.gaiax.GaiaX;
import com.youku.vase.thrid.petals.live.calendar.item.CalendarItemValue;
import com.youku.vase.thrid.petals.live.manager.LivePlayManager;

import java.util.HashMap;
import java.util.Map;

public class LivePresenterV2 extends AlveNiaCommonPresenter implements LivePlayCallback {
    /**
     * Written as isSubscribe when the card is not reserved; the reserved value is 1.
     */
    public static final int ZERO_VALUE = 0;
    /**
     * Set by init. playFeedVideo reads it without a null check, so init must come first.
     */
    public ComponentItem component;
    /**
     * Null until doViewInjected finds an AbsoluteLayout named player_container. While it is null,
     * playFeedVideo returns without playing.
     */
    public AbsoluteLayout playerContainer;
    public AbsoluteLayout chatDanmuContainer;
    /**
     * Parsed from action.report in playFeedVideo. If the current data has no report, the value
     * from an earlier call is kept.
     */
    public ReportExtend reportExtend;
    /**
     * Starts false, so resumePlayback does nothing until a fragment_visiable message sets it to
     * true.
     */
    public boolean visibleToUser;

    public LivePresenterV2(String type, String viewType, View container, IService iService, String id) {
        super(type, viewType, container, iService, id);
    }

    /**
     * 更新预约状态
     */
    public static void updateSubscribeState(LivePresenterV2 presenter, boolean subscribeStatus, JSONObject data, GaiaX.m_2 nodeContext) {
        // Writes the new state into three places in the card data so the template can show it. For
        // example, with subscribeStatus true it sets reserveStatus true and buttonName "已预约", sets
        // action.liveType to "unsubscribe" (the next action a tap will take), and sets isSubscribe
        // to 1. With a null data nothing is changed.
        if (data != null) {
            JSONObject extraExtend = data.getJSONObject("extraExtend");

            if (extraExtend != null) {
                extraExtend.put("reserveStatus", subscribeStatus);
                extraExtend.put("buttonName", subscribeStatus ? "已预约" : "预约");
            }

            JSONObject action = data.getJSONObject("action");
            if (action != null) {
                action.put("liveType", subscribeStatus ? "unsubscribe" : "subscribe");
            }
            data.put("isSubscribe", subscribeStatus ? 1 : ZERO_VALUE);

            GaiaX.i().e(nodeContext);
        }
    }

    /**
     * Reached from feed_video_start, LIVE_FEED_PLAY_NEXT_VIDEO and resumePlayback.
     */
    public final void playFeedVideo() {
        if (HomeUtils.isFeedAutoPlayAllowed(component)) {
            ComponentItem curComponent = LivePlayManager.getInstance().componentItem;
            // If the manager is already playing this same component, it returns, so repeated start
            // messages do not restart the stream.
            if (curComponent != null && component == curComponent &&
                    LivePlayManager.getInstance().isPlaying()) {
                return;
            }
            if (playerContainer == null) return;
            JSONObject jsonData = component.getProperty().data;
            if (jsonData.containsKey("extraExtend")) {
                JSONObject extraExtend = jsonData.getJSONObject("extraExtend");
                // Only data with extraExtend.liveId can play. playInfo falls back to an empty
                // string.
                if (extraExtend.containsKey("liveId")) {
                    String liveId = extraExtend.getString("liveId");
                    String playInfo = "";
                    if (extraExtend.containsKey("playInfo")) {
                        playInfo = extraExtend.getString("playInfo");
                    }
                    if (jsonData.containsKey("action")) {
                        JSONObject action = jsonData.getJSONObject("action");
                        if (action != null) {
                            if (action.containsKey("report")) {
                                reportExtend = JSON.parseObject(action.getString("report"), ReportExtend.class);
                            }
                        }
                    }
                    // prepare() is called in each type branch before startLunbo.
                    if (component.getType() == 12607) {
                        LivePlayManager.getInstance().prepare();
                    } else if (component.getType() == 12606 || component.getType() == 12610) {
                        LivePlayManager.getInstance().prepare();
                    } else {
                        LivePlayManager.getInstance().prepare();
                    }
                    // 12607 类型仅在竖屏数据时播放
                    if (component.getType() == 12607) {
                        // The key must be present and true, so a missing or false verticalScreen
                        // leaves a 12607 card still.
                        if (extraExtend.containsKey("verticalScreen") && extraExtend.getBoolean("verticalScreen")) {
                            // Passing this as the callback lets the manager call resumePlayback
                            // and onVideoStart on this presenter.
                            LivePlayManager.getInstance().startLunbo("feedPlay"
                                    , component
                                    , playerContainer
                                    , chatDanmuContainer
                                    , playInfo
                                    , liveId
                                    , reportExtend
                                    , this);
                        }
                    } else {
                        LivePlayManager.getInstance().startLunbo("feedPlay"
                                , component
                                , playerContainer
                                , chatDanmuContainer
                                , playInfo
                                , liveId
                                , reportExtend
                                , this);
                    }
                }
            }
        }
    }

    public final void stopPlayback() {
        // onPause, onDetach and feed_video_stop all stop playback through this one call.
        LivePlayManager.getInstance().stopPlay(toString());
    }

    @Override
    public void onPause() {
        stopPlayback();
    }

    @Override
    public void onDetach() {
        stopPlayback();
    }

    @Override
    public void resumePlayback() {
        // 仅在页面可见时恢复播放
        if (visibleToUser) {
            playFeedVideo();
        }
    }

    @Override
    public void onVideoStart() {
    }

    // 对应实体类为 CalendarItemValue
    // liveState 为 1 或 2 时执行跳转，否则切换预约状态
    @Override
    public void doAction(View node, String eventName, int nodeIndex, JSONObject itemData, GaiaX.NodeContext nodeContext) {
        // button_layout taps are handled here and never reach super.doAction. Every other event is
        // passed to super after its value is rewritten.
        if ("button_layout".equals(eventName)) {
            JSONObject model = nodeContext.f;
            if (model != null && model.getJSONObject("data") != null) {
                JSONObject data = nodeContext.f.getJSONObject("data");
                // The node data is copied into a typed CalendarItemValue only to make the
                // decision. The original data object is what the callbacks receive, so their
                // updates change the node's own JSON.
                CalendarItemValue calendarItemValue = JSON.parseObject(data.toJSONString(), CalendarItemValue.class);
                // Example: liveState "2" routes to the action. liveState "0", or a missing
                // extraExtend, falls through to the reservation branch.
                boolean ret = calendarItemValue.extraExtend != null && (
                        "1".equals(calendarItemValue.extraExtend.liveState) ||
                                "2".equals(calendarItemValue.extraExtend.liveState)
                );
                if (ret) {
                    Action action = AlveNiaBasePresenter.safeToAction(itemData);
                    // 执行跳转
                    ActionRouter2.route(mService, action);
                } else {
                    // Nothing is sent if there is no context or no extraExtend.
                    Context context = mView.getRenderView().getContext();
                    if (context != null && calendarItemValue.extraExtend != null) {
                        if (calendarItemValue.extraExtend.reserveStatus) {
                            // 已预约状态，点击取消预约
                            CancelReservationCallback iOnReservationCancel = new CancelReservationCallback(this, data, nodeContext);
                            PlayerUtils.getReservationProvider().reservationCancelWithBizId(
                                    context,
                                    HomeUtils.getReserveContentType(calendarItemValue),
                                    HomeUtils.getReserveContentId(calendarItemValue),
                                    HomeUtils.getReserveBizId(calendarItemValue),
                                    HomeUtils.buildSpmReport(calendarItemValue),
                                    new CancelReservationListener(iOnReservationCancel)
                            );
                        } else {
                            // 未预约状态，点击置为已预约状态
                            AddReservationCallback iOnReservationAdd = new AddReservationCallback(this, data, nodeContext);
                            // vmpCode is always put into the map, as an empty string when
                            // reserveVmpCode is empty or missing.
                            Map reserveExtend = new HashMap();
                            reserveExtend.put("vmpCode",
                                    calendarItemValue.extraExtend != null && !TextUtils.isEmpty(calendarItemValue.extraExtend.reserveVmpCode) ? calendarItemValue.extraExtend.reserveVmpCode : "");
                            PlayerUtils.getReservationProvider().reservationAddWithBizId(
                                    context,
                                    HomeUtils.getReserveContentType(calendarItemValue),
                                    HomeUtils.getReserveContentId(calendarItemValue),
                                    reserveExtend,
                                    HomeUtils.getReserveBizId(calendarItemValue),
                                    HomeUtils.buildSpmReport(calendarItemValue),
                                    new AddReservationListener(iOnReservationAdd)
                            );
                        }
                    }
                }
            }
        } else {
            try {
                // The string in itemData.value is treated as a live id and replaced by the
                // manager's version with the close-transition parameter. If this throws, the
                // exception is swallowed and super.doAction still runs with the value unchanged.
                String liveId = itemData.getString("value");
                itemData.put("value", LivePlayManager.getInstance().appendCloseTransitionParam(liveId));
            } catch (Exception e) {
            }
            super.doAction(node, eventName, nodeIndex, itemData, nodeContext);
        }
    }

    @Override
    public void doTrack(View node, String eventName, int nodeIndex, JSONObject itemData) {
        // The default tracking runs first. button_layout then adds its own tracker on top.
        super.doTrack(node, eventName, nodeIndex, itemData);
        // 上报
        if ("button_layout".equals(eventName)) {
            Map map = new HashMap();
            if (itemData != null) {
                CalendarItemValue.Action action = JSON.parseObject(itemData.toJSONString(), CalendarItemValue.Action.class);
                if (action != null) {
                    if (action.report != null) {
                        // Example: spmAB "a.b", spmC "c", nodeIndex 2 gives spm "a.b.c.button3_2".
                        // type carries liveType, which shows whether the tap subscribes or
                        // unsubscribes.
                        map.put("spm", action.report.spmAB + "." + action.report.spmC + ".button3_" + nodeIndex);
                        map.put("scm", action.report.scmAB + "." + action.report.scmC + "." + action.report.scmD);
                        map.put("type", action.liveType);
                        if (action.report.trackInfo != null) {
                            map.put("track_info", JSON.toJSONString(action.report.trackInfo));
                        }
                    }
                }
            }
            // This is called even when itemData is null, and then the map is empty.
            AbsPresenter.bindAutoTracker(node, map, "all_tracker");
        }
    }

    @Override
    public void doViewInjected(GaiaX.m_2 nodeContext, View root) {
        super.doViewInjected(nodeContext, root);

        // If GaiaX.i().h() is null, both containers keep their earlier values.
        EventDispatcher viewFinder = GaiaX.i().h();
        if (viewFinder == null) {
            return;
        }

        // 播放器容器
        View player_container_view = viewFinder.findView(nodeContext, "player_container");
        // The instanceof check also rejects null. A view of any other type leaves the field
        // unchanged.
        if (player_container_view != null && player_container_view instanceof AbsoluteLayout) {
            playerContainer = (AbsoluteLayout) player_container_view;
        }
        // 弹幕容器
        View chat_danmu_view = viewFinder.findView(nodeContext, "chat_danmu");
        if (chat_danmu_view != null && chat_danmu_view instanceof AbsoluteLayout) {
            chatDanmuContainer = (AbsoluteLayout) chat_danmu_view;
        }
    }

    @Override
    public void init(ComponentItem component) {
        super.init(component);
        // The component is stored after super.init, so the parent setup runs first.
        this.component = component;
    }

    @Override
    public boolean onMessage(String messageType, Map map) {
        // messageType must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (messageType) {
            case "feed_video_stop":
                stopPlayback();
                break;
            case "feed_video_start":
                playFeedVideo();
                break;
            case "fragment_visiable":
                if (map != null && map.containsKey("isVisibleToUser") && map.get("isVisibleToUser") != null) {
                    // parseBoolean gives true only for the text "true", ignoring case. Any other
                    // value, such as "1", sets the flag to false. A missing or null entry leaves
                    // it unchanged.
                    visibleToUser = Boolean.parseBoolean(map.get("isVisibleToUser").toString());
                }
                break;
            case "LIVE_FEED_PLAY_NEXT_VIDEO":
                playFeedVideo();
                break;
            default:
                break;
        }
        // Every message, handled here or not, is also passed to super, and its result is returned.
        return super.onMessage(messageType, map);
    }
}
