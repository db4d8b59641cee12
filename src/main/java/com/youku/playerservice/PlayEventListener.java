package com.youku.playerservice;

import android.media.MediaPlayer;
import android.os.Message;

import com.youku.playerservice.data.SdkVideoInfo;

import app.video.playback.error.GoPlayException;
import app.placeholder.PlaceholderMarker;

/** Told of everything the player does: requests, preparing, ads, playing, quality, errors. */
public interface PlayEventListener {
    void onPlayerDestroy();

    void onRelease();

    void onReceivePlayByPreload(String preloadKey);

    void onGetVideoInfoSuccess(SdkVideoInfo sdkVideoInfo);

    void onGetVideoInfoFailed(GoPlayException e);

    void onPreparing();

    boolean onStartPlayAD(int position);

    boolean onEndPlayAD(int position);

    boolean onStartPlayMidAD(int position);

    boolean onEndPlayMidAD(int position);

    boolean onStartPlayPostAD(int position);

    boolean onEndPlayPostAD(int position);

    void onStart();

    void onPause();

    void onCompletion(MediaPlayer mp);

    void onRealVideoStart();

    void onRealVideoCompletion();

    void onNotifyChangeVideoQuality();

    void onChangeLanguage(String sessionId, String language);

    void onSeekTo();

    void onRePlay();

    void onCountUpdate(int count);

    void onCurrentPositionUpdate(int currentPostion, int totalDuration);

    void onChangeVideoQuality(int sessionId, int streamType, int isUserSelectQulity);

    void onLoadingMidADStart();

    void onPreviewEnd();

    void onStartLoading();

    void onNoTrackStartLoading();

    void onNoTrackEndLoading();

    void onPrepared(MediaPlayer mp);

    void onSeekComplete(MediaPlayer mp);

    boolean onError(PlaceholderMarker placeholderMarker, Message arg);

    boolean onError(MediaPlayer what, int event, int arg);

    void onBufferingUpdate(MediaPlayer mp, int percent);

    void onVideoSizeChanged(MediaPlayer mp, int width, int height);

    void onPreviewChange(Object info);

    void onScreenShotProgress(int progress);

    void onScreenShotFinished();

    void onScreenShotError(int errCode);

    void onCombineProgress(int progress);

    void onCombineVideoFinish();

    void onScreenShotVideoEncoderMode(int isByte);

    void onCombineError(int msgType);

    void onDropVideoFrames(int time);

    void onCpuUsage(int cpuUsage);

    void onSpeedUpdate(int speed);

    void onIsInitial(int isInitial);

    void onStartLoading(Object info);

    void onEndLoading(Object info);

    void onVideoSliceStart(int percent, int sum);

    void onVideoSliceEnd(int percent, int sum);

    void onVideo302Delay(int segIndex);

    void onAd302Delay(int segIndex);

    void onVideoConnectDelay(int segIndex);

    void onAdConnectDelay(int segIndex);

    void onCdnSwitch();

    void onVideoCurrentIndexUpdate(int videoTime);

    void onVideoIndexUpdate(int totalTime, int downloadTime);

    void onVideoRealIpUpdate(int segIndex, int segRealIp);

    void onQualityChangeSuccess();

    void onQualitySmoothChangeFail();

    void onError(MediaPlayer what, int event, int arg, int arg2, Object detail);

    void onInfo(int arg1, int arg2, int msg, Object sei, long bufferts);

    void onNewRequest(PlayVideoInfo vi);
}
