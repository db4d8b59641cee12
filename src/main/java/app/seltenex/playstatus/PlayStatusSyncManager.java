/*
 * Keeps a shared watch room's playback in step between the room owner and members. For the owner,
 * player events (start, real start, pause, seek, speed change, ad end, sync click) fill the shared
 * roomExtInfo bean and send the owner's position, status and settings to the server through
 * sendStatusUpdate. For a member, most of the same events call sendTriggerRequest, and the
 * server's answer reaches the page through PlayStatusListener.onGetPlayStatus. The constructor
 * registers the object on the player event bus, which then calls every @Subscribe method here.
 * One-shot and state flags (skipNextSync, skipRealVideoStart, payPageShown, languageChanged) block
 * or change the next report. It also answers bus queries about the page and owner state, records
 * play analytics, and opens the menu dialogs.
 */
package app.seltenex.playstatus;

import android.app.Activity;
import android.os.Handler;

import app.seltenex.request.callback.PlayStatusCallback;
import app.seltenex.request.callback.PlayStatusCallback2;
import app.room.sync.RoomMenuController;
import app.room.service.RoomConfigs;
import app.room.service.RoomUtils;
import app.seltenex.room.dialog.DelayedDialogShowRunnable;
import app.seltenex.room.dialog.MoreMenuDialog;
import app.seltenex.room.dialog.RoomSettingDialog;
import app.util3.NetworkUtils;
import app.player.helpers.PlayerUtils2;
import app.util3.PlayerUtils;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils3;
import app.player.helpers.PlayerUtils4;
import app.player2.Player;
import app.chat.nav.RoomNavigator;
import app.core.room.ui.stats.StatsReporter;
import app.room.service.ToastHelper;
import app.room.service.UserInRoomChecker;
import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.base.util.Logger;
import app.core.debug.api.config.DebugConfig;
import app.framework.activity.ActivityProvider;
import app.main.service.api.task.TaskScheduler;
import app.core.platform.api.config.RemoteConfig;
import app.core.player.util.ScreenHelper;

import com.alibaba.fastjson.JSON;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.player.goplay.Point;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.SelteNexActivity;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;
import com.youku.ykletuslook.room.bean.RoomExtBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 观看室：播放状态同步管理
 * 房主上报自身的播放状态，观众获取房主的最新播放状态
 */
public class PlayStatusSyncManager implements MoreMenuDialog.MoreMenuHost {

    /**
     * 监听页面的某些方法
     */
    public interface PlayStatusListener {

        void onFullScreenMode();

        void onScreenChange(int screenMode);

        void onUpdatePlayStatusSucceed(String to);

        void onGetPlayStatus(StatusGetResponseDO getResp);

        // 播放器真实播放（仅房主）
        void onRealVideoStart();

        // 播放器真实播放（房主和观众都会回调）
        void onRealVideoStartForMember();

        void onSeekComplete();
    }

    /**
     * Gets status results and screen and seek notices. sendTriggerRequest's callback and
     * onRealVideoStart call it without a null check, so it must be non-null there.
     */
    public PlayStatusListener listener;
    /**
     * Created by the constructor with no Looper argument, so it posts to the constructing thread's
     * Looper. It delays owner seek reports by 500 ms and member ad-end triggers by 2000 ms.
     */
    public Handler handler;
    public MoreMenuDialog moreDialog;
    public RoomSettingDialog managerHelper;
    public Activity activity;
    public PlayerContext playerContext;

    /**
     * Set by onChangeLanguage. The next owner real-start or seek-complete report reads it, tags
     * the report "change_language" and stores the new language, but only when the stored language
     * differs from the current one.
     */
    public boolean languageChanged;
    /**
     * Set by the needPay event and cleared on play start and real start. While it is set,
     * onPlayPause sends no owner report.
     */
    public boolean payPageShown;

    public boolean newRequestPending;
    /**
     * Sent as "cyvano_room_receivevip" ("1" or "0") in both play analytics events. Reset to false
     * on every new play request.
     */
    public boolean receivedVip;

