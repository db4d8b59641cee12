// Stand-in for the AliVC real-time-communication SDK (com.alivc.rtc): no call leaves the machine.
package com.alivc.rtc;

public class AliRtcEngine {
    public static Object AliRTCSdkChannelProfile;
    public static Object AliRtcMuteLocalAudioMode;
    public void destroy() {
    }
    private Object currentClientRole;
    public Object getCurrentClientRole() {
        return currentClientRole;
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
    }

    public interface AliRtcAudioVolumeObserver {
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
        public Object mUserId;
        public Object mVolume;
    }
}
