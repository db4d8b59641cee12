package game.adapter;

import com.youku.gameengine.adapter.IMessageListener;

/**
 * Video player contract: data source, preparation, playback control, volume, speed, request
 * headers and message listeners. Times passed to seekTo are milliseconds.
 */
public interface Player {
    void setLooping(boolean looping);

    void setBufferDuration(int bufferMs);

    void prepare();

    int getDuration();

    int getCurrentPosition();

    void setDataSource(String url);

    void seekTo(int msec);

    void start();

    void pause();

    void release();

    boolean isPlaying();

    void setVolume(float volume);

    void setPlaySpeed(double speed);

    void setMute(boolean value);

    boolean isMuted();

    void addMessageListener(IMessageListener l);

    void removeMessageListener(IMessageListener l);

    void setOption(String category, String name);

    void setCookie(String cookie);

    void setReferer(String referer);

    void setHeader(String header, String value);

    boolean isPrepared();

    float getVolume();

    double getPlaySpeed();

    int getVideoHeight();

    int getVideoWidth();

    String getUrl();
}