    /**
     * One bean reused by every owner report. Each handler overwrites only some fields before
     * serializing it, so fields set earlier (playTitle, currentShowId, cutAdEndPosition) are
     * carried into later reports.
     */
    public RoomExtBean roomExtInfo;
    /**
     * True between ad start and ad end. Only changed when the cut-ad progress config is on.
     */
    public boolean inAdBreak;

    /**
     * One-shot: the next real-start event skips the owner report and clears this flag. The
     * listener callbacks still fire.
     */
    public boolean skipRealVideoStart = false;
    /**
     * One-shot: the next sendStatusUpdate call sends nothing and clears this flag. It is checked
     * before every other guard, so it is used up even when the report would have been dropped
     * anyway.
     */
    public boolean skipNextSync;
    /**
     * Lets isSelteNexPage answer true whatever the top activity is.
     */
    public boolean selteNexPageActive = false;
    /** While set, a member's request for the ad-end play status ("member_get_on_ad_end_status") is dropped. */
    public boolean ignoreAdEndStatus;

    public RoomMenuController dataSource;

    /**
     * Builds both dialogs on the same controller. playerContext must be non-null because its bus
     * is used at once. The Handler is created here, so the constructing thread needs a Looper.
     */
    public PlayStatusSyncManager(Activity activity, PlayerContext playerContext, RoomMenuController source, PlayStatusListener listener) {
        this.activity = activity;
        this.playerContext = playerContext;
        this.dataSource = source;
        moreDialog = new MoreMenuDialog(dataSource,this);
        managerHelper = new RoomSettingDialog(dataSource);
        this.listener = listener;
        roomExtInfo = new RoomExtBean();

        this.playerContext.getEventBus().register(this);

        selteNexPageActive = true;
        handler = new Handler();
    }

    /**
     * Every report passes this value as its language argument. Real-start and seek-complete
     * compare it with the room's stored language to detect a language change.
     */
    public final String getPlayerAccountId() {
        return RoomUtils.getCurrentVideoId(playerContext);
    }

    /**
     * 触发获取播放状态的请求
     */
    public void sendTriggerRequest(String fromAction) {
        // The ext payload comes from a fresh bean holding only sender and actionFrom, not the
        // shared roomExtInfo. The call returns with no request when the network is down. The
        // server's reply goes to listener.onGetPlayStatus.
        final boolean isRoomOwner = RoomInfoManager.getInstance().isRoomOwner();
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(activity);
        if (!isNetworkAvailable) {
            return;
        }
        // For example, a member gives operatorType 2 and sender "member", and the owner gives 1
        // and "owner".
        int operatorType = isRoomOwner ? 1 : 2;
        RoomExtBean bean = new RoomExtBean();
        bean.sender = isRoomOwner ? "owner" : "member";
        bean.actionFrom = fromAction;
        String msgContent = JSON.toJSONString(bean);

        String roomIdStr = RoomInfoManager.getInstance().getRoomId();
        final String userId = RoomUtils.getLoginUserId();

        PlayStatusCallback callback = new PlayStatusCallback(new PlayStatusCallback.PlayStatusListener() {

            @Override
            public void onGetPlayStatus(StatusGetResponseDO getResp) {
                listener.onGetPlayStatus(getResp);
            }

            @Override
            public void onUpdatePlayStatusSucceed(String to) {
                listener.onUpdatePlayStatusSucceed(to);
            }
        });

        if (NetworkUtils.isNetworkAvailable(activity)) {
            MtopBusinessRequest request = new MtopBusinessRequest("mtop.youku.peikan.playstatus.trigger.get", "1.0");
            HashMap<String, Object> reqMap = MiscUtils.createMap("roomId", roomIdStr);
            MiscUtils.putOperatorParams(operatorType, reqMap, "operatorType", "accountId", userId);
            reqMap.put("ext", msgContent);
            request.doMtopRequest(
                    reqMap,
                    callback);
        }
    }

