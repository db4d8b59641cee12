package app.player2;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.youku.alixplayer.Reporter;
import com.youku.alixplayer.model.Period;
import com.youku.playerservice.PlayEventListener;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.uplayer.AudioCallback;

import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.playerservice.NotSupportedException;

import java.util.Map;

import app.core.player.data.VideoUrlInfo;
import app.player.playinfo.PlaySession;
import app.player2.stats.PlayerStatistics;
import lib.player.sdk.stream.StreamInfo;
import app.player2.stream.StreamList;
import c.q0.u2.api.app.preload.PreloadConfig;
import app.preload.PreloadSource;
import app.core.framework.remote.api.callback.PlayerCallback;
import app.player.helpers.PlayerPrefs;
import playback.session.VideoInfoAccessor;

/**
 * The flow engine (PlayerFlow, which answers the player calls by posting them on the player bus)
 * seen as a {@link Player}, so a player core built on it can set it as the context's player.
 */
public class FlowPlayer implements OPVideoInfoSink {
    public final PlayerFlow flow;

    public final app.player.core.quality.QualityAdapter eventDispatcher = new app.player.core.quality.QualityAdapter();
    public final TrackEventManager trackEventManager = new TrackEventManager();
    public final PlayerPrefs prefs = new PlayerPrefs();
    public PlayerCallback playerCallback;
    public PlayStateListener stateListener;
    public boolean feedMode;
    public volatile int releaseState;

    public FlowPlayer(PlayerFlow flow) {
        this.flow = flow;
    }

    @Override
    public void updateVideoInfo(OPVideoInfo videoInfo) {
        flow.updateVideoInfo(videoInfo);
    }

    /** Asks the player behind the bus for the play info of this request. */
    @Override
    public void requestPlayable(PlayVideoInfo playVideoInfo) {
        flow.getPlayerInfo().requestVideoInfo(playVideoInfo, null);
    }

    @Override
    public VideoUrlInfo getLegacyInfo() {
        return flow.getLegacyInfo();
    }

    /** The flow's basic info of the video now playing, in the player's form. */
    @Override
    public app.media.player.info.BasicVideoInfo getSubtitleTrack() {
        app.player2.model.BasicVideoInfo basic = flow.getSubtitleTrack();
        if (basic == null) {
            return null;
        }
        app.media.player.info.BasicVideoInfo info = new app.media.player.info.BasicVideoInfo();
        info.vid = basic.videoId;
        info.showId = basic.showId;
        info.title = basic.title;
        info.playVideoInfo = flow.getCurrentVideoInfo();
        return info;
    }

    @Override
    public void changeLanguage(String langCode, String lang) {
        flow.changeLanguage(langCode, lang);
    }

    @Override
    public void addEventListener(PlayEventListener listener) {
        flow.addEventListener(listener);
    }

    /** The flow keeps its request state in its own session; it has no PlaySession. */
    @Override
    public PlaySession getPlaySession() {
        NotSupportedException.throwMethodException("getPlaySession");
        return null;
    }

    @Override
    public boolean isSeeking() {
        return flow.isSeeking();
    }

    @Override
    public void setRetryCount(int retryCount) {
        flow.setRetryCount(retryCount);
    }

    @Override
    public void setPlayerCallback(PlayerCallback callback) {
        playerCallback = callback;
    }

    @Override
    public void clearBuffer() {
        flow.clearBuffer();
    }

    @Override
    public void clearCache() {
        flow.clearCache();
    }

    @Override
    public void setEventReporter(EventReporter eventReporter) {
        flow.setEventReporter(eventReporter);
    }

    @Override
    public VideoInfoRequest getPlayerInfo() {
        return flow.getPlayerInfo();
    }

    @Override
    public void setMute(boolean mute) {
        flow.setMute(mute);
    }

    @Override
    public VideoParams getPlayParams() {
        return flow.getPlayParams();
    }

    @Override
    public float getBrightness() {
        return flow.getBrightness();
    }

    @Override
    public void enqueueTask(Interceptor<Void> pendingTask) {
        flow.enqueueTask(pendingTask);
    }

    @Override
    public void setVideoInfo(PlayVideoInfo videoInfo) {
        flow.setVideoInfo(videoInfo);
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        flow.setSurfaceView(surfaceView);
    }

    @Override
    public int setOptions(Map<String, String> options) {
        return flow.setOptions(options);
    }

