// Stand-in for the native player engine (com.youku.alixplayer.AlixPlayer): one player whose
// playing is done by Android's MediaPlayer; it keeps the engine's state machine, player id,
// string parameters and local config the app reads back; a playlist's period plays from its start time.
package com.youku.alixplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.youku.alixplayer.instances.Aliplayer;
import com.youku.alixplayer.middleware.DefaultRenderMiddleware;
import com.youku.alixplayer.model.Period;
import com.youku.alixplayer.model.Playlist;
import com.youku.alixplayer.model.Source;

import lib.shared.alix.OnAdEventListener;
import lib.shared.alix.OnCurrentPositionChangeListener;
import lib.shared.alix.OnInfoListener;
import lib.shared.alix.OnLocalConfigCenterListener;
import lib.shared.alix.OnPlayerStateListener;
import lib.shared.alix.OnQualityChangeListener;
import lib.shared.alix.OnSeekCompleteListener;
import lib.shared.alix.OnVideoSizeChangedListener;
import playback.session.PlaylistEntry;

public class AlixPlayer implements IAlixPlayer {
    private static final String TAG = "AlixPlayer";

    private final Context context;
    private MediaPlayer mediaPlayer;
    private volatile State state = State.STATE_IDLE;
    private String playerId;
    private boolean reuse;
    private String dataSource;
    /** Where the period set as the data source starts (ms); the source is sought there once prepared. */
    private long startTime;
    private final SparseArray<String> parameters = new SparseArray<>();
    private final Map<String, String> localConfig = new HashMap<>();
    private final ILocalConfigCenter localConfigCenter = new ILocalConfigCenter() {
        @Override
        public void a(String namespace, String key, String value) {
            synchronized (localConfig) {
                localConfig.put(namespace + "/" + key, value);
            }
        }
    };

    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnInfoListener infoListener;

    private final List<OnPlayerStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<OnAdEventListener> adEventListeners = new CopyOnWriteArrayList<>();
    private final List<OnSeekCompleteListener> seekCompleteListeners = new CopyOnWriteArrayList<>();
    private final List<OnQualityChangeListener> qualityChangeListeners = new CopyOnWriteArrayList<>();
    private final List<OnInfoListener> engineInfoListeners = new CopyOnWriteArrayList<>();
    private final List<OnVideoSizeChangedListener> videoSizeListeners = new CopyOnWriteArrayList<>();
    private final List<DefaultRenderMiddleware> renderMiddlewares = new CopyOnWriteArrayList<>();
    private volatile OnCurrentPositionChangeListener positionListener;
    private volatile OnLocalConfigCenterListener localConfigListener;
    private volatile Aliplayer.OnPlayerHostUpdateListener hostUpdateListener;
    private volatile Aliplayer.a_2 p2pListener;
    private volatile IConfigCenter configCenter;
    private final Handler positionHandler = new Handler(Looper.getMainLooper());
    private final Runnable positionTick = new Runnable() {
        @Override
        public void run() {
            OnCurrentPositionChangeListener listener = positionListener;
            if (state != State.STATE_VIDEO_STARTED) {
                return;
            }
            if (listener != null) {
                listener.onPositionChange(getCurrentPosition());
            }
            positionHandler.postDelayed(this, 1000);
        }
    };

    public AlixPlayer(Context context) {
        this.context = context;
    }

    /** Moves to a new state and tells the state listeners; position ticks run while the video plays. */
    private void setState(State newState) {
        State old = state;
        state = newState;
        // Before the listeners, which may move the player on (prepared, then started) meanwhile.
        positionHandler.removeCallbacks(positionTick);
        if (newState == State.STATE_VIDEO_STARTED) {
            positionHandler.post(positionTick);
        }
        if (old != newState) {
            for (OnPlayerStateListener listener : stateListeners) {
                listener.onStateChange(old, newState);
            }
        }
    }

