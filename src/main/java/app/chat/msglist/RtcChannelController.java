/*
 * Joins an RTC audio channel through a shared RtcSession, held as a singleton. The status queries
 * read the session. joinChannel does one of three things: initializes the session, reports that it
 * is already in the channel, or configures the engine for audio-only interactive live and joins
 * with the credentials from the session config, reporting the join timing.
 */
package app.chat.msglist;

import android.os.SystemClock;

import app.common.log.LogConfig;
import app.seltenex.util.SelteNexUtils;
import app.rtc.session.RtcAudioConfig;
import app.rtc.session.RtcSession;
import app.rtc.session.RtcStatsReporter;
import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;

public class RtcChannelController {
    public RtcAudioConfig channelConfig;

    /**
     * 实例化
     */
    public static class InstanceHolder {
        /**
         * The holder idiom creates the instance when InstanceHolder is first accessed.
         */
        public static RtcChannelController INSTANCE = new RtcChannelController();
    }

    public RtcChannelController() {
    }

    /**
     * While this is null, the queries return false and every action returns early.
     */
    public RtcSession rtcSession;

    public boolean isJoined() {
        return rtcSession != null && rtcSession.isInCall();
    }
    public boolean isReady() {
        return rtcSession != null && rtcSession.isInteractiveRole();
    }

    public void joinChannel() {
        if (rtcSession == null) return;
        RtcSession session = rtcSession;
        // An uninitialized session is only initialized in this call; joining needs another
        // joinChannel call.
        if (!session.isInitialized()) {
            session.initialize();
        } else if (session.engine != null) {
            boolean inCall = session.isInCall();
            boolean debug = LogConfig.debug;
            if (inCall) {
                session.dispatchEvent(200, "已经在频道中", 0);
            } else {
                // 上报加入频道耗时
                RtcStatsReporter reporter = RtcStatsReporter.INSTANCE;
                // Records the join start and reports the time elapsed since init. For example,
                // init at 1000 ms and now at 1600 ms reports 600; an initTime of 0 or less reports
                // 0.
                long now = reporter.joinChannelStartTime = SystemClock.elapsedRealtime();
                long initStart = reporter.initTime;
                RtcStatsReporter.reportStage("joinChannel", initStart > 0L ? now - initStart : 0L, reporter.buildBaseParams());
                // The token comes from the config's signature and gslb from extraIds.
                AliRtcAuthInfo info = new AliRtcAuthInfo();
                RtcAudioConfig config = session.config;
                info.appId = config.appId;
                info.channelId = config.channelId;
                info.nonce = config.nonce;
                info.token = config.signature;
                info.timestamp = config.timeStamp;
                info.userId = config.userId;
                info.gslb = config.extraIds;
                session.engine.setAudioOnlyMode(true);
                session.engine.setRecordingVolume(130);
                session.engine.setChannelProfile(AliRtcEngine.AliRTCSdkChannelProfile.AliRTCSdkInteractiveLive);
                session.engine.startIntelligentDenoise();
                session.engine.joinChannel(info, session.config.userId);
            }
        }
        // Logged on every path past the null check, including the init-only and already-in-channel
        // cases.
        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "加入频道成功");
    }

    public void muteRemoteAudio(boolean b) {
        // Does nothing without a session or an engine.
        if (rtcSession == null || rtcSession.engine == null) return;
        rtcSession.engine.muteAllRemoteAudioPlaying(b);
    }

}