    @Override
    public void setParameter(String key, String value) {
        flow.setOption(key, value);
    }

    @Override
    public boolean isMuted() {
        return flow.isMuted();
    }

    @Override
    public void setOption(String name, String value) {
        flow.setOption(name, value);
    }

    @Override
    public int getBitrate() {
        return flow.getBitrate();
    }

    @Override
    public void setSubtitleEnabled(int index, boolean enabled) {
        flow.setSubtitleEnabled(index, enabled);
    }

    @Override
    public void queryInfo(Interceptor<Map<String, Object>> callback) {
        flow.queryInfo(callback);
    }

    @Override
    public void seekToPeriod(Period period) {
        flow.seekToPeriod(period);
    }

    @Override
    public int getDecodeType() {
        return flow.getDecodeType();
    }

    /** 0 while in use, 1 after release, 2 after destroy. */
    @Override
    public int getReleaseState() {
        return releaseState;
    }

    /** The flow queues tasks without a cancel signal, so none can be cancelled here. */
    @Override
    public android.os.CancellationSignal getPendingTask() {
        return null;
    }

    @Override
    public boolean isSeekable() {
        return flow.isSeekable();
    }

    @Override
    public Object getExtra(String key) {
        return flow.getExtra(key);
    }

    @Override
    public void restart() {
        flow.restart();
    }

    /** The flow keeps no statistics of its own; they are reported by the player behind the bus. */
    @Override
    public PlayerStatistics getStatistics() {
        NotSupportedException.throwMethodException("getStatistics");
        return null;
    }

    @Override
    public void runOnReady(Interceptor<Void> pendingTask) {
        flow.runOnReady(pendingTask);
    }

    @Override
    public void setAutoPlay(boolean isPlay) {
        flow.setAutoPlay(isPlay);
    }

    @Override
    public void setFeedMode(boolean feedMode) {
        this.feedMode = feedMode;
    }

    @Override
    public boolean isFeedsMode() {
        return feedMode;
    }

    @Override
    public void changeVideoSize(int width, int height) {
        flow.changeVideoSize(width, height);
    }

    @Override
    public double getCurrentSpeed() {
        return flow.getCurrentSpeed();
    }

    @Override
    public void seekToMs(long millisecond) {
        flow.seekToMs(millisecond);
    }

    @Override
    public void destroy() {
        flow.destroy();
        releaseState = 2;
    }

    @Override
    public void setAudioTrack(int trackIndex) {
        flow.setAudioTrack(trackIndex);
    }

    @Override
    public void setHardwareDecode(boolean enable) {
        flow.setHardwareDecode(enable);
    }

    @Override
    public void enableVoice(int i) {
        flow.enableVoice(i);
    }

    @Override
    public void flush() {
        flow.flush();
    }

    @Override
    public void setExtraParam(String name, Object value) {
        flow.setExtraParam(name, value);
    }

    @Override
    public void setBrightness(float brightness) {
        flow.setBrightness(brightness);
    }

    @Override
    public int getLoadingPercent() {
        return flow.getLoadingPercent();
    }

    @Override
    public double getAvgVideoBitrate() {
        return flow.getAvgVideoBitrate();
    }

    @Override
    public int getCurrentPosition() {
        return flow.getCurrentPosition();
    }

    @Override
    public int getCurrentState() {
        return flow.getCurrentState();
    }

    @Override
    public float getCurrentZoomScale() {
        return flow.getCurrentZoomScale();
    }

    @Override
    public int getDuration() {
        return flow.getDuration();
    }

    @Override
    public String getGlobalInfoByKey(int key) {
        return flow.getGlobalInfoByKey(key);
    }

    @Override
    public String getParameterString(int key) {
        return flow.getParameterString(key);
    }

    @Override
    public String getPlayerInfoByKey(int key) {
        return flow.getPlayerInfoByKey(key);
    }

    @Override
    public View getPlayerView() {
        return flow.getPlayerView();
    }

    @Override
    public <T> T getProperty(String key) {
        return flow.getProperty(key);
    }

    @Override
    public int getVideoHeight() {
        return flow.getVideoHeight();
    }

    @Override
    public SdkVideoInfo getVideoInfo() {
        return flow.getVideoInfo();
    }

    @Override
    public int getVideoWidth() {
        return flow.getVideoWidth();
    }

    @Override
    public float getVolume() {
        return flow.getVolume();
    }

