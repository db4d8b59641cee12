// Stand-in for the AliVC real-time-communication SDK (com.alivc.rtc): the engine's remote-side notifications,
// each a no-op until overridden, as in the SDK.
package com.alivc.rtc;

public abstract class AliRtcEngineNotify {
    public void onAuthInfoExpired() {
    }

    public void onAuthInfoWillExpire() {
    }

    public void onBye(int reason) {
    }

    public void onChannelRelayEvent(int event) {
    }

    public void onChannelRelayStateChanged(int state, int errorCode, String errorMessage) {
    }

    public void onFirstAudioPacketReceived(String user, int elapsed) {
    }

    public void onFirstAudioPacketSent(String channelId, int elapse) {
    }

    public void onFirstRemoteAudioDecoded(String uid, int elapsed) {
    }

    public void onMediaExtensionMsgReceived(String s, byte[] bytes) {
    }

    public void onMediaRecordEvent(int event, String path) {
    }

    public void onRemoteAudioAccompanyFinished(String s) {
    }

    public void onRemoteAudioAccompanyStarted(String s) {
    }

    public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onRemoteUserOffLineNotify(String uid, AliRtcEngine.AliRtcUserOfflineReason reason) {
    }

    public void onRemoteUserOnLineNotify(String uid, int elapsed) {
    }

    public void onAudioFocusChange(int focusChange) {
    }

    public void onAudioPlayingStateChanged(AliRtcEngine.AliRtcAudioPlayingStateCode playState, AliRtcEngine.AliRtcAudioPlayingErrorCode errorCode) {
    }

    public void onAudioRouteChanged(AliRtcEngine.AliRtcAudioRouteType routing) {
    }

    public void onAliRtcStats(AliRtcEngine.AliRtcStats stats) {
    }

    public void onAudioEffectFinished(int soundId) {
    }

    public void onRtcLocalAudioStats(AliRtcEngine.AliRtcLocalAudioStats localAudioStats) {
    }

    public void onRtcRemoteAudioStats(AliRtcEngine.AliRtcRemoteAudioStats remoteAudioStats) {
    }

    public void onUserAudioInterruptedBegin(String uid) {
    }

    public void onUserAudioInterruptedEnded(String uid) {
    }

    public void onUserAudioMuted(String uid, boolean muted) {
    }

    public void onUserWillBecomeActive(String s) {
    }

    public void onUserWillResignActive(String s) {
    }
}
