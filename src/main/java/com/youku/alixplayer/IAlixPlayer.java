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

    /** Plays the entry's playlist (its first video period's first source). */
    void setDataSource(playback.session.PlaylistEntry entry);

    /** Position (ms) of the given kind. */
    long getCurrentPosition(com.youku.alixplayer.instances.Aliplayer.PositionType type);

    void addOnPlayerStateListener(lib.shared.alix.OnPlayerStateListener listener);

    void addOnAdEventListener(lib.shared.alix.OnAdEventListener listener);

    void addOnSeekCompleteListener(lib.shared.alix.OnSeekCompleteListener listener);

    void addOnQualityChangeListener(lib.shared.alix.OnQualityChangeListener listener);

    void addOnInfoListener(lib.shared.alix.OnInfoListener listener);

    void addOnVideoSizeChangedListener(lib.shared.alix.OnVideoSizeChangedListener listener);

    /** The listener told of the playback position about once a second while playing. */
    void setOnCurrentPostionChangeListener(lib.shared.alix.OnCurrentPositionChangeListener listener);

    void addRenderMiddleware(com.youku.alixplayer.middleware.DefaultRenderMiddleware middleware);

    void removeRenderMiddleware(com.youku.alixplayer.middleware.DefaultRenderMiddleware middleware);

    void setConfigCenter(IConfigCenter configCenter);

    /** Asks the engine to fetch the start of a source ahead of its play. */
    void preloadDataSource(app.preload.PreloadSource source, player.ups.cache.PreloadCallback callback);

    /** Appends a post-roll ad period to the playing playlist. */
    void addPostAd(com.youku.alixplayer.model.Period period);
}
