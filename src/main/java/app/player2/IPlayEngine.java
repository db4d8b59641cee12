package app.player2;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import com.youku.alixplayer.Reporter;
import com.youku.alixplayer.model.Period;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.playerservice.PlayEventListener;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.uplayer.AudioCallback;
import app.core.player.data.VideoUrlInfo;
import app.player.proxy.ScreenShotListener;
import playback.session.VideoInfoAccessor;
import app.player2.model.BasicVideoInfo;
import lib.player.sdk.stream.StreamInfo;
import app.player2.tracking.MelroVikTracker;
import java.util.Map;

/**
 * What a player engine offers: the calls PlayerFlow answers by sending the player bus events.
 */
public interface IPlayEngine {
    void addEventListener(PlayEventListener playEventListener);

    VideoInfoAccessor getMediaInfo();

    boolean isBuffering();

    void setStreamType(int streamType);

    void setPlayerConfig(CoverListener coverListener);

    void prepare();

    void reset();

    void setPlayerCallback(ScreenShotListener screenShotListener);

    VideoInfoRequest getPlayerInfo();

    void setMute(boolean muted);

    VideoParams getPlayParams();

    float getBrightness();

    void enqueueTask(Interceptor<Void> voidPlayCallback);

    void setVideoInfo(PlayVideoInfo request);

    void setSurfaceView(SurfaceView surfaceView);

    int setOptions(Map<String, String> options);

    void setOption(String key, String value);

    boolean isSeeking();

    void changeLanguage(String langCode, String langName);

    int getDecodeType();

    void setSubtitleEnabled(int quality, boolean enable);

    void queryInfo(Interceptor<Map<String, Object>> active);

    void seekToPeriod(Period period);

    boolean isLive();

    Object getExtra(String extra);

    void startPlayback();

    MelroVikTracker getRenderer();

    void updateVideoInfo(OPVideoInfo opVideoInfo);

    void doOnRelease(Interceptor<Void> voidPlayCallback);

    void setAutoPlay(boolean bool);

    void changeVideoSize(int width, int height);

    double getCurrentSpeed();

    void seekToMs(long time);

    void destroy();

    void setAudioTrack(int time);

    void setHardwareDecode(boolean flag);

    void enableVoice(int enable);

    void clearBuffer();

    void setExtraParam(String key, Object value);

    void setBrightness(float brightness);

    int getLoadingPercent();

    double getAvgVideoBitrate();

    int getCurrentPosition();

    int getCurrentState();

    float getCurrentZoomScale();

    int getDuration();

    String getGlobalInfoByKey(int key);

    String getParameterString(int key);

    String getPlayerInfoByKey(int key);

    View getPlayerView();

    <T> T getProperty(String key);

    int getVideoHeight();

    SdkVideoInfo getVideoInfo();

    int getVideoWidth();

    float getVolume();

    void showZoomPickWindow(int width, float height, float rgba, float summary, float startTime);

    int getAudioSessionId();

    void clearCache();

    void queryIntValue(Interceptor<Integer> active);

    boolean isPlaying();

    PlayStateListener getPlayerStats();

    void setEventReporter(EventReporter changed);

    void setSpeedTier(int tier);

    boolean isInitialized();

    void restart();

    int openSource(String filePath, int start, int width, String tag, int frequency, int height, int mode);

    void notifyEvent(String action, Bundle on);

    int getLastErrorCode();

    BasicVideoInfo getSubtitleTrack();

    void removeEventListener(PlayEventListener playEventListener);

    void onComplete();

    void onError(int i, int i1);

    void setBufferSize(int size);

    VideoUrlInfo getLegacyInfo();

    void pause();

    void preloadDataSource(Player player, Marker configuration);

    int getStreamCount();

    void setSeekMode(int mode);

    float querySixDofAngle();

    PlaylistProvider getStatistics();

    void setScaleType(int frequency);

    void release();

    void replay();

    void setRenderSize(int width, int height);

    void setTextureListener(TextureView.SurfaceTextureListener listener);

    int screenShotMultiFramesBegin(String filePath, int start, int width, Period period, int frequency, int height, int mode);

    int screenShotMultiFramesEnd(int interval, int logoWidth, int frequency, int height, int count, Map<String, String> heightInterval);

    void seekTo(int time);

    void setAudioEnhance(boolean flag);

    void setBinocularMode(boolean value);

    int setColorBlindType(int time, int value);

    int setFilter(int quality, Map<String, String> mode);

    void setLaifengTSMode(int times);

    void setLiveSEIGettingMode(boolean flag);

    void setNightMode(int mode);

    void setPlaySpeed(double speed);

    void setPlaybackParam(int srcWidth, String params);

    void setRenderVideo(boolean isRenderVide);

    void setRotationMatrix(int length, float[] rotationMatrix);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setTcConfigParam(int times);

    void setVideoRendMove(float moveToX, float moveToY);

    void setVolume(float volume);

    void setZoom(int type, double ratio, double x, double y);

    void start();

    void stop();

    boolean isCompleted();

    void setRetryCount(int count);

    void setVideoInfoCache(SdkVideoInfo nativeVideoInfo);

    void queryTrack(Interceptor<StreamInfo> query);

    void runOnReady(Interceptor<Void> interceptor);

    Reporter getReporter();

    VideoInfoRequest.Listener getPlayerState();

    PlayVideoInfo getCurrentVideoInfo();

    boolean isSeekable();

    int getCachePosition();

    void flush();

    boolean isMuted();

    int setAudioCallback(AudioCallback audioCallback);

    int getBitrate();

    void setVideoSuperResolution(int time);

    String getCurrentUrl();

    @Deprecated
    int screenShotOneFrame(AssetManager assetManager, String outPath, int outWidth, int outHeight, int outFmt, String logoPath, int logoWidth, int logoHeight, int logoLeft, int logoTop);

    @Deprecated
    void setVideoRendCutMode(int mode, float xorpct, float yoffset);
}
