/*
 * Wraps a LivePlayerView inside a FrameLayout and reports each live playback to analytics.
 * initView inflates the layout, adds the player view and registers PlayerInfoListener. When that
 * listener gets the real-video-start message it stamps the start time, sends play-start and
 * room-entry events, posts a HeartbeatTask and, once per instance, sends performance timings.
 * requestPlayControl sends an Mtop GET for the play control through the LiveConstants session that
 * setLiveId or the request itself creates. stopPlay, onCompletion and onError each send the
 * play-end event, and mute comes from setMutePlay or a remote config switch.
 */
package com.alibaba.vase.v2.petals.livecustom.livevideo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.base.egg.EggConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.config.ConfigCenter;
import app.log3.Logger2;
import app.antitheft.AntiTheftCkeyProvider;
import lib.shared.alix.OnInfoListener;
import app.player2.VideoParams;
import app.core.stats.StatsReporter;
import app.network.mtop.call.MtopCall;
import core.helper.text.builder.StringHelper;
import live.v0.task.FetchErrorCallback;
import live.v0.task.HeartbeatTask;
import app.live.channel.card.video.v0.player.fetch.LiveConstants;
import app.live.channel.card.video.v0.player.fetch.PlayControlCallback;
import live.v0.config.AppKeys;
import live.v0.config.ChannelConfig;
import live.v0.config.LivePerformanceUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.ut.device.UTDevice;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.player2.live.LivePlayerView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

/**
 * It implements the MediaPlayer callbacks, but first-frame and player-error messages from
 * LivePlayerView come through PlayerInfoListener; onCompletion and onError only notify
 * playerStateListener and send analytics, and onPrepared only logs.
 */