    /** Hears the source prepared (after the engine's own state change). */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    /** Hears the playback reach its end. */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
        player().setOnErrorListener(listener);
    }

    /** Hears playback info, e.g. MEDIA_INFO_VIDEO_RENDERING_START at the first frame. */
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        this.infoListener = listener;
        player();
    }

    private synchronized MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (startTime > 0) {
                        mp.seekTo((int) startTime);
                    }
                    setState(State.STATE_PREPARED);
                    if (preparedListener != null) {
                        preparedListener.onPrepared(mp);
                    }
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    for (OnInfoListener listener : engineInfoListeners) {
                        listener.onInfo(what, extra, 0, null);
                    }
                    return infoListener != null && infoListener.onInfo(mp, what, extra);
                }
            });
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    for (OnSeekCompleteListener listener : seekCompleteListeners) {
                        listener.onSeekComplete();
                    }
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    for (OnVideoSizeChangedListener listener : videoSizeListeners) {
                        listener.onVideoSizeChange(width, height);
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    setState(State.STATE_VIDEO_COMPLETED);
                    if (completionListener != null) {
                        completionListener.onCompletion(mp);
                    }
                }
            });
        }
        return mediaPlayer;
    }

    /** The url (or file path) to play next. */
    public void setDataSource(String url) {
        this.dataSource = url;
        this.startTime = 0;
        try {
            player().reset();
            player().setDataSource(url);
        } catch (Exception e) {
            Log.w(TAG, "bad data source " + url, e);
        }
    }

    /** A value the engine was told to keep ("tlogSession" ...). */
    public void putString(String key, String value) {
        localConfigCenter.a("player", key, value);
    }

    /** The value kept under namespace and key; else the local-config listener's, else the config center's answer; null when none. */
    public String getLocalConfig(String namespace, String key) {
        synchronized (localConfig) {
            String value = localConfig.get(namespace + "/" + key);
            if (value != null) {
                return value;
            }
        }
        OnLocalConfigCenterListener listener = localConfigListener;
        String value = listener != null ? listener.getLocalConfig(namespace, key, null) : null;
        IConfigCenter remote = configCenter;
        return value == null && remote != null ? remote.getConfig(namespace, key, null) : value;
    }

    /** Answers the engine's config look-ups that nothing was set for. */
    public void setOnLocalConfigCenterListener(OnLocalConfigCenterListener listener) {
        this.localConfigListener = listener;
    }

    /** Asked for the host of each URL before it is played. */
    public void setOnPlayerHostUpdateListener(Aliplayer.OnPlayerHostUpdateListener listener) {
        this.hostUpdateListener = listener;
    }

    /** Hears P2P events; the system player uses no P2P, so it is only kept. */
    public void setOnPlayerP2PListener(Aliplayer.a_2 listener) {
        this.p2pListener = listener;
    }

    /** Switches a live stream to the entry's playlist and prepares it. */
    public void switchLiveDataSource(PlaylistEntry entry) {
        setDataSource(entry);
        prepareAsync();
    }

    @Override
    public void setDataSource(PlaylistEntry entry) {
        Playlist playlist = entry == null ? null : (Playlist) entry.timeline;
        if (playlist == null) {
            Log.w(TAG, "setDataSource without a playlist");
            return;
        }
        Source first = null;
        long start = 0;
        for (Period period : playlist.getPeriodList()) {
            if (!period.getSourceList().isEmpty() && (first == null || period.getType() == 0)) {
                first = period.getSourceList().get(0);
                start = period.getStartTime();
                if (period.getType() == 0) {
                    break;
                }
            }
        }
        if (first == null) {
            Log.w(TAG, "setDataSource: the playlist has no source");
            return;
        }
        String url = first.getUrl();
        Aliplayer.OnPlayerHostUpdateListener hostListener = hostUpdateListener;
        if (hostListener != null && url != null && url.startsWith("http")) {
            String host = hostListener.getDomain(url, "");
            if (!TextUtils.isEmpty(host)) {
                url = Uri.parse(url).buildUpon().encodedAuthority(host).build().toString();
            }
        }
        setDataSource(url);
        startTime = start;
    }

    @Override
    public void addOnPlayerStateListener(OnPlayerStateListener listener) {
        stateListeners.add(listener);
    }

    /** No ads are played by the system player, so ad listeners are kept but never told. */
    @Override
    public void addOnAdEventListener(OnAdEventListener listener) {
        adEventListeners.add(listener);
    }

    @Override
    public void addOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListeners.add(listener);
    }

    /** The system player has no smooth quality switch, so these are kept but never told. */
    @Override
    public void addOnQualityChangeListener(OnQualityChangeListener listener) {
        qualityChangeListeners.add(listener);
    }

    @Override
    public void addOnInfoListener(OnInfoListener listener) {
        engineInfoListeners.add(listener);
        player();
    }

    @Override
    public void addOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeListeners.add(listener);
        player();
    }

    @Override
    public void setOnCurrentPostionChangeListener(OnCurrentPositionChangeListener listener) {
        this.positionListener = listener;
    }

    /** Frames of the system player are not handed out, so middlewares are kept but see no frame. */
    @Override
    public void addRenderMiddleware(DefaultRenderMiddleware middleware) {
        if (middleware != null) {
            renderMiddlewares.add(middleware);
        }
    }

    @Override
    public void removeRenderMiddleware(DefaultRenderMiddleware middleware) {
        renderMiddlewares.remove(middleware);
    }

    @Override
    public void setConfigCenter(IConfigCenter configCenter) {
        this.configCenter = configCenter;
    }

    /** The system player cannot fetch ahead; the source is fetched when it is played. */
    @Override
    public void preloadDataSource(app.preload.PreloadSource source, player.ups.cache.PreloadCallback callback) {
        Log.i(TAG, "preload not supported by the system player: " + (source != null ? source.vid : null));
    }

    /** No ads are played by this engine. */
    @Override
    public void addPostAd(Period period) {
    }

    public void setReuse(boolean reuse) {
        this.reuse = reuse;
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    @Override
    public ILocalConfigCenter getLocalConfigCenter() {
        return localConfigCenter;
    }

    @Override
    public String getPlayerId() {
        return playerId;
    }

    @Override
    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    @Override
    public boolean isReuse() {
        return reuse;
    }

    @Override
    public void setDisplay(Surface surface) {
        player().setSurface(surface);
    }

    @Override
    public void prepareAsync() {
        if (dataSource == null) {
            Log.w(TAG, "prepareAsync without a data source");
            return;
        }
        try {
            player().prepareAsync();
        } catch (IllegalStateException e) {
            Log.w(TAG, "prepareAsync in state " + state, e);
        }
    }

    @Override
    public void start() {
        try {
            player().start();
            setState(State.STATE_VIDEO_STARTED);
        } catch (IllegalStateException e) {
            Log.w(TAG, "start in state " + state, e);
        }
    }

    @Override
    public void pause() {
        try {
            player().pause();
            setState(State.STATE_VIDEO_PAUSED);
        } catch (IllegalStateException e) {
            Log.w(TAG, "pause in state " + state, e);
        }
    }

    @Override
    public void stop() {
        try {
            player().stop();
        } catch (IllegalStateException e) {
            Log.w(TAG, "stop in state " + state, e);
        }
        setState(State.STATE_STOPPED);
    }

    @Override
    public synchronized void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        setState(State.STATE_RELEASED);
    }

    /** Back to idle with no source, ready for another play (a pooled player is reset so). */
    public synchronized void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        dataSource = null;
        setState(State.STATE_IDLE);
    }

    @Override
    public void seekTo(int positionMs, int mode) {
        try {
            player().seekTo(positionMs);
        } catch (IllegalStateException e) {
            Log.w(TAG, "seekTo in state " + state, e);
        }
    }

    @Override
    public int getDuration() {
        try {
            return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /** Volume of both channels, 0 (silent) to 1 (full). */
    public void setVolume(float volume) {
        player().setVolume(volume, volume);
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** The position of the given kind; the system player has the one (normal) position. */
    @Override
    public long getCurrentPosition(com.youku.alixplayer.instances.Aliplayer.PositionType type) {
        return getCurrentPosition();
    }

    /**
     * The engine's render size for the view; the system player scales the video to its surface
     * itself, so there is nothing to change here.
     */
    public void changeVideoSize(int width, int height) {
    }

    public int getCurrentPosition() {
        try {
            return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public int getCurrentRenderType() {
        return 0;
    }

    @Override
    public String getParameterString(int key) {
        synchronized (parameters) {
            return parameters.get(key);
        }
    }

    @Override
    public void setParameterString(int key, String value) {
        synchronized (parameters) {
            parameters.put(key, value);
        }
    }

    @Override
    public String getPlayerInfoByKey(int key) {
        return getParameterString(key);
    }

    @Override
    public String getGlobalInfoByKey(int key) {
        return getParameterString(key);
    }

    @Override
    public void setPlaybackParam(int key, String value) {
        setParameterString(key, value);
    }

    @Override
    public Object getHitPreloadMediaSource() {
        return null;
    }

    @Override
    public void setAudioInfo(int type, int value) {
        setParameterString(type, String.valueOf(value));
    }

    @Override
    public void enableVoice(int enable) {
        float volume = enable != 0 ? 1f : 0f;
        player().setVolume(volume, volume);
    }

    @Override
    public void skipAd(int type) {
        // No ads are played by this engine.
    }

    @Override
    public void setVideoSuperResolution(int mode) {
        // MediaPlayer has no super resolution.
    }

    @Override
    public void setVideoRendCutMode(int mode, float x, float y) {
        // MediaPlayer renders the whole frame.
    }

    @Override
    public void setLaifengTSMode(int mode) {
        // Only the native engine reads live TS modes.
    }

    @Override
    public void setIsLoopPlay(boolean loop) {
        player().setLooping(loop);
    }
}
