package com.youku.alixplayer;

import android.view.Surface;

/** The media player engine: one player, its display, its state and its info values. */
public interface IAlixPlayer {

    /** Where the player is in its life, including the ad and preview stages around the video. */
    enum State {
        STATE_IDLE,
        STATE_PREPARED,
        STATE_PRE_AD_STARTED,
        STATE_PRE_AD_PAUSED,
        STATE_PRE_VIP_STARTED,
        STATE_PRE_VIP_PAUSED,
        STATE_VIDEO_STARTED,
        STATE_VIDEO_PAUSED,
        STATE_MID_AD_STARTED,
        STATE_MID_AD_PAUSED,
        STATE_VIDEO_COMPLETED,
        STATE_POST_AD_STARTED,
        STATE_POST_AD_PAUSED,
        STATE_POST_AD_COMPLETED,
        STATE_STOPPED,
        STATE_RELEASED
    }

    State getCurrentState();

    ILocalConfigCenter getLocalConfigCenter();

    String getPlayerId();

    void setPlayerId(String playerId);

    /** Whether this player is kept for reuse after a play ends. */
    boolean isReuse();

    void setDisplay(Surface surface);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(int positionMs, int mode);

    int getDuration();

    int getVideoWidth();

    int getCurrentRenderType();

    String getParameterString(int key);

    void setParameterString(int key, String value);

    String getPlayerInfoByKey(int key);

    String getGlobalInfoByKey(int key);

    void setPlaybackParam(int key, String value);

    /** The preloaded source the current play reused, or null. */
    Object getHitPreloadMediaSource();

    void setAudioInfo(int type, int value);

    void enableVoice(int enable);

    void skipAd(int type);

    void setVideoSuperResolution(int mode);

    void setVideoRendCutMode(int mode, float x, float y);

    void setLaifengTSMode(int mode);

    void setIsLoopPlay(boolean loop);
}