    @Override
    public void setVideoViewport(int mode, float left, float top, float right, float bottom) {
        flow.setVideoRendCutMode(mode, right - left, bottom - top);
        flow.setVideoRendMove(left, top);
    }

    @Override
    public int getCachePosition() {
        return flow.getCachePosition();
    }

    @Override
    public void reset() {
        flow.reset();
    }

    @Override
    public void queryDropFrames(Interceptor<Integer> callback) {
        flow.queryIntValue(callback);
    }

    @Override
    public boolean isPlaying() {
        return flow.isPlaying();
    }

    @Override
    public VideoInfoAccessor getMediaInfo() {
        return flow.getMediaInfo();
    }

    @Override
    public app.player2.tracking.MelroVikTracker getRenderer() {
        return flow.getRenderer();
    }

    @Override
    public void setStateListener(PlayStateListener listener) {
        stateListener = listener;
    }

    /** The listener set with setStateListener, else the flow's own play-time track. */
    @Override
    public PlayStateListener getPlayerStats() {
        return stateListener != null ? stateListener : flow.getPlayerStats();
    }

    @Override
    public app.player.core.quality.QualityAdapter getEventDispatcher() {
        return eventDispatcher;
    }

    @Override
    public TrackEventManager getTrackEventManager() {
        return trackEventManager;
    }

    @Override
    public void setBufferSize(int size) {
        flow.setBufferSize(size);
    }

    @Override
    public boolean isLive() {
        return flow.isLive();
    }

    @Override
    public void prepare() {
        flow.prepare();
    }

    @Override
    public int openSource(String url, int definition, int allowMixStream, String upsKey, int withCache, int cacheWriteCount, int useProxy) {
        return flow.openSource(url, definition, allowMixStream, upsKey, withCache, cacheWriteCount, useProxy);
    }

    @Override
    public void notifyEvent(String message, Bundle bundle) {
        flow.notifyEvent(message, bundle);
    }

    @Override
    public int getStreamCount() {
        return flow.getStreamCount();
    }

    /** The streams of the current video info; empty while there is none. */
    @Override
    public StreamList getStreamList() {
        StreamList list = new StreamList();
        SdkVideoInfo info = flow.getVideoInfo();
        if (info != null) {
            list.addAll(info.getBitStreams());
        }
        return list;
    }

    @Override
    public void removeEventListener(PlayEventListener listener) {
        flow.removeEventListener(listener);
    }

    @Override
    public void onComplete() {
        flow.onComplete();
    }

    @Override
    public void onError(int errorCode, int extra) {
        flow.onError(errorCode, extra);
    }

    @Override
    public void setSeekMode(int mode) {
        flow.setSeekMode(mode);
    }

    @Override
    public void pause() {
        flow.pause();
    }

    @Override
    public void preloadDataSource(PreloadSource source, PreloadConfig config) {
        flow.preloadDataSource(this, null);
    }

    @Override
    public int getLastErrorCode() {
        return flow.getLastErrorCode();
    }

    @Override
    public void setSpeedTier(int tier) {
        flow.setSpeedTier(tier);
    }

    @Override
    public float querySixDofAngle() {
        return flow.querySixDofAngle();
    }

    @Override
    public PlayerPrefs getPlayerPrefs() {
        return prefs;
    }

    @Override
    public void setStreamType(int streamType) {
        flow.setStreamType(streamType);
    }

    @Override
    public void release() {
        flow.release();
        releaseState = 1;
    }

    @Override
    public void replay() {
        flow.replay();
    }

    @Override
    public void setRenderSize(int width, int height) {
        flow.setRenderSize(width, height);
    }

