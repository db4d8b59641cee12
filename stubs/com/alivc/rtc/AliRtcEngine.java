// Stand-in for the AliVC real-time-communication SDK (com.alivc.rtc): no call leaves the machine.
package com.alivc.rtc;

public class AliRtcEngine {
    /**
     * The result code that a join reports here: the media server is an outside service that this
     * stand-in never reaches, so no channel is ever joined.
     */
    public static final int ERR_JOIN_SERVER_UNREACHABLE = 0x01020204;

    private AliRtcEngineEventListener eventListener;
    private AliRtcEngineNotify engineNotify;
    private AliRtcAudioVolumeObserver volumeObserver;

    /** A new engine; the SDK's one-per-process rule is the caller's business. */
    public static AliRtcEngine getInstance(android.content.Context context) {
        return new AliRtcEngine();
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        this.eventListener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        this.engineNotify = notify;
    }

    public void registerAudioVolumeObserver(AliRtcAudioVolumeObserver observer) {
        this.volumeObserver = observer;
    }

    public void destroy() {
        inCall = false;
        eventListener = null;
        engineNotify = null;
        volumeObserver = null;
    }
    private AliRTCSdkClientRole currentClientRole = AliRTCSdkClientRole.AliRTCSdkLive;
    public AliRTCSdkClientRole getCurrentClientRole() {
        return currentClientRole;
    }

    /** Changes the role and, as the SDK does, tells the listener of the change. */
    public int setClientRole(AliRTCSdkClientRole role) {
        AliRTCSdkClientRole old = currentClientRole;
        currentClientRole = role;
        if (old != role && eventListener != null) {
            eventListener.onUpdateRoleNotify(old, role);
        }
        return 0;
    }

    private AliRTCSdkChannelProfile channelProfile = AliRTCSdkChannelProfile.AliRTCSdkCommunication;
    public int setChannelProfile(AliRTCSdkChannelProfile profile) {
        this.channelProfile = profile;
        return 0;
    }

    private boolean localMicMuted;
    public int muteLocalMic(boolean mute, AliRtcMuteLocalAudioMode mode) {
        this.localMicMuted = mute;
        return 0;
    }

    private boolean audioCapturing;
    public int startAudioCapture() {
        audioCapturing = true;
        return 0;
    }

    /**
     * Joining needs the outside media server: the listener is told at once that the join failed
     * (ERR_JOIN_SERVER_UNREACHABLE), and the engine stays out of any call.
     */
    public int joinChannel(AliRtcAuthInfo authInfo, String userName) {
        inCall = false;
        if (eventListener != null) {
            eventListener.onJoinChannelResult(ERR_JOIN_SERVER_UNREACHABLE,
                    authInfo != null ? authInfo.channelId : null, authInfo != null ? authInfo.userId : null, 0);
        }
        return 0;
    }
    private boolean inCall;
    public boolean isInCall() {
        return inCall;
    }
    public void muteAllRemoteAudioPlaying(boolean p0) {
    }
    public int publishLocalAudioStream(boolean p0) {
        return 0;
    }
    public void sendMediaExtensionMsg(byte[] p0, int p1) {
    }
    private boolean audioOnlyMode;
    public void setAudioOnlyMode(boolean p0) {
        this.audioOnlyMode = p0;
    }
    private int playoutVolume;
    public void setPlayoutVolume(int p0) {
        this.playoutVolume = p0;
    }
    private int recordingVolume;
    public void setRecordingVolume(int p0) {
        this.recordingVolume = p0;
    }
    public void startIntelligentDenoise() {
    }
    public void unRegisterAudioVolumeObserver() {
        volumeObserver = null;
    }

    /** Told who speaks and how loud; each a no-op until overridden, as in the SDK. */
    public static abstract class AliRtcAudioVolumeObserver {
        public void onActiveSpeaker(String uid) {
        }

        public void onAudioVolume(java.util.List<AliRtcAudioVolume> speakers, int totalVolume) {
        }
    }

    public enum AliRTCSdkChannelProfile {
        AliRTCSdkCommunication, AliRTCSdkInteractiveLive;
    }

    public enum AliRtcMuteLocalAudioMode {
        AliRtcMuteAudioModeDefault, AliRtcMuteAllAudioMode, AliRtcMuteOnlyMicAudioMode;
    }

    public static class AliRtcAudioTrack {
    }

    public static class AliRtcVideoTrack {
    }

    public static class AliRtcUserOfflineReason {
    }

    public static class AliRtcAudioPlayingStateCode {
    }

    public static class AliRtcAudioPlayingErrorCode {
    }

    public static class AliRtcAudioRouteType {
    }

    public static class AliRtcStats {
    }

    public static class AliRtcLocalAudioStats {
    }

    public static class AliRtcRemoteAudioStats {
    }

    public static class AliRtcPublishState {
    }

    public static class AliRtcSubscribeState {
    }

    public static class AliRtcConnectionStatus {
    }

    public static class AliRtcConnectionStatusChangeReason {
    }

    public static class AliRtcNetworkQuality {
    }

    public static class AliRtcLiveTranscodingState {
    }

    public static class AliEngineLiveTranscodingErrorCode {
    }

    public static class AliRtcTrascodingPublishTaskStatus {
    }

    public static class AliRtcVideoStreamType {
    }

    public enum AliRTCSdkClientRole {
        AliRTCSdkInteractive, AliRTCSdkLive;
    }

    public static class AliRtcAudioVolume {
        public String mUserId;
        public int mVolume;
    }
}