    /**
     * Converts a player position in milliseconds into one without ad time. It asks the player
     * through a synchronous event bus request, only when the cut-ad config is on and the video has
     * at least one point. The input is returned unchanged when the config is off, there are no
     * points, or the response is not code 200 with an Integer body.
     */
    public int getRealPosition(int position) {
        String playerTag = PlayerHelper.TAG;
        ArrayList<Point> points = null;
        if (PlayerUtils2.getVideoUrlInfo(playerContext) != null) {
            points = PlayerUtils2.getVideoUrlInfo(playerContext).getPoints();
        }
        if (RoomConfigs.isProgressJudgeCutAdEnabled() && points != null && points.size() > 0) {
            // 去除广告进度
            Event event = new Event("kubus://player/request/get_real_position_without_ad");
            event.data = position;
            Response response = playerContext.getEventBus().request(event);
            if (response.code == 200 && response.body instanceof Integer) {
                position = (int) response.body;
            }
        }
        return position;
    }

    /**
     * 上报播放状态
     */
    public final void sendStatusUpdate(final int playStatus, int type, String data, String language) {
        // The logging block is empty, so this path only clears the flag and returns.
        if (skipNextSync) {
            if (Logger2.debugEnabled) {
            }
            skipNextSync = false;
            return;
        }

        if (playerContext == null) {
            return;
        }

        Player player = playerContext.getPlayer();
        if (player == null) {
            return;
        }

        // Once the navigation flag is set, no report goes out.
        if (RoomNavigator.navigated) {
            return;
        }

        // A live room is sent as video type 1; anything else is sent as 0.
        final int currentVideoType = RoomInfoManager.getInstance().isLive() ? 1 : 0;
        OPVideoInfo opVideoInfo = PlayerUtils3.getOpVideoInfo(playerContext);
        // Uses opVideoInfo.q when the video info exists, otherwise the player's current position.
        // Either value then has ad time removed.
        int position = getRealPosition(opVideoInfo != null ? opVideoInfo.q : player.getCurrentPosition());
        // When onCutAdEnd has marked the bean, the report carries the ad end position plus 1000 ms
        // instead of the live position. Example: cutAdEndPosition 30000 with nothing to strip
        // gives 31000 ms, sent as playProgress 31. Clearing actionFrom makes later reports use the
        // live position, but the data string was serialized before this call, so this report still
        // carries the marker.
        if (null != roomExtInfo && "member_get_on_ad_end_status".equals(roomExtInfo.actionFrom)){
            position = getRealPosition(roomExtInfo.cutAdEndPosition) + 1000;
            roomExtInfo.actionFrom = null;
        }
        String roomIdStr = RoomInfoManager.getInstance().getRoomId();
        String currentVideoId = player.getVideoInfo().getVideoId();
        // Both duration and progress are in milliseconds and are sent as whole seconds by integer
        // division. For example, 125999 ms is sent as 125.
        final long playTotalMills = player.getDuration();
        final long playProgress;
        playProgress = position;
        double playSpeed = player.getCurrentSpeed();
        String duration = RoomUtils.formatDuration(position / 1000);
        if (Logger2.debugEnabled) {
        }
        if (Logger2.debugEnabled) {
            ToastHelper.showToastOnMain(activity, "上传时间：" + duration);
        }
        if (Logger2.debugEnabled) {
        }
        // Only PlayStatusUpdateListener's debug toasts show this summary, on failure or on a
        // detail refresh.
        final StringBuilder uploadResult = new StringBuilder();
        uploadResult.append("[vid:" + currentVideoId)
                .append(",playTotalSeconds:" + playTotalMills)
                .append(",playProgress:" + playProgress)
                .append(",playStatus:" + playStatus)
                .append(",currentVideoType:" + currentVideoType)
                .append(",type:" + type)
                .append(",language:" + language)
                .append(",ext:" + data + "]");
        final String vid = currentVideoId;

        PlayStatusCallback2 callback = new PlayStatusCallback2(type, new PlayStatusUpdateListener(this, type, uploadResult, vid));

        // Stays true when no playlist entry matches the current video. If several entries match,
        // the last one decides.
        boolean enableRecordScreen = true;

        // currentVideoId and the playlist must both be non-null here, because equals is called on
        // the id and the list is iterated.
        for (PlaylistEntity playlistEntity : RoomInfoManager.getInstance().getPlayList()) {
            if (currentVideoId.equals(playlistEntity.getVideoId())) {
                //播放列表该节目是否允许录屏
                enableRecordScreen = playlistEntity.getEnableRecordScreen();
            }
        }

        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(activity);
        if (isNetworkAvailable) {
            // ownerAccountId is always the logged-in user, whoever calls. roomAnnouncement is
            // added only when room info exists.
            MtopBusinessRequest request = new MtopBusinessRequest("mtop.youku.peikan.playstatus.trigger.update", "1.0");
            HashMap<String, Object> reqMap = MiscUtils.createMap("roomId", roomIdStr, "currentVideoId", currentVideoId);
            reqMap.put("currentVideoType", currentVideoType);
            reqMap.put("playTotalSeconds", playTotalMills / 1000);
            reqMap.put("playProgress", playProgress / 1000);
            reqMap.put("playStatus", playStatus);
            reqMap.put("enableRecordScreen", enableRecordScreen);
            reqMap.put("ownerAccountId", RoomUtils.getLoginUserId());
            reqMap.put("language", language);
            reqMap.put("playSpeed", playSpeed);
            reqMap.put("ext", data);
            if (RoomInfoManager.getInstance().getRoomInfo() != null) {
                reqMap.put("roomAnnouncement", RoomInfoManager.getInstance().getRoomInfo().roomPersonalAnnouncement);
            }
            request.doMtopRequest(
                    reqMap,
                    callback);
        }
    }

