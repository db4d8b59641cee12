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

import java.util.Map;

import app.player.playinfo.PlaySession;
import app.player2.stats.PlayerStatistics;
import lib.player.sdk.stream.StreamInfo;
import app.player2.stream.StreamList;
import c.q0.u2.api.app.preload.PreloadConfig;
import app.preload.PreloadSource;
import app.player2.EventReporter;
import app.core.framework.remote.api.callback.PlayerCallback;
import app.player.helpers.PlayerPrefs;
import playback.session.VideoInfoAccessor;

/**
 * The whole interface is deprecated, so callers get deprecation warnings even for members without
 * their own annotation.
 */
@Deprecated
public interface Player {
    @Deprecated
    void addEventListener(PlayEventListener listener);

    @Deprecated
    PlaySession getPlaySession();

    @Deprecated
    boolean isSeeking();

    @Deprecated
    void setRetryCount(int retryCount);

    @Deprecated
    void setPlayerCallback(PlayerCallback callback);

    @Deprecated
    void clearBuffer();

    @Deprecated
    void clearCache();

    void setEventReporter(EventReporter eventReporter);

    VideoInfoRequest getPlayerInfo();

    void setMute(boolean mute);

    VideoParams getPlayParams();

    /** The play's settings; the same as getPlayParams. */
    default VideoParams getPlayConfig() {
        return getPlayParams();
    }

    float getBrightness();

    /**
     * Work is handed over as an Interceptor callback rather than run inline. runOnReady and
     * doOnRelease follow the same shape.
     */
    void enqueueTask(Interceptor<Void> pendingTask);

    void setVideoInfo(PlayVideoInfo videoInfo);

    /** Plays the video: takes its info, then starts. */
    default void playVideo(PlayVideoInfo videoInfo) {
        setVideoInfo(videoInfo);
        start();
    }

    @Deprecated
    void setSurfaceView(SurfaceView surfaceView);

    /**
     * Unlike setOption, this returns an int status for the whole map.
     */
    int setOptions(Map<String, String> options);

    @Deprecated
    void setParameter(String key, String value);

    boolean isMuted();

    void setOption(String name, String value);

    @Deprecated
    int getBitrate();

    void setSubtitleEnabled(int index, boolean enabled);

    /**
     * Results arrive through the callback, not as a return value. queryDropFrames and queryTrack
     * work the same way.
     */
    void queryInfo(Interceptor<Map<String, Object>> callback);

    @Deprecated
    void seekToPeriod(Period period);

    int getDecodeType();

    /** The player's release state (how far its release has got), for logs. */
    int getReleaseState();

    /** Cancels the task queued with enqueueTask while it has not run yet; null when none is queued. */
    android.os.CancellationSignal getPendingTask();

    boolean isSeekable();

    @Deprecated
    Object getExtra(String key);

    void restart();

    PlayerStatistics getStatistics();

    void runOnReady(Interceptor<Void> pendingTask);

    void setAutoPlay(boolean isPlay);

    /** Plays as a card of a feed (a list the user scrolls through) rather than as a page's video. */
    void setFeedMode(boolean feedMode);

    void changeVideoSize(int width, int height);

    double getCurrentSpeed();

    @Deprecated
    void seekToMs(long millisecond);

    void destroy();

    void setAudioTrack(int trackIndex);

    @Deprecated
    void setHardwareDecode(boolean enable);

    void enableVoice(int i);

    void flush();

    @Deprecated
    void setExtraParam(String name, Object value);

    void setBrightness(float brightness);

    int getLoadingPercent();

    double getAvgVideoBitrate();

    int getCurrentPosition();

    int getCurrentState();

    float getCurrentZoomScale();

    int getDuration();

    @Deprecated
    String getGlobalInfoByKey(int key);

    String getParameterString(int key);

    /**
     * 返回字符串
     */
    String getPlayerInfoByKey(int key);

    View getPlayerView();

    <T> T getProperty(String key);

    int getVideoHeight();

    SdkVideoInfo getVideoInfo();

    /** The current video's play info; players that keep one (OPVideoInfoSink) answer theirs. */
    default app.core.player.data.VideoUrlInfo getVideoUrlInfo() {
        if (this instanceof OPVideoInfoSink) {
            return ((OPVideoInfoSink) this).getLegacyInfo();
        }
        SdkVideoInfo info = getVideoInfo();
        return info == null ? null : new app.core.player.data.VideoUrlInfo(info);
    }

    int getVideoWidth();

    /** The basic info (vid, show id) of the video now playing; players built on BasePlayerImpl keep it. */
    default app.media.player.info.BasicVideoInfo getSubtitleTrack() {
        return this instanceof com.youku.playerservice.BasePlayerImpl
                ? ((com.youku.playerservice.BasePlayerImpl) this).currentVideoInfo : null;
    }

    float getVolume();

    void setVideoViewport(int mode, float left, float top, float right, float bottom);

    int getCachePosition();

    void reset();

    void queryDropFrames(Interceptor<Integer> callback);

    /** Whether the player plays as a card of a feed (see setFeedMode); false for a player without that mode. */
    default boolean isFeedsMode() {
        return false;
    }

    boolean isPlaying();

    VideoInfoAccessor getMediaInfo();

    /** The play-time track of the current playback (named steps of the start and their times). */
    app.player2.tracking.MelroVikTracker getRenderer();

