/*
 * Wraps one AliRtcEngine audio session. init() checks and completes an RtcAudioConfig and starts
 * stage reporting, initialize() builds the engine and attaches the three listener objects defined
 * below, and destroy() releases the engine and zeroes the RtcStatsReporter timings. Engine
 * callbacks become numbered events through dispatchEvent, which logs String payloads and drives
 * the chat room's mic manager for codes 200, 400, 600, 1000 and 1100. Public fields hold the state
 * the callbacks share: joined, micMuted and lastErrorCode. The order is init, then initialize,
 * then joining the channel. The volume observer also sends the room owner's own volume as a media
 * extension message.
 */
package app.rtc.session;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;

import app.middleware.alarm.AlarmReporter;
import app.core.platform.api.config.RemoteConfig;
import app.chat.mic.ChatRoomEvents.ChatRoomEventHandler;
import app.chat.mic.MicListUpdateRunnable;
import app.chat.mic.MicRejoinRunnable;
import app.chat.mic.MicRequestCallback;
import app.chat.msglist.RtcChannelController;
import app.common.helpers.MiscUtils;
import app.discover.util.DiscoverUtil;
import app.seltenex.util.SelteNexUtils;
import app.log3.Logger2;
import app.room.mic.view.SeatInfo2;
import app.room.service.RoomUtils;
import app.core.context.holder.AppContextHolder;
import app.util3.NetworkUtils;
import upload.core.AdUtils2;

import com.alibaba.fastjson.JSON;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.mic.MicManager;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.room.bean.SelteNexAlarmEnum;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;

import java.nio.Buffer;
import java.security.SecureRandom;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * <p>RTC音频会话管理类</p>
 */
public class RtcSession {

    /**
     * Code of the most recent error dispatched by onOccurError, used to drop an immediate repeat
     * of the same code; destroy() sets it back to 0.
     */
    public int lastErrorCode;

    /**
     * Last mute state the engine accepted through muteLocalMic. It is reapplied when the role
     * becomes interactive, and destroy() resets it to false.
     */
    public boolean micMuted;


    /**
     * Holds the shared session. The JVM creates INSTANCE when InstanceHolder is first used, not
     * when RtcSession is loaded. The field is not final, so it can be replaced.
     */
    public static class InstanceHolder {
        public static RtcSession INSTANCE = new RtcSession();
    }

    /**
     * Reads the remote switch with default "1", so RTC counts as enabled when the key is absent
     * and disabled by any other value. It is read on every call rather than cached here.
     */
    public boolean isRtcEnabled() {
        return "1".equals(RemoteConfig.getConfig("let_us_look_config", "enable_rtc", "1"));
    }

    /**
     * Created by initialize() and released and set to null by destroy(). Every method here that
     * uses it checks for null first.
     */
    public AliRtcEngine engine;
    /**
     * Receiver of dispatched events. dispatchEvent casts it to ChatRoomEventHandler, so a listener
     * of any other type fails there. When it is null, events are only logged.
     */
    public RtcEventListener callback;
    /**
     * Set by init() only after every check passes. destroy() leaves it in place, so initialize()
     * can build a new engine from it later.
     */
    public RtcAudioConfig config;

    /**
     * Set to true by a successful join result and to false by any leave result. The role-change
     * handler requires it before it publishes audio.
     */
    public boolean joined;