    /**
     * The owner reports playStatus 2 with type 1. With the remote flag at its default "1", the
     * pause is reported only while RoomUtils.enabled is true. Nothing is sent while the pay page
     * is shown.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_pause", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayPause(Event event) {
        if (Logger2.debugEnabled) {
        }
        int pause = 2;
        if ("1".equals(RemoteConfig.getString("let_us_look_config", "is_room_owner_pause_enable", "1")) && !RoomUtils.enabled) {
            return;
        }
        if (payPageShown) {
            return;
        }
        if (RoomInfoManager.getInstance().isRoomOwner()) {
            // 房主上报中断
            roomExtInfo.actionFrom = "owner_player_pause";
            roomExtInfo.sender = "owner";
            roomExtInfo.currentShowId = RoomInfoManager.getInstance().getCurrentShowid();
            sendStatusUpdate(pause, 1, JSON.toJSONString(roomExtInfo), getPlayerAccountId());
        }
    }

    /**
     * Builds the room analytics fields for play start and passes them to PlayerTrackerHelper.g.
     * "playfrom" is added only when the play source is 1, and "wtscm" only when the player has
     * current video info.
     */
    @Subscribe(eventType = "kubus://analytics/notification/on_vv_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVStart(Event event) {
        PlayerContext context = playerContext;
        if (DebugConfig.isDebug()) {
            String msg = "onVVStart: playerContext = " + context;
        }
        if (context == null) {
            return;
        }

        HashMap<String, String> params = MiscUtils.createMap(5, "from", "cyvano");

        params.put("roomid", RoomInfoManager.getInstance().getRoomId());
        params.put("roomtype", String.valueOf(RoomInfoManager.getInstance().getRoomType()));
        if (RoomInfoManager.getInstance().getPlayVidSource() == 1) {
            params.put("playfrom", "cloudspace");
        }
        params.put("wtspm-url", "a2h8d.19544172.selectvideo.confirm");
        if (context.getPlayer() != null && context.getPlayer().getCurrentVideoInfo() != null) {
            MiscUtils.appendVideoParam(new StringBuilder("20140719.function.videolist.video_"), context.getPlayer().getCurrentVideoInfo().videoId, params, "wtscm");
        }
        // 标记vv是否属于全屏状态下的vv，方便数据统计
        params.put("screenmode", ModeManager.isFullScreen(context) ? "full_screen" : "small");
        params.put("isowner", String.valueOf(RoomInfoManager.getInstance().isRoomOwner()));
        params.put("cyvano_room_receivevip", receivedVip ? "1" : "0");
        PlayerTrackerHelper.g(context, params);
    }