    @Deprecated
    void setStateListener(PlayStateListener listener);

    /** The listener that follows the play states for the statistics (VPM). */
    PlayStateListener getPlayerStats();

    /** The dispatcher that sends the player's events to the registered statistics plugins. */
    app.player.core.quality.QualityAdapter getEventDispatcher();

    /** The track events of the player ("onePlay" begin/end ...) and the plugins listening to them. */
    TrackEventManager getTrackEventManager();

    @Deprecated
    void setBufferSize(int size);

    boolean isLive();

    @Deprecated
    void prepare();

    /**
     * Every flag is passed as an int, so argument order matters. Swapping two of them still
     * compiles.
     */
    int openSource(String url, int definition, int allowMixStream, String upsKey, int withCache, int cacheWriteCount,
                   int useProxy);

    @Deprecated
    void notifyEvent(String message, Bundle bundle);

    @Deprecated
    int getStreamCount();

    StreamList getStreamList();

    @Deprecated
    void removeEventListener(PlayEventListener listener);

    @Deprecated
    void onComplete();

    @Deprecated
    void onError(int errorCode, int extra);

    @Deprecated
    void setSeekMode(int mode);

    void pause();

    @Deprecated
    void preloadDataSource(PreloadSource source, PreloadConfig config);

    int getLastErrorCode();

    @Deprecated
    void setSpeedTier(int tier);

    float querySixDofAngle();

    @Deprecated
    PlayerPrefs getPlayerPrefs();

    void setStreamType(int streamType);

    void release();

    void replay();

    @Deprecated
    void setRenderSize(int width, int height);

    void setSurfaceTextureListener(TextureView.SurfaceTextureListener surfaceTextureListener);

    /**
     * Multi-frame capture is split into a begin call and an end call. Each takes its own time
     * range and count arguments.
     */
    int screenShotMultiFramesBegin(String uri, int startTime, int endTime, Period period, int maxCount, int interval,
                                   int frameDelay);

    /** Sets the listener told how the screenshot capture goes (progress, preview, end, errors). */
    void setScreenShotListener(app.player.proxy.ScreenShotListener listener);

    int screenShotMultiFramesEnd(int startTime, int endTime, int maxCount, int interval, int width,
                                 Map<String, String> params);

    /**
     * Takes an AssetManager alongside the uri. The result is an int status, not image data.
     */
    int screenShotOneFrame(AssetManager assetManager, String uri, int time, int maxWidth, int height, String format,
                           int quality, int x, int y, int scaleType);

    void seekTo(int position);

    void setAudioEnhance(boolean enabled);

    void setBinocularMode(boolean enabled);

    int setColorBlindType(int type, int quality);

    int setFilter(int nativeFilterType, Map<String, String> filterMap);

    @Deprecated
    void setLaifengTSMode(int enabled);

    @Deprecated
    void setLiveSEIGettingMode(boolean supported);

    void setNightMode(int colorPercent);

    void setPlaySpeed(double speed);

    void setPlaybackParam(int key, String value);

    @Deprecated
    void setRenderVideo(boolean visible);

    void setRotationMatrix(int type, float[] rotationMatrix);

    void setScreenOnWhilePlaying(boolean screenOn);

    @Deprecated
    void setTcConfigParam(int premountUpgrade);

    void setVideoRendCutMode(int mode, float ratioX, float ratioY);

    void setVideoRendMove(float x, float y);

    void setVideoSuperResolution(int level);

    void setVolume(float volume);

    /**
     * Zoom curve, range and maximum are doubles, while the position is an int.
     */
    void setZoom(int position, double curve, double beyondScaleRange, double maxScale);

    void start();

    void stop();

    String getCurrentUrl();

    boolean isCompleted();

    @Deprecated
    void setScaleType(int scaleType);

    @Deprecated
    void setVideoInfoCache(SdkVideoInfo videoInfo);

    void queryTrack(Interceptor<StreamInfo> callback);

    void doOnRelease(Interceptor<Void> pendingTask);

    @Deprecated
    Reporter getReporter();

    @Deprecated
    VideoInfoRequest.Listener getPlayerState();

    PlayVideoInfo getCurrentVideoInfo();

    /**
     * Plays the current request again in the audio language langCode (lang is its name), from
     * where the video is now.
     */
    default void changeLanguage(String langCode, String lang) {
        PlayVideoInfo info = getPlayVideoInfo();
        if (info == null || langCode == null) {
            return;
        }
        int position = getCurrentPosition();
        stop();
        info.language = langCode;
        info.startPoint = position;
        info.stringParams.put("langChange", "user");
        setVideoInfo(info);
    }

    default PlayVideoInfo getPlayVideoInfo() {
        return getCurrentVideoInfo();
    }

    /** The current request plays a local file. */
    default boolean isLocalPlay() {
        PlayVideoInfo info = getPlayVideoInfo();
        return info != null && info.isLocal;
    }

    /** The user switched the extra (Wi-Fi + 4G) channel on. */
    default boolean isMultiLinkEnabled() {
        return app.youku.extra.ExtraPlugin.isUserSet(app.env.AppEnv.getContext());
    }

    boolean isInitialized();

    int getAudioSessionId();

    void startPlayback();

    boolean isHlsLive();

    @Deprecated
    int setAudioCallback(AudioCallback audioCallback);
}
