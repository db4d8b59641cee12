// Stand-in for the AliVC real-time-communication SDK (com.alivc.rtc): the engine's local events,
// each a no-op until overridden, as in the SDK.
package com.alivc.rtc;

public abstract class AliRtcEngineEventListener {
    public void onAudioPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
    }

    public void onAudioSubscribeStateChanged(String uid, AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionRecovery() {
    }

    public void onConnectionStatusChange(AliRtcEngine.AliRtcConnectionStatus status, AliRtcEngine.AliRtcConnectionStatusChangeReason reason) {
    }

    public void onDualStreamPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
    }

    public void onJoinChannelResult(int result, String channel, String userId, int elapsed) {
    }

    public void onLeaveChannelResult(int result, AliRtcEngine.AliRtcStats aliRtcStats) {
    }

    public void onNetworkQualityChanged(String userId, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) {
    }

    public void onNetworkQualityProbeTest(AliRtcEngine.AliRtcNetworkQuality quality) {
    }

    public void onOccurError(int error, String message) {
    }

    public void onOccurWarning(int warning, String message) {
    }

    public void onPerformanceLow() {
    }

    public void onPermormanceRecovery() {
    }

    public void onPublishLiveStreamStateChanged(String taskId, AliRtcEngine.AliRtcLiveTranscodingState transcodingState,
            AliRtcEngine.AliEngineLiveTranscodingErrorCode errorCode) {
    }

    public void onPublishTaskStateChanged(String taskId, AliRtcEngine.AliRtcTrascodingPublishTaskStatus taskStatus) {
    }

    public void onScreenSharePublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
    }

    public void onScreenShareSubscribeStateChanged(String uid, AliRtcEngine.AliRtcSubscribeState oldStatus, AliRtcEngine.AliRtcSubscribeState newStatus, int elapseSinceLastState, String channel) {
    }

    public void onSnapshotComplete(String uid, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, android.graphics.Bitmap bitmap, boolean b) {
    }

    public void onSubscribeStreamTypeChanged(String uid, AliRtcEngine.AliRtcVideoStreamType oldType, AliRtcEngine.AliRtcVideoStreamType newType, int errorCode, String channel) {
    }

    public void onTryToReconnect() {
    }

    public void onUpdateRoleNotify(AliRtcEngine.AliRTCSdkClientRole oldRole, AliRtcEngine.AliRTCSdkClientRole newRole) {
    }
}