    /**
     * Builds the same fields as onVVStart for play end and passes them to PlayerTrackerHelper.c.
     */
    @Subscribe(eventType = "kubus://analytics/notification/on_vv_end", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVEnd(Event event) {
        PlayerContext context = playerContext;
        if (DebugConfig.isDebug()) {
            String msg = "onVVEnd: playerContext = " + context;
        }
        if (context == null) {
            return;
        }
        HashMap<String, String> params = MiscUtils.createMap(5, "from", "cyvano");

        params.put("roomid", RoomInfoManager.getInstance().getRoomId());
        params.put("roomtype", String.valueOf(RoomInfoManager.getInstance().getRoomType()));
        params.put("wtspm-url", "a2h8d.19544172.selectvideo.confirm");
        if (RoomInfoManager.getInstance().getPlayVidSource() == 1) {
            params.put("playfrom", "cloudspace");
        }
        if (context.getPlayer() != null && context.getPlayer().getCurrentVideoInfo() != null) {
            MiscUtils.appendVideoParam(new StringBuilder("20140719.function.videolist.video_"), context.getPlayer().getCurrentVideoInfo().videoId, params, "wtscm");
        }
        // 标记vv是否属于全屏状态下的vv，方便数据统计
        params.put("screenmode", ModeManager.isFullScreen(context) ? "full_screen" : "small");
        params.put("isowner", String.valueOf(RoomInfoManager.getInstance().isRoomOwner()));
        params.put("cyvano_room_receivevip", receivedVip ? "1" : "0");
        PlayerTrackerHelper.c(context, params);
    }

    /**
     * 播放开始
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayStart(Event event) {
        if (Logger2.debugEnabled) {
        }
        payPageShown = false;
        if (RoomInfoManager.getInstance().isRoomOwner()) {
            // 房主上报开始播放
            roomExtInfo.actionFrom = "owner_player_start";
            roomExtInfo.sender = "owner";
            roomExtInfo.currentShowId = RoomInfoManager.getInstance().getCurrentShowid();
            sendStatusUpdate(1, 4, JSON.toJSONString(roomExtInfo), getPlayerAccountId());
        } else {
            // 观众获取播放状态
            sendTriggerRequest("member_get_status");
        }

        if (playerContext != null && playerContext.getEventBus() != null) {
            MiscUtils.postEvent("kubus://player/request/hide_control", playerContext.getEventBus());
        }
    }

    /**
     * 真正的开始播放
     */
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        if (!PlayerUtils4.isTimeToRefresh()) {
            return;
        }
        if (Logger2.debugEnabled) {
        }
        if (RoomInfoManager.getInstance().isRoomOwner()) {
            listener.onRealVideoStart();
        }
        listener.onRealVideoStartForMember();

        payPageShown = false;
        if (skipRealVideoStart) {
            skipRealVideoStart = false;
            return;
        }
        if (RoomInfoManager.getInstance().isRoomOwner()) {
            // 房主上报播放
            roomExtInfo.actionFrom = "real_video_start";
            roomExtInfo.sender = "owner";
            roomExtInfo.currentShowId = RoomInfoManager.getInstance().getCurrentShowid();
            if (playerContext != null && playerContext.getPlayer() != null && playerContext.getPlayer().getVideoInfo() != null) {
                roomExtInfo.playTitle = playerContext.getPlayer().getVideoInfo().getTitle();
            }
            // If the language flag is set but the stored language already matches, the flag stays
            // set and the report keeps actionFrom "real_video_start".
            if (languageChanged && !PlayerUtils.equalsIgnoreDefault(RoomInfoManager.getInstance().getLanguage(), getPlayerAccountId())) {
                languageChanged = false;
                RoomInfoManager.getInstance().setLanguage(getPlayerAccountId());
                roomExtInfo.actionFrom = "change_language";
            }
            sendStatusUpdate(0, 0, JSON.toJSONString(roomExtInfo), getPlayerAccountId());
        }

    }