public class LivePlayer extends FrameLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    public static final int ZERO_VALUE;
    public Context context;
    public FrameLayout container;
    /**
     * Holds 0, 1 or 2, which getPlayTypeName maps to the play_type label; any other value gives a
     * null label. It is also sent as roomstate in the performance event.
     */
    public int liveState;
    public String extraInfo;
    /**
     * Holds extras from setReportExtendDTO. They are merged last into the play-start and play-end
     * maps, so their keys override fixed keys of the same name.
     */
    public HashMap extraParams;
    public PlayerInfoListener infoListener;
    public String liveId;
    public LiveConstants liveSession;
    /**
     * Wall-clock milliseconds of the first real video frame, which analyticsPlayEnd subtracts to
     * get the duration. It stays 0 until that message arrives.
     */
    public long playStartTime;
    public boolean subtitleEnabled;
    public boolean videoCodeEnabled;
    /**
     * The heartbeat task posted after the first frame; stopPlay removes it from the handler.
     */
    public Runnable pollRunnable;
    /**
     * Reset to 0 each time a heartbeat cycle starts on a first-frame message.
     */
    public long pollElapsed = 0L;
    /**
     * stopPlay sets this to null and each first-frame message replaces it with a new Handler, so
     * code that uses it between those points must check for null.
     */
    public Handler handler = new Handler();
    /**
     * Delay in milliseconds before the first heartbeat run; 1000 means one second after the first
     * frame.
     */
    public int pollInterval = 1000;
    public LivePlayerView playerView;
    public PlayerStateListener playerStateListener;
    /**
     * The play control result. Every report checks it for null before copying its screen, psid,
     * client IP, DRM and scene fields.
     */
    public LivePlayControl playControl;
    /**
     * Guards the performance event, so only the first first-frame message of this instance sends
     * it.
     */
    public boolean performanceReported = false;
    /**
     * Sent as liveroomLocation in the reports; setPageName ignores empty names, so this default
     * then stays.
     */
    public String pageName = "page_youkulive";
    /**
     * The explicit mute set by setMutePlay. When true, updateMute mutes without reading the remote
     * config.
     */
    public boolean muted = false;
    public String sessionTag;

    static {
        ZERO_VALUE = 0;
    }


    /**
     * Callbacks to the host: onVideoStart on the first real frame, onPlayError on player error
     * message 1028 or a MediaPlayer error, and stop on completion or stopPlay.
     */
    public interface PlayerStateListener {
        void onPlayError();

        void onVideoStart();

        void play();

        void stop();
    }


    /**
     * Inner class tied to the enclosing LivePlayer. It treats message 1000 as real video start and
     * 1028 as a play error, and it ignores all other codes.
     */
    public class PlayerInfoListener implements OnInfoListener {
        /**
         * The argument is not kept; initView passes null.
         */
        public PlayerInfoListener(FetchErrorCallback fetchErrorCallback) {

        }

        @Override // InfoCallback
        public void onInfo(int what, int arg1, int arg2, Object obj) {
            // 1000 is the real-video-start message, as the debug log below names it.
            if (what == 1000) {
                if (DebugConfig.isDebug()) {
                    Logger2.debug("Live_Channel", "onInfo MSG_REAL_VIDEO_START");
                }
                PlayerStateListener playerStateListener = LivePlayer.this.playerStateListener;
                if (playerStateListener != null) {
                    playerStateListener.onVideoStart();
                }
                // Applies the muted flag, or the config switch, again now that video is playing.
                LivePlayer.this.updateMute();
                // The first frame is stamped before the performance block below reads it, since firstFrameSeconds
                // and totaltime subtract enterRoomTime from it.
                LivePerformanceUtil.getInstance().firstFrameTime = System.currentTimeMillis();
                LivePlayer livePlayer = LivePlayer.this;
                Objects.requireNonNull(livePlayer);
                // This start time is what analyticsPlayEnd later subtracts for duration.
                livePlayer.playStartTime = System.currentTimeMillis();
                if (DebugConfig.isDebug()) {
                    Logger2.debug("Live_Channel", StringHelper.builderOf("analyticsPlayStart mPlayStartTime = ").append(livePlayer.playStartTime).toString());
                }
                HashMap startMap = new HashMap<>();
                startMap.put("liveid", livePlayer.liveId);
                startMap.put("live_type", "1");
                LivePlayControl livePlayControl = livePlayer.playControl;
                if (livePlayControl != null) {
                    startMap.put("screen_id", livePlayControl.screenId);
                    startMap.put("intrIP", livePlayer.playControl.clientIp);
                    startMap.put("psid", livePlayer.playControl.psid);
                    startMap.put("drmType", livePlayer.playControl.drm ? "drm" : "-1");
                    startMap.put("view", livePlayer.playControl.sceneId);
                }
                startMap.put("play_type", livePlayer.getPlayTypeName(livePlayer.liveState));
                StringHelper.appendAndPut(new StringBuilder(), LiveConstants.PREFIX, "", startMap, "video_format");
                // Both VIP fields follow the same check, once as 1/0 and once as y/n.
                startMap.put("isFreeView", livePlayer.isVipUser() ? "1" : "0");
                startMap.put("isvip_rt", livePlayer.isVipUser() ? "y" : "n");
                startMap.put("play_codes", "");
                startMap.put("source", "YOUKU");
                startMap.put("data_source", "cdn");
                startMap.put("screenType", "0");
                startMap.put("liveRoomType", "native");
                startMap.put("ccode", LiveConstants.ccode);
                // Base64 flag 0 is DEFAULT, which wraps lines and ends the text with a newline.
                startMap.put("utid", Base64.encodeToString(UTDevice.getUtdid(livePlayer.getContext()).getBytes(), 0));
                startMap.put("realtimeSubtitle", livePlayer.subtitleEnabled ? "1" : "0");
                startMap.put("videoCode", livePlayer.videoCodeEnabled ? "1" : "0");
                startMap.put("liveroomLocation", livePlayer.pageName);
                // The remote switch is added only when its value is exactly 0 or 1; any other
                // value is left out of the map. The default is 0.
                String alixSourcer = ConfigCenter.getInstance().getConfig("network_retry_config_live", "live_enable_alix_sourcer", "0");
                if (alixSourcer.equals("0") || alixSourcer.equals("1")) {
                    Logger2.debug("Live_Channel", StringHelper.concat("开始播放liveEnableAlixSourcer: ", alixSourcer));
                    startMap.put("liveEnableAlixSourcer", alixSourcer);
                }
                HashMap extras = livePlayer.extraParams;
                // Extras go in after all fixed keys, so an extra such as spm-url with the same
                // name as a fixed key replaces the fixed value.
                if (extras != null && extras.size() > 0) {
                    startMap.putAll(livePlayer.extraParams);
                }
                if (DebugConfig.isDebug()) {
                    Logger2.debug("Live_Channel", StringHelper.builderOf("analyticsPlayStart startMap = ").append(startMap.toString()).toString());
                }
                livePlayer.getContext().getClass().getSimpleName();
                // Play start is sent first, then room entry, both with the play control fields
                // when they are present.
                livePlayer.reportPlayStart(startMap);
                LivePlayer.reportRoomEntry(LivePlayer.this);
                LivePlayer livePlayer3 = LivePlayer.this;
                Objects.requireNonNull(livePlayer3);
                // A fresh Handler is made here, so heartbeats can start again after stopPlay has
                // set the field to null.
                livePlayer3.handler = new Handler();
                livePlayer3.pollElapsed = 0L;
                // The task receives this player. The elapsed counter starts at 0 and the first run
                // comes one pollInterval later.
                Runnable runnable = new HeartbeatTask(livePlayer3);
                livePlayer3.pollRunnable = runnable;
                livePlayer3.handler.postDelayed(runnable, (long) livePlayer3.pollInterval);
                LivePlayer livePlayer4 = LivePlayer.this;
                // Runs only on the first first-frame message of this instance, because the flag is
                // set at the end of the block.
                if (!livePlayer4.performanceReported) {
                    // Milliseconds are turned into seconds: a play control started at 1000 and
                    // finished at 2500 gives 1.5. firstFrameSeconds runs from room entry to first frame and is
                    // sent as both the first-frame time and the complete time.
                    float playControlSeconds = ((float) (LivePerformanceUtil.getInstance().playControlTime - LivePerformanceUtil.getInstance().playControlStartTime)) / 1000.0f;
                    float firstFrameSeconds = ((float) (LivePerformanceUtil.getInstance().firstFrameTime - LivePerformanceUtil.getInstance().enterRoomTime)) / 1000.0f;
                    if (DebugConfig.isDebug()) {
                        Logger2.debug("Live_Channel", " playControlTime = " + playControlSeconds + " firstFrameTime = " + firstFrameSeconds);
                    }
                    DimensionValueSet value = DimensionValueSet.create().setValue("className", "liveRoomNative");
                    value.setValue("liveroomLocation", livePlayer4.pageName);
                    MeasureValueSet value2 = MeasureValueSet.create().setValue("playControlTime", (double) playControlSeconds);
                    double firstFrameValue = (double) firstFrameSeconds;
                    value2.setValue("playerFirstFrameTime", firstFrameValue);
                    value2.setValue("liveRoomCompleteTime", firstFrameValue);
                    value2.setValue("isHaveAd", 0.0d);
                    if (DebugConfig.isDebug()) {
                        Logger2.debug("Live_Channel", "reportPerformance measureValueSet = " + value2);
                    }
                    // Commits the dimension and measure sets to AppMonitor under module
                    // liveRoom_performance, point loadTime.
                    AppMonitor.Stat.commit("liveRoom_performance", "loadTime", value, value2);
                    if (DebugConfig.isDebug()) {
                        Logger2.debug("Live_Channel", StringHelper.builderOf("analyticsPlayPerformance ").append(LivePerformanceUtil.getInstance().toString()).toString());
                    }
                    HashMap performanceArgs = new HashMap<>();
                    // Puts the raw enterroom, liveplaycontrol and firstframe stamps, in
                    // milliseconds, into performanceArgs.
                    StringBuilder builder = StringHelper.putAndBuild(performanceArgs, "firstframe",
                            StringHelper.appendToString(StringHelper.putAndBuild(performanceArgs, "liveplaycontrol",
                            StringHelper.appendToString(StringHelper.putAndBuild(performanceArgs, "enterroom",
                            StringHelper.appendToString(new StringBuilder(), LivePerformanceUtil.getInstance().enterRoomTime, "")),
                            LivePerformanceUtil.getInstance().playControlTime, "")), LivePerformanceUtil.getInstance().firstFrameTime, ""));
                    LivePerformanceUtil instance = LivePerformanceUtil.getInstance();
                    // totaltime covers the same span as firstFrameSeconds: room entry at 1000 and
                    // first frame at 3200 give 2.2.
                    performanceArgs.put("totaltime", builder.append(((float) (instance.firstFrameTime - instance.enterRoomTime)) / 1000.0f).append("").toString());
                    StringHelper.appendAndPut(new StringBuilder(), livePlayer4.liveState, "", performanceArgs, "roomstate");
                    LivePlayControl livePlayControl2 = livePlayer4.playControl;
                    if (livePlayControl2 != null) {
                        performanceArgs.put("sceneid", livePlayControl2.sceneId);
                        performanceArgs.put("screenid", livePlayer4.playControl.screenId);
                    }
                    performanceArgs.put("liveid", livePlayer4.liveId);
                    performanceArgs.put("spm", "a2h08.8176999.liveplay.opening");
                    performanceArgs.put("liveRoomType", "native");
                    performanceArgs.put("isHaveAd", "0");
                    performanceArgs.put("liveroomLocation", livePlayer4.pageName);
                    if (DebugConfig.isDebug()) {
                        Logger2.debug("Live_Channel", StringHelper.withMap("analyticsPlayPerformance args = ", performanceArgs));
                    }
                    livePlayer4.getContext().getClass().getSimpleName();
                    livePlayer4.reportPerformance(performanceArgs);
                    // Setting the flag after the report stops later first-frame messages from
                    // sending timings again.
                    livePlayer4.performanceReported = true;
                }
            } else if (what == 1028) {
                PlayerStateListener playerStateListener2 = LivePlayer.this.playerStateListener;
                if (playerStateListener2 != null) {
                    playerStateListener2.onPlayError();
                }
            }
        }
    }

    /**
     * Every constructor keeps the context and builds the view. initView casts getContext() to
     * Activity, so the context must be an Activity.
     */
    public LivePlayer(Context context2) {
        super(context2);
        this.context = context2;
        initView();
    }

    public LivePlayer(Context context2, AttributeSet attributeSet) {
        super(context2, attributeSet);
        this.context = context2;
        initView();
    }

    public LivePlayer(Context context2, AttributeSet attributeSet, int defStyleAttr) {
        super(context2, attributeSet, defStyleAttr);
        this.context = context2;
        initView();
    }

    /**
     * Static reporter for one start-process step. type is stored with liveid, and errorcode and
     * errormessage are added only when errorCode is not empty. A null player throws
     * NullPointerException.
     */
    public static void reportStartProcess(LivePlayer livePlayer, int type, String errorCode, String errorMessage) {
        Objects.requireNonNull(livePlayer);
        HashMap<String, String> args = new HashMap<>();
        LivePlayControl livePlayControl = livePlayer.playControl;
        if (livePlayControl != null) {
            args.put("screenid", livePlayControl.screenId);
        }
        if (!TextUtils.isEmpty(errorCode)) {
            args.put("errorcode", errorCode);
            args.put("errormessage", errorMessage);
        }
        StringHelper.putWithType(args, "liveid", livePlayer.liveId, type, "type");
        args.put("liveroomLocation", livePlayer.pageName);
        // Sent as event 1999 with name youkulive_start_process on page_youkulive.
        livePlayer.reportEvent("page_youkulive", 1999, "youkulive_start_process", "", "", args);
    }

    /**
     * Builds the room-entry log and passes it to reportAppVersion, which adds nativeRoomVersion
     * and log_type and sends it under PAGE_ATC. ckey comes from the session and is null until
     * requestPlayControl stores one.
     */
    public static void reportRoomEntry(LivePlayer livePlayer) {
        Objects.requireNonNull(livePlayer);
        HashMap args = new HashMap<>();
        LivePlayControl livePlayControl = livePlayer.playControl;
        if (livePlayControl != null) {
            args.put("psid", livePlayControl.psid);
        }
        args.put("utdid", Base64.encodeToString(UTDevice.getUtdid(livePlayer.getContext()).getBytes(), 0));
        args.put("ups_client_netip", "");
        LiveConstants liveConstants = livePlayer.liveSession;
        if (liveConstants != null) {
            args.put("ckey", liveConstants.ckey);
        }
        args.put("log_type", "3");
        args.put("ccode", LiveConstants.ccode);
        // The user id and VIP flag come from LoginHelper at the moment of the report.
        args.put("uid", livePlayer.getUserId());
        args.put("vip", livePlayer.isVipUser() ? "1" : "0");
        args.put("ua", "android");
        args.put("liveRoomType", "native");
        livePlayer.getContext().getClass().getSimpleName();
        livePlayer.reportAppVersion(args);
    }

    /**
     * Sends the play-end event with the same fixed keys as play start plus duration. stopPlay,
     * onCompletion and onError all call it.
     */
    public final void analyticsPlayEnd() {
        if (DebugConfig.isDebug()) {
            Logger2.debug("Live_Channel", StringHelper.asText(StringHelper.builderOf("analyticsPlayEnd mPlayStartTime = ")));
        }
        HashMap endMap = new HashMap<>();
        // liveid is put in the same step. The long division truncates before the float cast, so a
        // start at 1000 and a current time of 3500 give 2.0. If no first frame came, playStartTime
        // is 0 and the value counts seconds since the epoch.
        endMap.put("duration", StringHelper.putAndBuild(endMap, "liveid", this.liveId)
                .append((float) ((System.currentTimeMillis() - this.playStartTime) / 1000L)).append("").toString());
        endMap.put("live_type", "1");
        LivePlayControl livePlayControl = this.playControl;
        if (livePlayControl != null) {
            endMap.put("screen_id", livePlayControl.screenId);
            endMap.put("intrIP", this.playControl.clientIp);
            endMap.put("psid", this.playControl.psid);
            endMap.put("drmType", this.playControl.drm ? "drm" : "-1");
            endMap.put("view", this.playControl.sceneId);
        }
        // A state outside 0 to 2 gives null, which is stored as the play_type value.
        String playTypeName = getPlayTypeName(this.liveState);
        endMap.put("play_type", playTypeName);
        StringHelper.appendAndPut(new StringBuilder(), LiveConstants.PREFIX, "", endMap, "video_format");
        endMap.put("isFreeView", isVipUser() ? "1" : "0");
        endMap.put("isvip_rt", isVipUser() ? "y" : "n");
        endMap.put("play_codes", "");
        endMap.put("source", "YOUKU");
        endMap.put("data_source", "cdn");
        endMap.put("screenType", "0");
        endMap.put("liveRoomType", "native");
        endMap.put("ccode", LiveConstants.ccode);
        endMap.put("utid", Base64.encodeToString(UTDevice.getUtdid(getContext()).getBytes(), 0));
        endMap.put("realtimeSubtitle", this.subtitleEnabled ? "1" : "0");
        endMap.put("videoCode", this.videoCodeEnabled ? "1" : "0");
        endMap.put("liveroomLocation", this.pageName);
        // Same rule as on play start: only 0 or 1 is added.
        String alixSourcer = ConfigCenter.getInstance().getConfig("network_retry_config_live", "live_enable_alix_sourcer", "0");
        if (alixSourcer.equals("0") || alixSourcer.equals("1")) {
            Logger2.debug("Live_Channel", StringHelper.concat("开始播放liveEnableAlixSourcer: ", alixSourcer));
            endMap.put("liveEnableAlixSourcer", alixSourcer);
        }
        HashMap extras = this.extraParams;
        // Extras are merged after the fixed keys and override them.
        if (extras != null && extras.size() > 0) {
            endMap.putAll(this.extraParams);
        }
        if (DebugConfig.isDebug()) {
            Logger2.debug("Live_Channel", StringHelper.builderOf("analyticsPlayEnd endMap = ").append(endMap.toString()).toString());
        }
        getContext().getClass().getSimpleName();
        reportPlayEnd(endMap);
    }

    /**
     * Builds the parameters for the live play control request and sends it as an Mtop GET.
     * PlayControlCallback gets the reply together with the session.
     */
    public void requestPlayControl(String liveId, String sceneId, String quality, boolean flag, String ccode, String extra, String refer) {
        // A session is created here only if setLiveId has not made one. Its error callback points
        // back at this player.
        if (this.liveSession == null) {
            (this.liveSession = new LiveConstants(liveId, this.context)).errorCallback = new FetchErrorCallback(this);
        }
        // The start stamp that the performance event subtracts from playControlTime.
        LivePerformanceUtil.getInstance().playControlStartTime = System.currentTimeMillis();
        LiveConstants session = this.liveSession;
        Objects.requireNonNull(session);
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("sceneId", sceneId);
        params.put("sdkVersion", "1.2.2");
        params.put("app", "android");
        HashMap keyParams = new HashMap<>();
        // Joins liveId and sceneId with an underscore, so 123 and 4 give 123_4, and pairs it with
        // a loopback client IP for the ckey lookup.
        StringHelper.joinAndPut(liveId, "_", sceneId, keyParams, "liveId");
        keyParams.put("clientIp", "127.0.0.1");
        Context sessionContext = session.context;
        HashMap deviceParams = new HashMap<>();
        deviceParams.put("utdid", UTDevice.getUtdid(sessionContext));
        deviceParams.put("vid", keyParams.get("liveId"));
        // The anti-theft ckey is stored on the session, where reportRoomEntry reads it, and is
        // also sent as ckey.
        String antiTheftChainKey = AntiTheftCkeyProvider.fetchCkey(sessionContext, keyParams);
        if (DebugConfig.isDebug()) {
            Logger2.debug(LiveConstants.TAG, StringHelper.concat("getCKey cKey = ", antiTheftChainKey));
        }
        session.ckey = antiTheftChainKey;
        params.put("ckey", antiTheftChainKey);
        params.put("ccode", ccode);
        String encryptedBase64 = "";
        params.put("cna", "");
        // keyIndex selects the key used for the client random encryption below.
        String keyIndex = AppKeys.keyIndex;
        params.put("keyIndex", keyIndex);
        Context securityContext = session.context;
        StringBuilder builder = new StringBuilder();
        Random random = new SecureRandom();
        // six random digits form the client value that is encrypted and sent along
        for (int i = 0; i < 6; i = StringHelper.appendRandomDigit(random, 10, builder, i, 1)) {}
        // The same digits are also kept in the shared AppKeys.clientRandom field.
        String clientRandom = AppKeys.clientRandom = builder.toString();
        String encrypted;
        try {
            // Encrypts the digits with the key at keyIndex. Any exception leaves encrypted empty,
            // and encryptRClient is then sent empty.
            encrypted = SecurityGuardManager.getInstance(securityContext).getStaticDataEncryptComp().staticSafeEncrypt(16, keyIndex, clientRandom, "");
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            encrypted = "";
        }
        if (!TextUtils.isEmpty(encrypted)) {
            // Flag 2 is NO_WRAP, so this Base64 text has no line breaks, unlike the utid values
            // sent with flag 0.
            encryptedBase64 = Base64.encodeToString(encrypted.getBytes(), 2);
        }
        if (DebugConfig.isDebug()) {
            Logger2.debug(LiveConstants.TAG, StringHelper.concatPairs("getEncyptX drmR1=", "***", " drmX=", encrypted));
        }
        params.put("encryptRClient", encryptedBase64);
        params.put("reqQuality", quality);
        // playAbilities is the player capability config serialized to JSON.
        params.put("playAbilities", JSON.toJSONString(EggConfig.ConfigHolder.INSTANCE.getConfig().result));
        params.put("refer", refer);
        if (!TextUtils.isEmpty(null)) {
            params.put("params", null);
        }
        if (DebugConfig.isDebug()) {
            Logger2.debug(LiveConstants.TAG, StringHelper.withMap("getPlayControl params = ", params));
        }
        PlayControlCallback callback = new PlayControlCallback(session);
        MtopRequest request = new MtopRequest();
        if (!TextUtils.isEmpty("mtop.youku.live.com.livePlayControlV2")) {
            request.setApiName("mtop.youku.live.com.livePlayControlV2");
            if (TextUtils.isEmpty("2.0")) {
                request.setVersion("1.0");
            } else {
                request.setVersion("2.0");
            }
            // The params map becomes the Mtop data string, and no ecode signing is requested.
            request.setNeedEcode(false);
            request.setData(ReflectUtil.convertMapToDataStr(params));
        }
        // Uses the INNER Mtop instance. The listener is set before start, so the reply goes to
        // PlayControlCallback.
        MtopCall call = MtopCall.build(Mtop.instance("INNER", session.context), request);
        call.setMethod(MethodEnum.GET);
        call.setHeaders(new HashMap<>());
        call.listener = callback;
        call.start();
    }

    /**
     * Sends the code as text under errorCode in event 19999 named channelLive_playError; onError
     * passes 4010.
     */
    public void analyticsPlayError(int errorCode) {
        HashMap args = new HashMap<>();
        args.put("errorCode", "" + errorCode);
        if (DebugConfig.isDebug()) {
            Logger2.debug("Live_Channel", StringHelper.withMap("analyticsPlayError args = ", args));
        }
        reportEvent("page_youkulive", 19999, "channelLive_playError", "", "", args);
    }

    /**
     * Returns a fixed label for states 0, 1 and 2 and null for any other value.
     */
    public final String getPlayTypeName(int state) {
        if (state == 0) {
            return "预约";
        }
        if (state == 1) {
            return "直播";
        }
        if (state != 2) {
            return null;
        }
        return "回看";
    }

    /**
     * Makes a new id on each call: the MD5 of the current milliseconds, a random digit written as
     * 0.0 to 9.0, and the device id, as 32 lowercase hex characters. Each report calls it again,
     * so start, end and heartbeat events get different ids.
     */
    private String getSessionId() {
        String seed = System.currentTimeMillis() + "" + Math.floor(10.0d * Math.random()) + UTDevice.getUtdid(this.context);
        String sessionId = "";
        if (TextUtils.isEmpty(seed)) {
            return sessionId;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte digestByte : digest) {
                // Masking with 255 turns a negative byte such as -1 into 255, hex ff. A single hex
                // digit gets a leading 0, so 10 becomes 0a.
                String hexString = Integer.toHexString(digestByte & 255);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
            return sessionId;
        }
    }

    private String getUserId() {
        return LoginHelper.getUserId();
    }

    /**
     * Inflates the layout into this view and puts a full-size LivePlayerView into its container.
     * initPlayer needs the context as an Activity, so any other context throws ClassCastException.
     */
    public final void initView() {
        if (DebugConfig.isDebug()) {
            Logger2.debug("Live_Channel", "initView");
        }
        this.container = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.vase_layout_live_player, this, true).findViewById(R.id.fl_player_container);
        LivePlayerView livePlayerView = new LivePlayerView(getContext());
        this.playerView = livePlayerView;
        livePlayerView.initPlayer((Activity) getContext(), null, 1);
        this.playerView.setLaifengTSMode(-1);
        this.playerView.setPursueVideoFrameType(0);
        this.playerView.setPositionFrequency(500);
        this.container.addView(this.playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener is kept in infoListener and registered on the player view. This is the only
        // path by which first-frame and error messages reach this class.
        PlayerInfoListener playerInfoListener = new PlayerInfoListener(null);
        this.infoListener = playerInfoListener;
        this.playerView.setLiveOnInfoListener(playerInfoListener);
        VideoParams playerConfig = this.playerView.getPlayerConfig();
        if (playerConfig != null) {
            Bundle bundle = playerConfig.extras;
            if (bundle != null) {
                // Tags the playback source in the player config extras, but only when both the
                // config and its bundle exist.
                bundle.putString("playerSource", "19");
            }
        }
        LivePlayerView livePlayerView2 = this.playerView;
        if (livePlayerView2 != null) {
            livePlayerView2.setAutorotationEnable(false);
        }
        // At creation muted is still false, so the remote config decides the sound.
        updateMute();
    }

    public final boolean isVipUser() {
        return LoginHelper.isVipType("1");
    }

    /**
     * Sends event 12003 with liveid and duration taken from the map and a fresh session id. A null
     * map becomes empty, so both values are then null.
     */
    public void reportPlayEnd(Map map) {
        Map args = map == null ? new HashMap<>() : map;
        reportEvent("page_youkulive", 12003, (String) args.get("liveid"), getSessionId(), (String) args.get("duration"), args);
    }

    /**
     * Sends event 12030 with liveid and heartInterval read from the map. A null map is replaced
     * with an empty one.
     */
    public void reportHeartbeat(Map map) {
        Map args = map == null ? new HashMap<>() : map;
        reportEvent("page_youkulive", 12030, (String) args.get("liveid"), getSessionId(), (String) args.get("heartInterval"),
                args);
    }

    /**
     * Playback completion tells the host to stop and sends the play-end event.
     */
    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (DebugConfig.isDebug()) {
            Logger2.debug("Live_Channel", "onCompletion mp = " + mediaPlayer);
        }
        PlayerStateListener playerStateListener = this.playerStateListener;
        if (playerStateListener != null) {
            playerStateListener.stop();
        }
        analyticsPlayEnd();
    }

    /**
     * Returns false, so the error is not marked as handled and MediaPlayer then calls its
     * completion listener. If that listener is this object, onCompletion runs and play end is
     * reported again.
     */
    @Override // android.media.MediaPlayer.OnErrorListener
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (DebugConfig.isDebug()) {
            Logger2.debug("Live_Channel", "onError mp = " + mediaPlayer + " what = " + what + " extra = " + extra);
        }
        PlayerStateListener playerStateListener = this.playerStateListener;
        if (playerStateListener != null) {
            playerStateListener.onPlayError();
        }
        analyticsPlayError(4010);
        analyticsPlayEnd();
        return false;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (DebugConfig.isDebug()) {
            Logger2.debug("Live_Channel", "onPrepared mp = " + mediaPlayer);
        }
    }

    /**
     * arg1 and arg2 are fixed spm-style values. A null map is replaced by reportEvent.
     */
    public void reportPerformance(Map map) {
        reportEvent("page_youkulive", 19999, "a2h08.8176999", "liveplay.opening", "", map);
    }

    /**
     * Sends event 12002 with liveid from the map and a fresh session id.
     */
    public void reportPlayStart(Map map) {
        Map args = map == null ? new HashMap<>() : map;
        reportEvent("page_youkulive", 12002, (String) args.get("liveid"), getSessionId(), "", args);
    }

    /**
     * Adds the app versionName, read with flag 128 (GET_META_DATA), and log_type 3 into the given
     * map, then sends event 19999 named EVENT_ATC_LOG under PAGE_ATC.
     */
    public void reportAppVersion(Map map) {
        Map args = map == null ? new HashMap<>() : map;
        Context appContext = this.context;
        String version = "";
        try {
            version = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 128).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays empty when the package can't be found
        }
        args.put("nativeRoomVersion", version);
        args.put("log_type", "3");
        reportEvent("PAGE_ATC", 19999, "EVENT_ATC_LOG", "", "", args);
    }

    /**
     * Every report goes through this method. An empty page falls back to page_youkulive and a null
     * map becomes an empty one before StatsReporter receives them.
     */
    public void reportEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> map) {
        Map<String, String> args;
        if (TextUtils.isEmpty(page)) {
            page = "page_youkulive";
        }
        if (map == null) {
            args = new HashMap<>();
        } else {
            args = map;
        }
        StatsReporter.report(page, eventId, arg1, arg2, arg3, args);
    }

    /**
     * Stops the view, tells the host, sends play end and then drops the heartbeat. After this the
     * handler is null until the next first-frame message creates one.
     */
    public void stopPlay() {
        if (DebugConfig.isDebug()) {
            Logger2.debug("Live_Channel", "stop");
        }
        LivePlayerView livePlayerView = this.playerView;
        if (livePlayerView != null) {
            livePlayerView.stopPlayer();
        }
        PlayerStateListener playerStateListener = this.playerStateListener;
        if (playerStateListener != null) {
            playerStateListener.stop();
        }
        analyticsPlayEnd();
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.pollRunnable);
            // Removing all callbacks and messages also clears anything else posted on this
            // handler.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    /**
     * Sets the color on the outer frame, the container and the player view, so every layer behind
     * the video matches.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        this.container.setBackgroundColor(color);
        this.playerView.setBackgroundColor(color);
    }

    /**
     * Always replaces the session with a new one, which drops any ckey stored by an earlier
     * requestPlayControl.
     */
    public void setLiveId(String id) {
        this.liveId = id;
        LiveConstants liveConstants = new LiveConstants(id, this.context);
        this.liveSession = liveConstants;
        liveConstants.errorCallback = new FetchErrorCallback(this);
    }

    public void setLiveState(int state) {
        this.liveState = state;
    }

    /**
     * Takes effect at once, and updateMute keeps this choice on later first frames.
     */
    public void setMutePlay(boolean isMuted) {
        this.muted = isMuted;
        if (isMuted) {
            this.playerView.setVoiceEnabled(0);
        } else {
            this.playerView.setVoiceEnabled(1);
        }
    }

    /**
     * An empty or null name is ignored, and the current page name stays.
     */
    public void setPageName(String name) {
        if (!TextUtils.isEmpty(name)) {
            this.pageName = name;
        }
    }

    public void setPlayerStateListener(PlayerStateListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    /**
     * A null DTO clears the extras. Otherwise only a non-empty scm, spm (as spm-url) and trackInfo
     * (as track_info) are copied, so a DTO with all three empty gives an empty map, which the
     * reports skip.
     */
    public void setReportExtendDTO(ReportExtend reportExtend) {
        HashMap extras;
        if (reportExtend == null) {
            extras = null;
        } else {
            extras = new HashMap<>();
            String scm = reportExtend.scm;
            String spm = reportExtend.spm;
            String trackInfo = reportExtend.trackInfo;
            if (!TextUtils.isEmpty(scm)) {
                extras.put("scm", scm);
            }
            if (!TextUtils.isEmpty(spm)) {
                extras.put("spm-url", spm);
            }
            if (!TextUtils.isEmpty(trackInfo)) {
                extras.put("track_info", trackInfo);
            }
        }
        this.extraParams = extras;
    }

    public void setShowRadius(boolean z) {
    }

    /**
     * The muted flag wins. Otherwise channel_cms_mute under YKLiveRoom_ABTest, default 1, mutes
     * when it is 1. A non-numeric value falls back to 1, so sound is off, while 0 or any other
     * number turns sound on. Without a player view nothing happens.
     */
    public void updateMute() {
        int muteValue;
        LivePlayerView livePlayerView = this.playerView;
        if (livePlayerView != null) {
            if (this.muted) {
                livePlayerView.setVoiceEnabled(0);
                return;
            }
            String tag = ChannelConfig.TAG;
            String muteConfig = OrangeConfigImpl.a.a("YKLiveRoom_ABTest", "channel_cms_mute", "1");
            try {
                muteValue = Integer.parseInt(muteConfig);
            } catch (NumberFormatException e2) {
                e2.printStackTrace();
                muteValue = 1;
            }
            if (DebugConfig.isDebug()) {
                Logger2.debug(ChannelConfig.TAG, StringHelper.withInt("getChannelMute mute = ", muteValue));
            }
            if (muteValue == 1) {
                this.playerView.setVoiceEnabled(0);
            } else {
                this.playerView.setVoiceEnabled(1);
            }
        }
    }
}