    /**
     * 初始化SDK配置
     *
     * @param config 推流频道的配置
     * @throws IllegalArgumentException 部分配置参数必须提供，否则init的时候直接发生异常抛出
     */
    public void init(RtcAudioConfig config) throws IllegalArgumentException {
        // channelId is used when present. Otherwise it is derived from roomId with each '#' turned
        // into '-', so roomId "r#12#3" gives channelId "r-12-3". The caller's config object is
        // changed in place even if a later check throws.
        if (TextUtils.isEmpty(config.channelId)) {
            if (TextUtils.isEmpty(config.roomId)) {
                throw new IllegalArgumentException("channelId or roomId must be not null!");
            } else {
                config.channelId = config.roomId.replaceAll("#", "-");
            }
        }
        // Each required field throws on its own. Nothing is stored on the session until all checks
        // pass, so a failed init leaves any earlier config in place.
        if (TextUtils.isEmpty(config.appKey)) {
            throw new IllegalArgumentException("appKey is null!");
        }
        if (TextUtils.isEmpty(config.appId)) {
            throw new IllegalArgumentException("appId is null!");
        }
        if (TextUtils.isEmpty(config.userId)) {
            throw new IllegalArgumentException("userId is null!");
        }
        // Only a zero timeStamp is rejected; negative values pass.
        if (0 == config.timeStamp) {
            throw new IllegalArgumentException("timestamp is zero!");
        }
        // extraIds must hold at least one entry; the entries themselves are not checked.
        if (null == config.extraIds || 0 == config.extraIds.length) {
            throw new IllegalArgumentException("gslb is null");
        }
        // A missing nonce is generated as "AK-" followed by 32 characters, each drawn from the 62
        // letters and digits, for 35 characters in all. A nonce the caller supplies is kept
        // unchanged.
        if (TextUtils.isEmpty(config.nonce)) {
            StringBuilder builder = MiscUtils.newStringBuilder("AK-");
            Random random = new SecureRandom();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 32; i++) {
                int number = random.nextInt(62);
                sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(number));
            }
            builder.append(sb.toString());
            config.nonce = builder.toString();
        }
        this.config = config;

        // 记录初始化时间并上报
        RtcStatsReporter reporter = RtcStatsReporter.INSTANCE;
        // The reporter gets the same config and the init time, so buildBaseParams and the later
        // destroy duration can use them. The "init" stage is reported with duration 0.
        reporter.config = config;
        reporter.initTime = SystemClock.elapsedRealtime();
        RtcStatsReporter.reportStage("init", 0L, reporter.buildBaseParams());
    }

    /**
     * Releases the engine and resets session and reporter state. isLeaveChannel decides whether a
     * leave and a "destroy" stage are reported; without it only the reset happens. With no engine,
     * the engine step is skipped.
     */
    public void destroy(boolean isLeaveChannel){
        micMuted = false;
        lastErrorCode = 0;
        // This check runs before the engine is destroyed, because isInCall() reads the engine and
        // would return false afterwards. The leave is reported with result 0.
        if (isLeaveChannel && isInCall()) {
            // 通知统计器离开频道
            RtcStatsReporter.INSTANCE.onLeaveChannel(0);
        }

        // The volume observer is unregistered before destroy. The field is set to null so
        // isInitialized() and isInCall() report false and initialize() makes a new engine.
        if(null != this.engine) {
            this.engine.unRegisterAudioVolumeObserver();
            this.engine.destroy();
            this.engine = null;
        }

        if(isLeaveChannel) {
            // 上报从初始化到销毁的耗时
            RtcStatsReporter reporter = RtcStatsReporter.INSTANCE;
            // The duration runs from init() to now: init at 10,000 ms and destroy at 25,000 ms
            // reports 15,000. If initTime is already 0, because there was no init or a previous
            // destroy cleared it, the report gives 0.
            long now = reporter.destroyTime = SystemClock.elapsedRealtime();
            long initTime = reporter.initTime;
            RtcStatsReporter.reportStage("destroy", initTime > 0L ? now - initTime : 0L, reporter.buildBaseParams());
        }

        // 重置统计数据
        RtcStatsReporter reporter = RtcStatsReporter.INSTANCE;
        // All reporter timings go back to 0, which the duration calculations treat as not recorded
        // and report as 0. This reset runs whether or not isLeaveChannel is set.
        reporter.config = null;
        reporter.initTime = 0L;
        reporter.joinChannelStartTime = 0L;
        reporter.channelJoinedTime = 0L;
        reporter.joinInteractStartTime = 0L;
        reporter.interactJoinedTime = 0L;
        reporter.destroyTime = 0L;
    }

    /**
     * False when there is no engine; otherwise the engine's own call state.
     */
    public boolean isInCall(){
        return null == engine ? false : engine.isInCall();
    }

    /** Whether initialize() has made the engine (destroy() drops it). */
    public boolean isInitialized() {
        return engine != null;
    }

    /**
     * Makes the engine for the config that init() stored and hooks this session's listeners to
     * it; joining the channel is a later call. Without a config (init() not called or failed)
     * this reports the session unavailable.
     */
    public void initialize() {
        // Only the presence of a config is checked here; the RTC switch is not consulted.
        if (config == null) {
            reportUnavailable();
            return;
        }
        // Only the first call after construction or destroy() makes an engine. Later calls keep
        // the existing engine and its listeners.
        if (engine == null) {
            engine = AliRtcEngine.getInstance(AppContextHolder.context);
            engine.setRtcEngineEventListener(engineEventListener);
            engine.setRtcEngineNotify(engineNotify);
            engine.registerAudioVolumeObserver(audioVolumeObserver);
            // Audio-only mode comes from the stored config and is applied once, when the engine is
            // made.
            engine.setAudioOnlyMode(config.audioOnlyMode);
        }
    }

    /**
     * True only when an engine exists and its current role is interactive, the role in which local
     * audio is published.
     */
    public boolean isInteractiveRole(){
        return null == engine ? false : engine.getCurrentClientRole() == AliRtcEngine.AliRTCSdkClientRole.AliRTCSdkInteractive;
    }

    /**
     *  静音/取消静音 本地麦克风音频
     * @param isMute 本地麦克风音频状态标记
     */
    public boolean muteLocalMic(boolean isMute){
        // With RTC switched off, the mute is not attempted and the unavailable event (code 1000)
        // is dispatched, which the handler treats like a mic error.
        if(!isRtcEnabled()){
            reportUnavailable();
            return false;
        }
        if(engine == null) return false;
        // The engine returns 0 on success. micMuted changes only then, so it holds the last state
        // the engine accepted.
        boolean ret = engine.muteLocalMic(isMute, AliRtcEngine.AliRtcMuteLocalAudioMode.AliRtcMuteAudioModeDefault) == 0;
        if (ret) {
            micMuted = isMute;
        }
        return ret;
    }

    /**
     * Routes events: what is a numeric event code, type is a message and data is the payload. Only
     * String payloads are logged, so events carrying null, an Integer result or a List go
     * unlogged. Codes without a branch below, such as -1, 0, 700, 900 and 1200, do nothing
     * further.
     */
    public final void dispatchEvent(int what, String type, Object data) {
        if(data instanceof String) {
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "RTC_INFO",
                    MiscUtils.newStringBuilder("RTC_CODE:").append(what)
                    .append(",RTC_MSG::").append(type)
                    .append(",RTC_DATA:").append(data)
                    .toString());
        }
        RtcEventListener listener = callback;
        if(listener != null) {
            ChatRoomEventHandler handler = (ChatRoomEventHandler) listener;
            // 400 means the user is now on the mic. It tracks the event and posts
            // MicRejoinRunnable to the UI thread when the mic controls and the activity exist. If
            // the network is up, it also sends a trigger request carrying the current room id,
            // with MicRequestCallback handling the reply.
            if (400 == what) {
                MicManager micManager = handler.this$0.micManager;
                SelteNexUtils.trackRoomEvent("joininteract", "0");
                if (micManager.micControlView != null && ((ChatRoomFragment) micManager.chatFragment).getActivity() != null) {
                    ((ChatRoomFragment) micManager.chatFragment).getActivity().runOnUiThread(new MicRejoinRunnable(micManager));
                }
                Activity activity = ((ChatRoomFragment) micManager.chatFragment).getActivity();
                String roomId = RoomInfoManager.getInstance().getRoomId();
                MicRequestCallback requestCallback = new MicRequestCallback(micManager);
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    MtopBusinessRequest request = new MtopBusinessRequest("mtop.youku.peikan.microphone.trigger", "1.0");
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("roomId", roomId);
                    request.doMtopRequest(params, requestCallback);
                }
                if (Logger2.DEBUG) {
                    micManager.dumpDebugInfo();
                }
            } else if (600 == what) {
                handler.this$0.micManager.onMicLeft();
            } else if (1000 == what) {
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, MiscUtils.concat(what, ""),
                        "语音连麦出错:" + type);
                RtcChannelController controller = handler.this$0.micManager.voicePresenter;
                if (controller != null && controller.isJoined()) {
                    handler.this$0.micManager.startMic();
                } else {
                    handler.this$0.micManager.onMicLeft();
                }
            } else if (200 == what) {
                MicManager micManager = handler.this$0.micManager;
                if (micManager.joinPending) {
                    micManager.startMic();
                }
            } else if (1100 == what && data instanceof List) {
                List list = (List) data;
                if (((ChatRoomFragment) handler.this$0.micManager.chatFragment).getActivity() != null) {
                    ((ChatRoomFragment) handler.this$0.micManager.chatFragment).getActivity().runOnUiThread(new MicListUpdateRunnable(handler, list));
                }
            }
        }
    }

    /**
     * Receives engine notifications; most overrides only call super. onBye becomes event -1, and
     * user online and offline, audio focus, route, interruption and mute changes become code 0,
     * which are log-only. The first audio packet received maps to 1400 and the first sent maps to
     * 1300.
     */
    public AliRtcEngineNotify engineNotify = new AliRtcEngineNotify(){

        @Override
        public void onAuthInfoExpired() {
            super.onAuthInfoExpired();
        }

        @Override
        public void onAuthInfoWillExpire() {
            super.onAuthInfoWillExpire();
        }

        /**
         * 被服务器踢出回调或者频道关闭回调
         */
        @Override
        public void onBye(final int reason) {
            super.onBye(reason);
            dispatchEvent(-1, "被服务器踢出或者频道关闭..", "code:" + reason);
        }

        @Override
        public void onChannelRelayEvent(int event) {
            super.onChannelRelayEvent(event);
        }

        @Override
        public void onChannelRelayStateChanged(int state, int errorCode, String errorMessage) {
            super.onChannelRelayStateChanged(state, errorCode, errorMessage);
        }

        @Override
        public void onFirstAudioPacketReceived(String user, int elapsed) {
            super.onFirstAudioPacketReceived(user, elapsed);
            dispatchEvent(1400, "音频首包接受..", "uid:"+user);
        }

        @Override
        public void onFirstAudioPacketSent(String channelId, int elapse) {
            super.onFirstAudioPacketSent(channelId, elapse);
            dispatchEvent(1300, "音频首包发送..", "uid:"+channelId);
        }

        @Override
        public void onFirstRemoteAudioDecoded(String uid, int elapsed) {
            super.onFirstRemoteAudioDecoded(uid, elapsed);
        }

        @Override
        public void onMediaExtensionMsgReceived(String s, byte[] bytes) {
            super.onMediaExtensionMsgReceived(s, bytes);
        }

        @Override
        public void onMediaRecordEvent(int event, String path) {
            super.onMediaRecordEvent(event, path);
        }

        @Override
        public void onRemoteAudioAccompanyFinished(String s) {
            super.onRemoteAudioAccompanyFinished(s);
        }

        @Override
        public void onRemoteAudioAccompanyStarted(String s) {
            super.onRemoteAudioAccompanyStarted(s);
        }

        /**
         * 有新的远端track可用
         *
         * @param uid        远端用户id
         * @param audioTrack 该用户可用的音频track
         * @param videoTrack 该用户可用的视频track
         */
        @Override
        public void onRemoteTrackAvailableNotify(final String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
            super.onRemoteTrackAvailableNotify(uid, audioTrack, videoTrack);
        }

        @Override
        public void onRemoteUserOffLineNotify(final String uid, final AliRtcEngine.AliRtcUserOfflineReason reason) {
            super.onRemoteUserOffLineNotify(uid, reason);
            dispatchEvent(0, "远端用户下线..", "uid："+uid + "，reason："+reason);
        }

        @Override
        public void onRemoteUserOnLineNotify(final String uid, final int elapsed) {
            super.onRemoteUserOnLineNotify(uid, elapsed);
            dispatchEvent(0, "远端用户上线..", "uid："+uid);
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            super.onAudioFocusChange(focusChange);
            dispatchEvent(0, "音频焦点变化..", "focusChange:"+focusChange);
        }

        @Override
        public void onAudioPlayingStateChanged(AliRtcEngine.AliRtcAudioPlayingStateCode playState, AliRtcEngine.AliRtcAudioPlayingErrorCode errorCode) {
            super.onAudioPlayingStateChanged(playState, errorCode);
        }

        @Override
        public void onAudioRouteChanged(AliRtcEngine.AliRtcAudioRouteType routing) {
            super.onAudioRouteChanged(routing);
            dispatchEvent(0, "语音路由发生变化..", "routing:"+routing);
        }

        /**
         * 统计信息回调
         */
        @Override
        public void onAliRtcStats(AliRtcEngine.AliRtcStats stats) {
            super.onAliRtcStats(stats);
        }

        @Override
        public void onAudioEffectFinished(int soundId) {
            super.onAudioEffectFinished(soundId);
        }

        @Override
        public void onRtcLocalAudioStats(AliRtcEngine.AliRtcLocalAudioStats localAudioStats) {
            super.onRtcLocalAudioStats(localAudioStats);
        }

        @Override
        public void onRtcRemoteAudioStats(AliRtcEngine.AliRtcRemoteAudioStats remoteAudioStats) {
            super.onRtcRemoteAudioStats(remoteAudioStats);
        }

        @Override
        public void onUserAudioInterruptedBegin(String uid) {
            super.onUserAudioInterruptedBegin(uid);
            dispatchEvent(0, "用户音频被中断..", "uid:"+uid);
        }

        @Override
        public void onUserAudioInterruptedEnded(String uid) {
            super.onUserAudioInterruptedEnded(uid);
        }

        @Override
        public void onUserAudioMuted(String uid, boolean muted) {
            super.onUserAudioMuted(uid, muted);
            dispatchEvent(0, "对端用户停止音频数据发送..", "uid:"+uid);
        }

        @Override
        public void onUserWillBecomeActive(String s) {
            super.onUserWillBecomeActive(s);
        }

        @Override
        public void onUserWillResignActive(String s) {
            super.onUserWillResignActive(s);
        }
    };

    /**
     * Checks and then encodes one SEI message. It returns null, and logs the case, when any
     * argument is empty or param is longer than five characters. A volume of 87 passes as "87",
     * while "123456" is rejected.
     */
    public final String buildSeiMessage(String type, String subType, String param, String timestamp) {
        String seiMsg = null;
        if(TextUtils.isEmpty(type) || TextUtils.isEmpty(subType) || TextUtils.isEmpty(param) || TextUtils.isEmpty(timestamp)){
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "RTC_INFO", "SEI发送的参数为null");
            return seiMsg;
        }else if(param.length() > 5){
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "RTC_INFO", "SEI发送的param长度不能大于5");
            return seiMsg;
        }
        seiMsg = MiscUtils.encodeSeiMessage(type, subType, param, timestamp);
        return seiMsg;
    }

    /**
     * Packs the message into an 8-byte buffer by parsing the whole message as a long. Null or
     * empty input gives null.
     */
    public final ByteBuffer buildSeiBuffer(String seiMsg){
        if(TextUtils.isEmpty(seiMsg)) return null;
        long dataLen = DiscoverUtil.parseLongOrZero(seiMsg);
        byte[] seiByte = new byte[8];
        ByteBuffer buffer = ByteBuffer.wrap(seiByte);
        // The parsed long, not the text, is written big-endian into all 8 bytes. The flip that
        // follows sets the limit to 8 and the position to 0. It is called through Buffer so the
        // call binds to Buffer.flip(), which older runtimes have.
        buffer.putLong(dataLen);
        ((Buffer) buffer).flip();
        if (Logger2.DEBUG) {
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "RTC_INFO", "SEI发送参数为:" + dataLen);
        }
        // Callers use array(), which returns the full 8-byte backing array regardless of position.
        return buffer;
    }

    /**
     * Turns engine session events into dispatchEvent codes: join and leave results, connection
     * changes, errors and role changes. Overrides that only call super have no further effect.
     */
    public AliRtcEngineEventListener engineEventListener = new AliRtcEngineEventListener(){

        @Override
        public void onAudioPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
            super.onAudioPublishStateChanged(oldState, newState, elapseSinceLastState, channel);
            dispatchEvent(0, "音频推流变更...", "oldState:" + oldState + ",newState:" + newState + ",channel:" + channel);
        }

        @Override
        public void onAudioSubscribeStateChanged(String uid, AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) {
            super.onAudioSubscribeStateChanged(uid, oldState, newState, elapseSinceLastState, channel);
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            // Code 1200 with null data is neither logged nor handled by dispatchEvent.
            dispatchEvent(1200, "连接断开...", null);
        }

        @Override
        public void onConnectionRecovery() {
            super.onConnectionRecovery();
            // Recovery and onTryToReconnect both use code 700 with null data, so dispatchEvent
            // neither logs nor acts on them.
            dispatchEvent(700, "网络重连成功..", null);
        }

        /**
         * 网络链接状态回调
         * @param status 网络状态
         * @param reason 网络状态改变的原因
         */
        @Override
        public void onConnectionStatusChange(AliRtcEngine.AliRtcConnectionStatus status, AliRtcEngine.AliRtcConnectionStatusChangeReason reason) {
            super.onConnectionStatusChange(status, reason);
            dispatchEvent(0, "网络连接状态改变..", "status："+status + "，reason："+reason);
        }

        @Override
        public void onDualStreamPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
            super.onDualStreamPublishStateChanged(oldState, newState, elapseSinceLastState, channel);
        }

        @Override
        public void onJoinChannelResult(int result, String channel, String userId, int elapsed) {
            super.onJoinChannelResult(result, channel, userId, elapsed);
            String msg = result == 0 ? "加入频道成功!" : "加入频道失败!";
            // joined is set from this result before dispatching, so handlers running during the
            // dispatch already see the new state.
            joined = result == 0;
            dispatchEvent(200, msg, result);

            // 上报加入频道的耗时和结果
            RtcStatsReporter reporter = RtcStatsReporter.INSTANCE;
            // The duration is the time since the join started: a start at 3,000 ms and a result at
            // 3,450 ms gives 450. It is 0 when no start time was recorded. The result code is
            // added to the base params.
            long duration = reporter.joinChannelStartTime > 0L ? SystemClock.elapsedRealtime() - reporter.joinChannelStartTime : 0L;
            Map<String, String> params = reporter.buildBaseParams();
            params.put("result", String.valueOf(result));
            RtcStatsReporter.reportStage("joinChannelResult", duration, params);

        }

        @Override
        public void onLeaveChannelResult(int result, AliRtcEngine.AliRtcStats aliRtcStats) {
            super.onLeaveChannelResult(result, aliRtcStats);
            String msg = result == 0 ? "离开频道成功!" : "离开频道失败!" ;
            // joined is cleared even when the leave fails. Code 900 carries the Integer result, so
            // it is neither logged nor routed. The reporter then gets the engine's result, while
            // destroy() passes 0.
            joined = false;
            dispatchEvent(900, msg, result);

            // 通知统计器离开频道
            RtcStatsReporter.INSTANCE.onLeaveChannel(result);
        }

        @Override
        public void onNetworkQualityChanged(String userId, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) {
            super.onNetworkQualityChanged(userId, upQuality, downQuality);
            dispatchEvent(0, "网络质量变化...", "uid:" + userId + ",upQuality:" + upQuality + ",downQuality:"+ downQuality);
        }

        @Override
        public void onNetworkQualityProbeTest(AliRtcEngine.AliRtcNetworkQuality quality) {
            super.onNetworkQualityProbeTest(quality);
            dispatchEvent(0, "网络质量探测...", "quality:" + quality);
        }


        /**
         * 错误回调，同一错误码只处理一次
         */
        @Override
        public void onOccurError(int error, String message) {
            super.onOccurError(error, message);
            // Only a repeat of the immediately preceding code is suppressed, so a sequence 5, 7, 5
            // is reported three times. lastErrorCode starts at 0 and destroy() resets it to 0, so an
            // error code of 0 is not dispatched until some other code has been seen.
            if(lastErrorCode != error) {
                // Each new code goes to five places: the 1000 event, which restarts or ends the
                // mic, a tracked "rtcfailed" event, an alarm report, and two "PushError" stats
                // reports.
                dispatchEvent(1000, MiscUtils.formatMessage("推流引擎错误,错误码[", error, "]"), message);
                SelteNexUtils.trackRoomEvent("rtcfailed", String.valueOf(error));
                SelteNexAlarmEnum ale = SelteNexAlarmEnum.Let_US_LOOK_RTC_ERROR;
                StringBuilder builder = new StringBuilder();
                MiscUtils.appendAll(builder, ale.errorMsg, ",错误码[", error, "]");
                AlarmReporter.report(ale.bizType, String.valueOf(ale.errorCode),
                        builder.append(",message:").append(message).toString());

                // 上报推流错误
                RtcStatsReporter reporter = RtcStatsReporter.INSTANCE;
                String errorCode = String.valueOf(error);
                Map<String, String> alarmParams = reporter.buildBaseParams();
                // Both param maps start from buildBaseParams. The alarm map uses the fixed code
                // "PushError", puts the numeric code in errorMsg and adds room id and type. The
                // event map uses the numeric code for both errorCode and errorMsg.
                alarmParams.put("errorCode", "PushError");
                alarmParams.put("errorMsg", errorCode);
                alarmParams.put("roomid", RoomInfoManager.getInstance().getRoomId());
                alarmParams.put("roomtype", String.valueOf(RoomInfoManager.getInstance().getRoomType()));
                AdUtils2.commitFail("page_msg_interact", "PushError", errorCode, JSON.toJSONString(alarmParams));
                Map<String, String> eventParams = reporter.buildBaseParams();
                eventParams.put("errorCode", errorCode);
                eventParams.put("errorMsg", errorCode);
                RtcStatsReporter.reportWithRoomInfo("PushError", eventParams);

                // lastErrorCode is updated last, after every report for this code has been made.
                lastErrorCode = error;
            }
        }

        @Override
        public void onOccurWarning(int warning, String message) {
            super.onOccurWarning(warning, message);
        }


        @Override
        public void onPerformanceLow() {
            super.onPerformanceLow();
            dispatchEvent(0, "当前设备性能不足...", null);
        }

        @Override
        public void onPermormanceRecovery() {
            super.onPermormanceRecovery();
        }

        @Override
        public void onPublishLiveStreamStateChanged(String taskId, AliRtcEngine.AliRtcLiveTranscodingState transcodingState,
                                                    AliRtcEngine.AliEngineLiveTranscodingErrorCode errorCode
        ) {
            super.onPublishLiveStreamStateChanged(taskId, transcodingState, errorCode);
            dispatchEvent(0, "旁路推流状态改变回调..", "streamUrl：" + taskId);
        }

        @Override
        public void onPublishTaskStateChanged(String taskId, AliRtcEngine.AliRtcTrascodingPublishTaskStatus taskStatus) {
            super.onPublishTaskStateChanged(taskId, taskStatus);
        }

        @Override
        public void onScreenSharePublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
            super.onScreenSharePublishStateChanged(oldState, newState, elapseSinceLastState, channel);
        }

        @Override
        public void onScreenShareSubscribeStateChanged(String uid, AliRtcEngine.AliRtcSubscribeState oldStatus, AliRtcEngine.AliRtcSubscribeState newStatus, int elapseSinceLastState, String channel) {
            super.onScreenShareSubscribeStateChanged(uid, oldStatus, newStatus, elapseSinceLastState, channel);
        }

        @Override
        public void onSnapshotComplete(String uid, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, Bitmap bitmap, boolean b) {
            super.onSnapshotComplete(uid, aliRtcVideoTrack, bitmap, b);
        }

        @Override
        public void onSubscribeStreamTypeChanged(String uid, AliRtcEngine.AliRtcVideoStreamType oldType, AliRtcEngine.AliRtcVideoStreamType newType, int errorCode, String channel) {
            super.onSubscribeStreamTypeChanged(uid, oldType, newType, errorCode, channel);
        }

        @Override
        public void onTryToReconnect() {
            super.onTryToReconnect();
            dispatchEvent(700, "正在重连...", null);
        }

        // On becoming interactive in a joined call, this publishes local audio and reports the
        // join. On becoming live, it signals that the user has left the mic.
        @Override
        public void onUpdateRoleNotify(AliRtcEngine.AliRTCSdkClientRole oldRole, final AliRtcEngine.AliRTCSdkClientRole newRole) {
            super.onUpdateRoleNotify(oldRole, newRole);
            dispatchEvent(0, "用户角色发生改变..", "oldRole：" +oldRole +"，newRole：" + newRole);
            if (AliRtcEngine.AliRTCSdkClientRole.AliRTCSdkInteractive.equals(newRole)) {
                // Both the engine call state and the joined flag must hold. If either is false, an
                // interactive change falls through and, since the new role is not live, nothing
                // further is dispatched.
                if(isInCall() && joined) {
                    // With RTC switched off, no audio is published and no 400 is sent. The
                    // joinInteractResult stage below is still reported with result 0.
                    if(!isRtcEnabled()){
                        reportUnavailable();
                    }else if(null != engine) {
                        // The stored mute state is reapplied before publishing, so a user who was
                        // muted earlier stays muted in the new role.
                        muteLocalMic(micMuted);

                        // A publish failure is only logged as a code-0 event; the 400 on-mic event
                        // still follows.
                        if (0 != engine.publishLocalAudioStream(true)) {
                            dispatchEvent(0, "推流失败!", null);
                        }

                        dispatchEvent(400, "上麦成功!", null);
                    }

                    // 上报加入连麦的耗时和结果
                    RtcStatsReporter reporter = RtcStatsReporter.INSTANCE;
                    // The duration is measured from joinInteractStartTime and is 0 when that is
                    // unset. The result is always "0" here.
                    long duration = reporter.joinInteractStartTime > 0L ? SystemClock.elapsedRealtime() - reporter.joinInteractStartTime : 0L;
                    Map<String, String> params = reporter.buildBaseParams();
                    params.put("result", String.valueOf(0));
                    RtcStatsReporter.reportStage("joinInteractResult", duration, params);

                    // Returns so the live-role check below is skipped.
                    return;
                }
            }
            // Any change to live dispatches 600. The old role is not checked, so this happens even
            // when the user was already live.
            if (AliRtcEngine.AliRTCSdkClientRole.AliRTCSdkLive.equals(newRole)) {
                dispatchEvent(600, "下麦成功!", null);
            }
        }

    };

    /**
     * Turns each speaker into a SeatInfo2 for the mic list. For the room owner, it also sends
     * their own volume through SEI.
     */
    public AliRtcEngine.AliRtcAudioVolumeObserver audioVolumeObserver = new AliRtcEngine.AliRtcAudioVolumeObserver() {

        @Override
        public void onActiveSpeaker(String uid) {
            super.onActiveSpeaker(uid);
        }

        @Override
        public void onAudioVolume(List<AliRtcEngine.AliRtcAudioVolume> speakers, int totalVolume) {
            super.onAudioVolume(speakers, totalVolume);
            // An empty speaker list returns before dispatch, so the mic list is never updated to
            // empty.
            if (speakers.isEmpty()) {
                return;
            }
            ArrayList<SeatInfo2> volumes = new ArrayList<>();
            for (Object item : speakers) {
                if (item instanceof AliRtcEngine.AliRtcAudioVolume) {
                    AliRtcEngine.AliRtcAudioVolume audioVolume = (AliRtcEngine.AliRtcAudioVolume) item;
                    SeatInfo2 seatInfo = new SeatInfo2();
                    // label carries the speaker's user id and index carries the volume level.
                    seatInfo.label = audioVolume.mUserId;
                    seatInfo.index = audioVolume.mVolume;
                    volumes.add(seatInfo);
                    // 本地用户（uid为"0"）有音量时通过SEI发送音量
                    if (RoomInfoManager.getInstance().isRoomOwner() && "0".equals(audioVolume.mUserId)) {
                        int volume = seatInfo.index;
                        // Zero volume sends nothing. Otherwise the volume text and the current
                        // time in whole seconds (12,345 ms becomes 12) form the SEI message. A
                        // volume of more than five digits makes buildSeiMessage return null, which
                        // skips the send.
                        if (volume > 0) {
                            String seiMsg = buildSeiMessage("11", "10", String.valueOf(volume),
                                    String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
                            ByteBuffer buffer = buildSeiBuffer(seiMsg);
                            if (buffer != null) {
                                byte[] bytes = buffer.array();
                                // The engine is checked because destroy() can set it to null.
                                if (engine != null) {
                                    engine.sendMediaExtensionMsg(bytes, 1);
                                }
                            }
                        }
                    }
                }
            }
            // The full list, local entry included, goes out as event 1100.
            dispatchEvent(1100, "音量返回", volumes);
        }
    };

    /**
     * Dispatches code 1000 with the String data "404", so it is logged and then handled like an
     * engine error. The mic restarts if the voice controller is joined; otherwise it is treated as
     * left.
     */
    public final void reportUnavailable(){
        dispatchEvent(1000, "连麦功能不可用", "404");
    }

}
