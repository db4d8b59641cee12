/*
 * Implements PlayEventListener and EventReporter with do-nothing bodies, so a listener can extend
 * it and override only the events it cares about. Every void callback is empty. Every boolean
 * callback returns false: the pre, mid and post ad start and end hooks, and the two boolean
 * onError overloads. The class holds no state, so instances can be shared, and overriding one
 * callback never changes the behavior of another.
 */
package app.player2;

import android.media.MediaPlayer;
import android.os.Message;

import com.youku.playerservice.PlayEventListener;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import app.placeholder.PlaceholderMarker;
import app.video.playback.error.GoPlayException;
import lib.player.ups.model.SubtitleInfo2;
/**
 * 空的{@link PlayEventListener}实现
 */
public class PlayEventAdapter implements PlayEventListener, EventReporter {

    /**
     * Destroy and release are separate callbacks; overriding one leaves the other empty.
     */
    @Override
    public void onPlayerDestroy() {
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onReceivePlayByPreload(String preloadKey) {

    }

    @Override
    public void onGetVideoInfoSuccess(SdkVideoInfo sdkVideoInfo) {

    }

    @Override
    public void onGetVideoInfoFailed(GoPlayException e) {

    }

    @Override
    public void onPreparing() {

    }

    /**
     * Each of the six ad hooks returns false; a subclass that needs another result must override
     * the matching start or end method for that ad position.
     */
    @Override
    public boolean onStartPlayAD(int position) {
        return false;
    }

    @Override
    public boolean onEndPlayAD(int position) {
        return false;
    }

    @Override
    public boolean onStartPlayMidAD(int position) {
        return false;
    }

    @Override
    public boolean onEndPlayMidAD(int position) {
        return false;
    }

    @Override
    public boolean onStartPlayPostAD(int position) {
        return false;
    }

    @Override
    public boolean onEndPlayPostAD(int position) {
        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onRealVideoStart() {

    }

    @Override
    public void onRealVideoCompletion() {

    }

    @Override
    public void onNotifyChangeVideoQuality() {

    }

    @Override
    public void onChangeLanguage(String sessionId, String language) {

    }

    @Override
    public void onSeekTo() {

    }

    @Override
    public void onRePlay() {

    }

    @Override
    public void onCountUpdate(int count) {

    }

    /**
     * Both values are ints and are ignored here; an override receives them on every position
     * update.
     */
    @Override
    public void onCurrentPositionUpdate(int currentPostion, int totalDuration) {

    }

    /**
     * Has the same parameter shape as VideoQualityListener.onChangeVideoQuality, but this class
     * does not list that interface among the ones it implements.
     */
    @Override
    public void onChangeVideoQuality(int sessionId, int streamType, int isUserSelectQulity) {

    }

    @Override
    public void onLoadingMidADStart() {

    }

    @Override
    public void onPreviewEnd() {

    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void onNoTrackStartLoading() {

    }

    @Override
    public void onNoTrackEndLoading() {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    /**
     * This onError and the three-argument one below both return false; the five-argument onError
     * further down returns nothing.
     */
    @Override
    public boolean onError(PlaceholderMarker placeholderMarker, Message arg) {
        return false;
    }

    @Override
    public boolean onError(MediaPlayer what, int event, int arg) {
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void onPreviewChange(Object info) {

    }

    @Override
    public void onScreenShotProgress(int progress) {

    }

    @Override
    public void onScreenShotFinished() {

    }

    @Override
    public void onScreenShotError(int errCode) {

    }

    @Override
    public void onCombineProgress(int progress) {

    }

    @Override
    public void onCombineVideoFinish() {

    }

    @Override
    public void onScreenShotVideoEncoderMode(int isByte) {

    }

    @Override
    public void onCombineError(int msgType) {

    }

    @Override
    public void onDropVideoFrames(int time) {

    }

    @Override
    public void onCpuUsage(int cpuUsage) {

    }

    @Override
    public void onSpeedUpdate(int speed) {

    }

    @Override
    public void onIsInitial(int isInitial) {

    }

    /**
     * Overloads the no-argument onStartLoading above; they are separate callbacks, so overriding
     * one leaves the other a no-op.
     */
    @Override
    public void onStartLoading(Object info) {

    }

    @Override
    public void onEndLoading(Object info) {

    }

    @Override
    public void onVideoSliceStart(int percent, int sum) {

    }

    @Override
    public void onVideoSliceEnd(int percent, int sum) {

    }

    @Override
    public void onVideo302Delay(int segIndex) {

    }

    @Override
    public void onAd302Delay(int segIndex) {

    }

    @Override
    public void onVideoConnectDelay(int segIndex) {

    }

    @Override
    public void onAdConnectDelay(int segIndex) {

    }

    @Override
    public void onCdnSwitch() {

    }

    @Override
    public void onVideoCurrentIndexUpdate(int videoTime) {

    }

    @Override
    public void onVideoIndexUpdate(int totalTime, int downloadTime) {

    }

    @Override
    public void onVideoRealIpUpdate(int segIndex, int segRealIp) {

    }

    @Override
    public void onQualityChangeSuccess() {

    }

    @Override
    public void onQualitySmoothChangeFail() {

    }

    /**
     * The five-argument onError returns void, unlike the two boolean overloads above.
     */
    @Override
    public void onError(MediaPlayer what, int event, int arg, int arg2, Object detail) {

    }

    @Override
    public void onInfo(int arg1, int arg2, int msg, Object sei, long bufferts) {

    }

    public void onTimeOut() {

    }

    public void onSubtitleUpdate(SubtitleInfo2 subtitleInfo2) {

    }

    /**
     * New play requests are ignored; overriders receive the PlayVideoInfo of each request.
     */
    @Override
    public void onNewRequest(PlayVideoInfo vi) {

    }

    public void onPlayHeartTwentyInterval() {

    }

    public void onPlayHeartSixtyInterval() {

    }
}