    @Override
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener surfaceTextureListener) {
        flow.setTextureListener(surfaceTextureListener);
    }

    @Override
    public int screenShotMultiFramesBegin(String uri, int startTime, int endTime, Period period, int maxCount, int interval, int frameDelay) {
        return flow.screenShotMultiFramesBegin(uri, startTime, endTime, period, maxCount, interval, frameDelay);
    }

    @Override
    public void setScreenShotListener(app.player.proxy.ScreenShotListener listener) {
        flow.setPlayerCallback(listener);
    }

    @Override
    public int screenShotMultiFramesEnd(int startTime, int endTime, int maxCount, int interval, int width, Map<String, String> params) {
        return flow.screenShotMultiFramesEnd(startTime, endTime, maxCount, interval, width, params);
    }

    @Override
    public int screenShotOneFrame(AssetManager assetManager, String uri, int time, int maxWidth, int height, String format, int quality, int x, int y, int scaleType) {
        return flow.screenShotOneFrame(assetManager, uri, time, maxWidth, height, format, quality, x, y, scaleType);
    }

    @Override
    public void seekTo(int position) {
        flow.seekTo(position);
    }

    @Override
    public void setAudioEnhance(boolean enabled) {
        flow.setAudioEnhance(enabled);
    }

    @Override
    public void setBinocularMode(boolean enabled) {
        flow.setBinocularMode(enabled);
    }

    @Override
    public int setColorBlindType(int type, int quality) {
        return flow.setColorBlindType(type, quality);
    }

    @Override
    public int setFilter(int nativeFilterType, Map<String, String> filterMap) {
        return flow.setFilter(nativeFilterType, filterMap);
    }

    @Override
    public void setLaifengTSMode(int enabled) {
        flow.setLaifengTSMode(enabled);
    }

    @Override
    public void setLiveSEIGettingMode(boolean supported) {
        flow.setLiveSEIGettingMode(supported);
    }

    @Override
    public void setNightMode(int colorPercent) {
        flow.setNightMode(colorPercent);
    }

    @Override
    public void setPlaySpeed(double speed) {
        flow.setPlaySpeed(speed);
    }

    @Override
    public void setPlaybackParam(int key, String value) {
        flow.setPlaybackParam(key, value);
    }

    @Override
    public void setRenderVideo(boolean visible) {
        flow.setRenderVideo(visible);
    }

    @Override
    public void setRotationMatrix(int type, float[] rotationMatrix) {
        flow.setRotationMatrix(type, rotationMatrix);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        flow.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setTcConfigParam(int premountUpgrade) {
        flow.setTcConfigParam(premountUpgrade);
    }

    @Override
    public void setVideoRendCutMode(int mode, float ratioX, float ratioY) {
        flow.setVideoRendCutMode(mode, ratioX, ratioY);
    }

    @Override
    public void setVideoRendMove(float x, float y) {
        flow.setVideoRendMove(x, y);
    }

    @Override
    public void setVideoSuperResolution(int level) {
        flow.setVideoSuperResolution(level);
    }

    @Override
    public void setVolume(float volume) {
        flow.setVolume(volume);
    }

    @Override
    public void setZoom(int position, double curve, double beyondScaleRange, double maxScale) {
        flow.setZoom(position, curve, beyondScaleRange, maxScale);
    }

    @Override
    public void start() {
        flow.start();
    }

    @Override
    public void stop() {
        flow.stop();
    }

    @Override
    public String getCurrentUrl() {
        return flow.getCurrentUrl();
    }

    @Override
    public boolean isCompleted() {
        return flow.isCompleted();
    }

    @Override
    public void setScaleType(int scaleType) {
        flow.setScaleType(scaleType);
    }

    @Override
    public void setVideoInfoCache(SdkVideoInfo videoInfo) {
        flow.setVideoInfoCache(videoInfo);
    }

    @Override
    public void queryTrack(Interceptor<StreamInfo> callback) {
        flow.queryTrack(callback);
    }

    @Override
    public void doOnRelease(Interceptor<Void> pendingTask) {
        flow.doOnRelease(pendingTask);
    }

    @Override
    public Reporter getReporter() {
        return flow.getReporter();
    }

    @Override
    public VideoInfoRequest.Listener getPlayerState() {
        return flow.getPlayerState();
    }

    @Override
    public PlayVideoInfo getCurrentVideoInfo() {
        return flow.getCurrentVideoInfo();
    }

    @Override
    public boolean isInitialized() {
        return flow.isInitialized();
    }

    @Override
    public int getAudioSessionId() {
        return flow.getAudioSessionId();
    }

    @Override
    public void startPlayback() {
        flow.startPlayback();
    }

    /** A live play whose current stream has an m3u8 url. */
    @Override
    public boolean isHlsLive() {
        SdkVideoInfo info = flow.getVideoInfo();
        return isLive() && info != null && info.currentStream != null && info.currentStream.m3u8Url != null;
    }

    @Override
    public int setAudioCallback(AudioCallback audioCallback) {
        return flow.setAudioCallback(audioCallback);
    }

}