    /**
     * seek结束
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_seek_complete", "kubus://player/notification/on_player_seek_finish"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onSeekComplete(Event event) {
        if (!PlayerUtils4.isTimeToRefresh()) {
            return;
        }
        if (Logger2.debugEnabled) {
        }
        if (RoomInfoManager.getInstance().isRoomOwner() && handler != null) {
            roomExtInfo.sender = "owner";
            roomExtInfo.currentShowId = RoomInfoManager.getInstance().getCurrentShowid();
            if (null != playerContext && null != playerContext.getPlayer() && null != playerContext.getPlayer().getVideoInfo()){
                roomExtInfo.playTitle = playerContext.getPlayer().getVideoInfo().getTitle();
            }
            if (languageChanged && !PlayerUtils.equalsIgnoreDefault(RoomInfoManager.getInstance().getLanguage(), getPlayerAccountId())) {
                roomExtInfo.actionFrom = "change_language";

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendStatusUpdate(1, 2, JSON.toJSONString(roomExtInfo), getPlayerAccountId());
                    }
                }, 500);

                languageChanged = false;
                RoomInfoManager.getInstance().setLanguage(getPlayerAccountId());
            } else {
                // 房主上报播放
                roomExtInfo.actionFrom = "seek_complete";
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendStatusUpdate(1, 2, JSON.toJSONString(roomExtInfo), getPlayerAccountId());
                    }
                }, 500);
            }
        }
        if (listener != null) {
            listener.onSeekComplete();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_change_language", threadMode = ThreadMode.POSTING, priority = 1)
    public void onChangeLanguage(Event event) {
        languageChanged = true;
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", threadMode = ThreadMode.POSTING, priority = 1)
    public void onScreenModeChange(Event event) {
        int screenMode = (int) event.data;
        RoomInfoManager.getInstance().setCurrentScreenMode(screenMode);
        if (screenMode == 1) {
            if (listener != null) {
                listener.onFullScreenMode();
                ScreenHelper.enterFullScreen(playerContext.getActivity());
            }
        } else if (screenMode == 0) {
            ScreenHelper.exitFullScreen(playerContext.getActivity());
        }
        if (listener != null) {
            // 控制按钮
            listener.onScreenChange(screenMode);
        }
    }

    /**
     * 新的播放请求
     */
    @Subscribe(eventType = "kubus://player/notification/on_new_request", threadMode = ThreadMode.POSTING, priority = 1)
    public void onNewRequest(Event event) {
        // Every new play request resets receivedVip.
        newRequestPending = true;
        receivedVip = false;
    }

    @Subscribe(eventType = "kubus://seltenex/needPay", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPayPageShow(Event event) {
        payPageShown = true;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_end"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onCutAdEnd(Event event) {
        boolean enable = RoomConfigs.isProgressJudgeCutAdEnabled();
        if (!enable) return;
        if (Logger2.debugEnabled) {
        }
        inAdBreak = false;
        if (event != null && event.data instanceof Map) {
            try {
                final boolean isRoomOwner = RoomInfoManager.getInstance().isRoomOwner();
                if (isRoomOwner) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> params = (Map<String, Object>) event.data;
                    // "type" must be an Integer. A missing or other-typed value throws, the catch
                    // below takes it, and no report is sent. A non-numeric "position" leaves the
                    // position at 0.
                    int type = (int) params.get("type");
                    int position = 0;
                    Object object = params.get("position");
                    if (object instanceof Number)
                        position = ((Number) object).intValue();
                    if (type == 5) {
                        roomExtInfo.actionFrom = "member_get_on_ad_end_status";
                        roomExtInfo.cutAdEndPosition = position;
                        sendStatusUpdate(1, 5, JSON.toJSONString(roomExtInfo), getPlayerAccountId());
                    }
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendTriggerRequest("action_from_member_get_on_ad_end_status_guest");
                        }
                    }, 2000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 广告开始播放
     *
     * @param event 广告开始事件
     */
    @Subscribe(eventType = {"kubus://player/notification/on_ad_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onCutAdStart(Event event) {
        // Only marks the ad break. No report is sent.
        boolean enable = RoomConfigs.isProgressJudgeCutAdEnabled();
        if (!enable) return;
        inAdBreak = true;
        if (Logger2.debugEnabled) {
        }
    }

    @Subscribe(eventType = "kubus://player/request/request_jump_vip_pay")
    public void goVipProductPayActivity(Event event) {
        if (Logger.debug) {
            Logger.d("PlayStatusSyncManager", "REQUEST_JUMP_VIP_PAY goVipProductPayActivity");
        }
        RoomNavigator.openUrl(activity, "youku://vipcenter/payment");
    }

    @Subscribe(eventType = "kubus://seltenex/player/on_play_speed_change",priority = 1,threadMode = ThreadMode.POSTING)
    public void onPlaySpeedChange(Event event) {
        roomExtInfo.actionFrom = "change_speed";
        sendStatusUpdate(1, 6, JSON.toJSONString(roomExtInfo), getPlayerAccountId());
    }

    @Subscribe(eventType = "kubus://player/notification/seltenex/sync",priority = 1,threadMode = ThreadMode.POSTING)
    public void selteNexSyncClick(Event event) {
        StatisticsParam selteNexDictionary = new StatisticsParam("page_cyvano_room")
                .withSpm("a2h8d.19544167.player.update")
                .withArg1("page_cyvano_room")
                .withArgsRoomId(RoomInfoManager.getInstance().getRoomId())
                .withArgs(StatsReporter.screenModeName(RoomInfoManager.getInstance().isCurrentFullScreen()));
        StatsReporter.reportClick(selteNexDictionary);

        if (RoomInfoManager.getInstance().isRoomOwner()) {
            // 房主上报播放
            roomExtInfo.actionFrom = "sync_click_owner";
            sendStatusUpdate(1, 3, JSON.toJSONString(roomExtInfo), getPlayerAccountId());
            ToastHelper.showToastOnMain(activity, "房主同步了进度～");
        } else {
            sendTriggerRequest("sync_click_member");
        }
    }

    @Subscribe(eventType = "kubus://seltenex_player/is_current_seltenex_page", priority = 1, threadMode = ThreadMode.POSTING)
    public void isSelteNexPage(Event event) {
        PlayerContext playerContext = this.playerContext;
        if (playerContext != null && playerContext.getEventBus() != null) {
            boolean isTopper = false;
            Activity activity = ActivityProvider.getTopActivity();
            // True if this manager is alive or the top activity is a SelteNexActivity. Within
            // this class the flag is only ever set to true.
            if ((selteNexPageActive || activity instanceof SelteNexActivity)) {
                isTopper = true;
            }
            playerContext.getEventBus().response(event, isTopper);
        }
    }

    /** Whether this user owns the room (what the is_seltenex_room_owner request answers). */
    public boolean isSelteNexRoomOwnerState() {
        return RoomInfoManager.getInstance().isRoomOwner();
    }

    @Subscribe(eventType = "kubus://seltenex_player/is_seltenex_room_owner", priority = 1, threadMode = ThreadMode.POSTING)
    public void isSelteNexRoomOwner(Event event) {
        PlayerContext playerContext = this.playerContext;
        if (playerContext != null && playerContext.getEventBus() != null) {
            playerContext.getEventBus().response(event, RoomInfoManager.getInstance().isRoomOwner());
        }
    }

    @Subscribe(eventType = "kubus://seltenex/room/on_top_more_click", priority = 1, threadMode = ThreadMode.POSTING)
    public void onMoreClick(Event event) {
        try {
            moreDialog.show(activity.getFragmentManager(), "");
        }catch (Exception e) {
            if (Logger.debug) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(eventType = "/room/top_more_long_click", priority = 1, threadMode = ThreadMode.POSTING)
    public void onMoreLongClick(Event event) {
        UserInRoomChecker checker = new UserInRoomChecker(new RoomUtils.BooleanCallback() {
            @Override
            public void onResult(boolean yes) {
                if (yes) {
                    activity.runOnUiThread(new DelayedDialogShowRunnable(managerHelper, activity));
                }
            }
        });
        TaskScheduler.schedule("getmanager", "ismanager", TaskType.NORMAL, Priority.NORMAL, checker);
    }

}
