package com.youku.playerservice;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.media.player.info.BasicVideoInfo;
import app.placeholder.PlaceholderMarker;
import app.player2.Interceptor;
import app.player2.InterceptorChain;
import app.player2.VideoInfoRequest;
import app.player2.VideoParams;
import app.core.service.proxy.InfoProxy;
import app.player2.tracking.MelroVikTracker;
import app.video.playback.error.GoPlayException;
import app.youku.service.SessionContext;
import lib.shared.service.InfoMessageHandler;
import lib.shared.service.track.PlayTracker;
import playback.session.VideoInfoAccessor;

import com.youku.alixplayer.IAlixPlayer;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.player.BaseMediaPlayer2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.youku.alixplayer.Reporter;
import com.youku.alixplayer.model.Period;
import com.youku.uplayer.AudioCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.core.framework.remote.api.callback.PlayerCallback;
import app.player.helpers.PlayerPrefs;
import app.player.playinfo.PlaySession;
import app.player2.EventReporter;
import app.player2.PlayStateListener;
import app.player2.stats.PlayerStatistics;
import app.player2.stream.StreamList;
import app.preload.PreloadSource;
import c.q0.u2.api.app.preload.PreloadConfig;
import lib.player.sdk.stream.StreamInfo;

/**
 * The player core shared by the players: it keeps the current request and its video info, asks
 * for the video info through the session's request factory, hands the result to the media player
 * and tells the listeners of every step. Subclasses hook into the steps by overriding them.
 */
public abstract class BasePlayerImpl implements InfoMessageHandler, lib.shared.callback.OnPositionUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener, lib.shared.callback.OnSpeedUpdateListener {
    public static String logTag = "YKPlayer-BasePlayer";

    public final Context context;
    public final SessionContext sessionContext;
    public final BaseMediaPlayer2 mediaPlayer;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final InfoProxy infoProxy = new InfoProxy(this);
    /** Sends the player's events to the statistics plugins registered with it. */
    public final app.player.core.quality.QualityAdapter eventDispatcher = new app.player.core.quality.QualityAdapter();
    /** Sends the player's track events ("onePlay" ...) to the statistics plugins listening to them. */
    public final app.player2.TrackEventManager trackEventManager = new app.player2.TrackEventManager();
    /** Times (ms) of the steps of the current start, e.g. "requestEndTs". */
    public PlayTracker timeRecorder = new PlayTracker();
    /** The info of the media player's current play; replaced for each new video info. */
    public VideoInfoAccessor videoSession;
    public PlayVideoInfo currentPlayInfo;
    public SdkVideoInfo videoInfo;
    /** The minimal info the first slice started with, before the full info arrived. */
    public BasicVideoInfo currentVideoInfo;
    /** Url (or playlist) the full info resolved for the stream the first slice started with. */
    public String pendingUrl;
    public boolean midAdPending;
    public boolean postAdPending;
    public boolean realVideoStarted;
    public boolean realVideoRequesting;
    public boolean mainDataRequested;
    public boolean skipPreload;
    public boolean screenOnWhilePlaying;
    public double playSpeed = 1.0;
    public int videoWidth;
    public int videoHeight;
    public final List<Interceptor<Integer>> seekInterceptors = new CopyOnWriteArrayList<>();
    /** Interceptors the full video info passes before it becomes current (e.g. the offline pre-roll ad). */
    public final List<Interceptor<SdkVideoInfo>> videoInfoInterceptors = new CopyOnWriteArrayList<>();

    /** A player not yet given a context, with default params; its media player gets none either. */
    protected BasePlayerImpl() {
        this(null, new VideoParams());
    }

    public BasePlayerImpl(Context context, VideoParams params) {
        this.context = context;
        this.sessionContext = new SessionContext(params);
        this.mediaPlayer = new BaseMediaPlayer2(context);
        this.mediaPlayer.mediaSource = params;
        this.mediaPlayer.mOnInfoMessageListener = this;
        this.mediaPlayer.mOnPositionUpdateListener = this;
        this.mediaPlayer.mOnCompletionListener = this;
        this.mediaPlayer.mOnVideoSizeChangedListener = this;
        this.mediaPlayer.mOnSpeedUpdateListener = this;
    }

    /** The first slice is preloaded only when neither the request nor the source forbids it. */
    public static boolean isSource24(BasePlayerImpl player) {
        return player.sessionContext.params != null && player.sessionContext.params.sourceType == 24;
    }

    /** True when the TS of this info must not be fetched ahead: no stream, no first slice, or a live stream. */
    public static boolean shouldPreloadTs(BasePlayerImpl player, SdkVideoInfo info) {
        return info == null || info.currentStream == null || TextUtils.isEmpty(info.currentStream.firstSlice)
                || info.isLive;
    }

    /** Hands the first slice of the current stream to the engine so that it starts fetching it with the playlist. */
    public static void preloadFirstSlice(SdkVideoInfo info, MelroVikTracker tracker) {
        if (info == null || info.currentStream == null || info.playInfo == null) {
            return;
        }
        String firstSlice = info.currentStream.firstSlice;
        if (!TextUtils.isEmpty(firstSlice)) {
            info.playInfo.extras.put("start_TS_url", firstSlice);
            if (tracker != null) {
                tracker.mark("preloadFirstSlice");
            }
        }
    }

    public void addPlayEventListener(PlayEventListener listener) {
        if (listener != null && !sessionContext.listeners.contains(listener)) {
            sessionContext.listeners.add(listener);
        }
    }

    /** Adds an interceptor every play request passes before it goes on (see startPlayVideo). */
    public void addPlayerListener(Interceptor<PlayVideoInfo> interceptor) {
        if (interceptor != null && !sessionContext.interceptorList.contains(interceptor)) {
            sessionContext.interceptorList.add(interceptor);
        }
    }

    public void removePlayEventListener(PlayEventListener listener) {
        sessionContext.listeners.remove(listener);
    }

    public void clearAllListeners() {
        sessionContext.listeners.clear();
    }

    public void logMelroVik(String text) {
        Log.d(logTag, "[MelroVik] " + text);
    }

    public void logFlow(String text) {
        Log.i(logTag, "[flow] " + text);
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** True when the current request plays from local storage, so nothing is fetched ahead. */
    public boolean currentRequest() {
        return isOfflineMode();
    }

    public boolean isOfflineMode() {
        PlayVideoInfo info = currentPlayInfo;
        return info != null && (info.isLocal || info.cacheEnabled);
    }

    public PlayTracker getTimeRecorder() {
        return timeRecorder;
    }

    public SdkVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public MelroVikTracker getRenderer() {
        return sessionContext.melroVikTracker;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Starts a new request: the play in progress stops (the media player starts a new playlist
     * only once stopped), listeners are told, then the video info is asked for.
     */
    public void setVideoInfo(PlayVideoInfo playVideoInfo) {
        engineReleased = false;
        mediaPlayer.stop();
        currentPlayInfo = playVideoInfo;
        realVideoStarted = false;
        midAdPending = false;
        postAdPending = false;
        pendingUrl = null;
        timeRecorder = new PlayTracker();
        timeRecorder.putTimestamp("playTs", System.currentTimeMillis());
        logMelroVik("setVideoInfo " + playVideoInfo.vid);
        for (PlayEventListener listener : sessionContext.listeners) {
            listener.onNewRequest(playVideoInfo);
        }
        startPlayVideo(playVideoInfo);
    }

    /** Hook: true when the subclass already has the info for this request and delivered it. */
    public boolean shouldSkipSmoothSwitch(PlayVideoInfo playVideoInfo) {
        return false;
    }

    /** Asks the session's request factory for the video info, through the interceptor chain. */
    public void startPlayVideo(PlayVideoInfo playVideoInfo) {
        if (shouldSkipSmoothSwitch(playVideoInfo)) {
            return;
        }
        if (playVideoInfo.isLocal) {
            // A local file is played from its path as it is: no play info is asked for.
            SdkVideoInfo localInfo = new SdkVideoInfo(playVideoInfo);
            localInfo.localUrl = playVideoInfo.localPath;
            localInfo.currentStream = new StreamInfo();
            localInfo.currentStream.m3u8Url = playVideoInfo.localPath;
            onGetVideoInfoSuccess(localInfo);
            return;
        }
        VideoInfoRequest.Listener factory = sessionContext.requestFactory;
        if (factory == null) {
            logMelroVik("no request factory, request dropped");
            return;
        }
        VideoInfoRequest request = factory.createRequest(playVideoInfo);
        if (sessionContext.actionListener != null) {
            sessionContext.actionListener.run();
        }
        List<Interceptor<PlayVideoInfo>> interceptors = new ArrayList<>();
        for (Interceptor interceptor : sessionContext.interceptorList) {
            interceptors.add(interceptor);
        }
        interceptors.add(new VideoInfoInterceptor(this, request, playVideoInfo, System.identityHashCode(sessionContext)));
        new InterceptorChain<>(interceptors, 0, playVideoInfo).proceed();
    }

    /** Replaces the info the media player plays from, without restarting it. */
    public void updateVideoInfo(SdkVideoInfo info) {
        videoInfo = info;
        if (info.playInfo == null) {
            info.playInfo = currentPlayInfo;
        }
        VideoInfoAccessor session = new VideoInfoAccessor(info);
        session.playVideoInfo = info.playInfo;
        videoSession = session;
        mediaPlayer.playVideoInfoHolder = session;
    }

    /**
     * The full info arrived: it goes through the video info interceptors, then it becomes the
     * current info and the media player starts.
     */
    public void onGetVideoInfoSuccess(SdkVideoInfo info) {
        if (!videoInfoInterceptors.isEmpty()) {
            List<Interceptor<SdkVideoInfo>> interceptors = new ArrayList<>(videoInfoInterceptors);
            interceptors.add(new Interceptor<SdkVideoInfo>() {
                @Override
                public void intercept(InterceptorChain<SdkVideoInfo> chain) {
                    deliverVideoInfo(chain.getParam());
                }
            });
            new InterceptorChain<>(interceptors, 0, info).proceed();
            return;
        }
        deliverVideoInfo(info);
    }

    /** The info passed the interceptors: it becomes the current info and the media player starts. */
    public void deliverVideoInfo(SdkVideoInfo info) {
        updateVideoInfo(info);
        sessionContext.melroVikTracker.mark("videoInfoSuccess");
        for (PlayEventListener listener : sessionContext.listeners) {
            listener.onGetVideoInfoSuccess(info);
        }
        mediaPlayer.start();
    }

    public void onGetVideoInfoFailed(GoPlayException e) {
        logMelroVik("onGetVideoInfoFailed " + e);
        for (PlayEventListener listener : sessionContext.listeners) {
            listener.onGetVideoInfoFailed(e);
        }
    }

    /** A partial info with a playable stream: the player starts on it before the full info arrives. */
    public void applyPrerequisiteVideoInfo(SdkVideoInfo info) {
        updateVideoInfo(info);
        sessionContext.melroVikTracker.mark("prerequisiteStart");
        mediaPlayer.start();
    }

    /** The minimal info of the first slice: the player starts on the slice alone. */
    public void onFirstVideoInfo(BasicVideoInfo basicVideoInfo) {
        currentVideoInfo = basicVideoInfo;
        VideoInfoAccessor session = new VideoInfoAccessor(basicVideoInfo);
        session.playVideoInfo = currentPlayInfo;
        videoSession = session;
        mediaPlayer.playVideoInfoHolder = session;
        mediaPlayer.start();
    }

    public void onMultiVideoInfo(SdkVideoInfo info) {
        updateVideoInfo(info);
    }

    public void onSecondVideoInfo(SdkVideoInfo info) {
        updateVideoInfo(info);
    }

    /** The full info matched the started first slice: the rest of the video goes on from pendingUrl. */
    public void applyPlaybackParams(SdkVideoInfo info) {
        updateVideoInfo(info);
        realVideoRequesting = false;
        if (!TextUtils.isEmpty(pendingUrl)) {
            mediaPlayer.setPlaybackParam(510, pendingUrl);
        }
        logMelroVik("applyPlaybackParams " + pendingUrl);
    }

    public boolean onError(PlaceholderMarker marker, Message message) {
        logMelroVik("onError what=" + message.what + " arg1=" + message.arg1);
        boolean handled = false;
        for (PlayEventListener listener : sessionContext.listeners) {
            handled |= listener.onError(marker, message);
        }
        return handled;
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        boolean handled = false;
        for (PlayEventListener listener : sessionContext.listeners) {
            handled |= listener.onError(mp, what, extra);
        }
        return handled;
    }

    public void onInfo(int what, int extra1, int extra2, Object extra3, long errorPos) {
        for (PlayEventListener listener : sessionContext.listeners) {
            listener.onInfo(what, extra1, extra2, extra3, errorPos);
        }
    }

    /** The media player's info messages (from its own thread too) reach onInfo on the main thread. */
    @Override
    public void handleInfo(Message msg, final long time) {
        final Message info = Message.obtain(msg);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onInfo(info.what, info.arg1, info.arg2, info.obj, time);
            }
        });
    }

    /** The media player's position ticks (on the main thread) reach the listeners with the duration. */
    @Override
    public void onCurrentPositionUpdate(int position, int extra) {
        for (PlayEventListener listener : sessionContext.listeners) {
            listener.onCurrentPositionUpdate(position, getDuration());
        }
    }

    public void onRealVideoStart() {
        realVideoStarted = true;
        sessionContext.melroVikTracker.mark("realVideoStart");
        for (PlayEventListener listener : sessionContext.listeners) {
            listener.onRealVideoStart();
        }
        PlayerSettings.runAll(settings.readyTasks);
    }

    public boolean onStartPlayAD(int index) {
        boolean handled = false;
        for (PlayEventListener listener : sessionContext.listeners) {
            handled |= listener.onStartPlayAD(index);
        }
        return handled;
    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        for (PlayEventListener listener : sessionContext.listeners) {
            listener.onVideoSizeChanged(mp, width, height);
        }
    }

    /** Actions sent by name: the subtitle library path and the audio route. */
    public void handleAction(String action, Bundle bundle) {
        if ("setSubtitleSo".equals(action)) {
            String soPath = bundle.getString("so_path");
            if (soPath != null) {
                mediaPlayer.setPlaybackParam(190, soPath);
            }
        } else if ("setCronetSo".equals(action)) {
            mediaPlayer.mCronetSoPath = bundle.getString("so_path", mediaPlayer.mCronetSoPath);
        } else if ("setAudioInfo".equals(action)) {
            IAlixPlayer alix = mediaPlayer.alixPlayer;
            if (alix != null) {
                alix.setAudioInfo(bundle.getInt("mode"), bundle.getInt("latency"));
            }
        } else {
            logMelroVik("handleAction unknown " + action);
        }
    }

    public void setPlayerOption(int key, String value) {
        mediaPlayer.setPlaybackParam(key, value);
    }

    public void setSubtitleVisible(boolean visible) {
        if (visible) {
            mediaPlayer.startAliSubtitle();
        } else {
            mediaPlayer.stopAliSubtitle();
        }
    }

    public void start() {
        settings.completed = false;
        mediaPlayer.start();
        for (PlayEventListener listener : sessionContext.listeners) {
            listener.onStart();
        }
    }

    public void pause() {
        mediaPlayer.pause();
        for (PlayEventListener listener : sessionContext.listeners) {
            listener.onPause();
        }
    }

    public void stop() {
        realVideoStarted = false;
        mediaPlayer.stop();
    }

    /** Interceptors asked, in order, before each seek; one that does not proceed stops the seek. */
    public void addSeekInterceptor(Interceptor<Integer> interceptor) {
        seekInterceptors.add(interceptor);
    }

    public void seekTo(int position) {
        List<Interceptor<Integer>> chain = new ArrayList<>(seekInterceptors);
        chain.add(new Interceptor<Integer>() {
            @Override
            public void intercept(InterceptorChain<Integer> seekChain) {
                IAlixPlayer alix = mediaPlayer.alixPlayer;
                if (alix != null) {
                    alix.seekTo(seekChain.getParam(), 0);
                }
                for (PlayEventListener listener : sessionContext.listeners) {
                    listener.onSeekTo();
                }
            }
        });
        new InterceptorChain<>(chain, 0, position).proceed();
    }

    /** Seeks to the nearest key frame, which is quicker than an exact seek. */
    public void seekToFast(int position) {
        IAlixPlayer alix = mediaPlayer.alixPlayer;
        if (alix != null) {
            alix.seekTo(position, 1);
        }
        for (PlayEventListener listener : sessionContext.listeners) {
            listener.onSeekTo();
        }
    }

    public void setPlaySpeed(double speed) {
        playSpeed = speed;
        logMelroVik("setPlaySpeed " + speed);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
    }

    /** How far the player's release has got: 0 not released, 1 released, 2 destroyed. */
    public volatile int releaseState;
    /** The engine of the current play is released; a new play (setVideoInfo, prepare) clears it. */
    private volatile boolean engineReleased;

    public int getReleaseState() {
        return releaseState;
    }

    public void release() {
        if (engineReleased) {
            return;
        }
        engineReleased = true;
        // The listeners hear the release while the play still stands (its position: the play history).
        for (PlayEventListener listener : sessionContext.listeners) {
            listener.onRelease();
        }
        stop();
        IAlixPlayer alix = mediaPlayer.alixPlayer;
        if (alix != null) {
            alix.release();
        }
        releaseState = 1;
        PlayerSettings.runAll(settings.releaseTasks);
    }

    public void destroy() {
        release();
        detachSurfaceCallback();
        mainHandler.removeCallbacksAndMessages(null);
        releaseState = 2;
        for (PlayEventListener listener : sessionContext.listeners) {
            listener.onPlayerDestroy();
        }
        clearAllListeners();
    }

    /** Plays as a card of a feed rather than as a page's video. */
    public boolean feedMode;

    public void setFeedMode(boolean feedMode) {
        this.feedMode = feedMode;
    }

    public boolean isFeedsMode() {
        return feedMode;
    }

    /** Settings of this player that its calls keep (the Player interface's state). */
    public final PlayerSettings settings = new PlayerSettings();

    public void addEventListener(PlayEventListener listener) {
        addPlayEventListener(listener);
    }

    public void removeEventListener(PlayEventListener listener) {
        removePlayEventListener(listener);
    }

    public PlaySession getPlaySession() {
        return settings.playSession;
    }

    public boolean isSeeking() {
        return mediaPlayer.mPlayerState == BaseMediaPlayer2.STATE.SEEK_TO;
    }

    public void setRetryCount(int retryCount) {
        settings.retryCount = retryCount;
    }

    public void setPlayerCallback(PlayerCallback callback) {
        settings.playerCallback = callback;
    }

    /** Drops the buffered data by seeking to where the player is. */
    public void clearBuffer() {
        flush();
    }

    /** Deletes the files of the player's disk cache. */
    public void clearCache() {
        if (context != null) {
            PlayerSettings.deleteAll(new File(context.getCacheDir(), PlayerSettings.CACHE_DIR));
        }
    }

    public void setEventReporter(EventReporter eventReporter) {
        settings.eventReporter = eventReporter;
    }

    /** The request for the current play's video info, from the session's request factory. */
    public VideoInfoRequest getPlayerInfo() {
        VideoInfoRequest.Listener factory = sessionContext.requestFactory;
        return factory != null && currentPlayInfo != null ? factory.createRequest(currentPlayInfo) : null;
    }

    public void setMute(boolean mute) {
        settings.muted = mute;
        enableVoice(mute ? 0 : 1);
    }

    public boolean isMuted() {
        return settings.muted;
    }

    public VideoParams getPlayParams() {
        return sessionContext.params;
    }

    public float getBrightness() {
        return settings.brightness;
    }

    public void setBrightness(float brightness) {
        settings.brightness = brightness;
    }

    /** Cancels the task last queued with enqueueTask while it has not run; null when none waits. */
    public volatile android.os.CancellationSignal pendingTask;

    public android.os.CancellationSignal getPendingTask() {
        return pendingTask;
    }

    /** Runs the task on the main thread, unless it is cancelled (see getPendingTask) before. */
    public void enqueueTask(final Interceptor<Void> pendingTask) {
        final android.os.CancellationSignal signal = new android.os.CancellationSignal();
        this.pendingTask = signal;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (BasePlayerImpl.this.pendingTask == signal) {
                    BasePlayerImpl.this.pendingTask = null;
                }
                if (!signal.isCanceled()) {
                    PlayerSettings.run(pendingTask);
                }
            }
        });
    }

    /** Runs the task now when the real video has started, else when it starts. */
    public void runOnReady(Interceptor<Void> pendingTask) {
        if (realVideoStarted) {
            PlayerSettings.run(pendingTask);
        } else {
            settings.readyTasks.add(pendingTask);
        }
    }

    /** Runs the task when the player is released. */
    public void doOnRelease(Interceptor<Void> pendingTask) {
        settings.releaseTasks.add(pendingTask);
    }

    /** Shows the video on the view's surface. */
    public void setSurfaceView(SurfaceView surfaceView) {
        detachSurfaceCallback();
        settings.playerView = surfaceView;
        if (surfaceView != null) {
            surfaceHolder = surfaceView.getHolder();
            surfaceCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    mediaPlayer.surfaceCreated(holder);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    mediaPlayer.surfaceChanged(holder, format, width, height);
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    mediaPlayer.surfaceDestroyed(holder);
                }
            };
            surfaceHolder.addCallback(surfaceCallback);
        }
    }

    private SurfaceHolder surfaceHolder;
    private SurfaceHolder.Callback surfaceCallback;

    private void detachSurfaceCallback() {
        if (surfaceHolder != null && surfaceCallback != null) {
            surfaceHolder.removeCallback(surfaceCallback);
        }
        surfaceHolder = null;
        surfaceCallback = null;
    }

    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener surfaceTextureListener) {
        mediaPlayer.onTrackDataInited = surfaceTextureListener;
    }

    public View getPlayerView() {
        return settings.playerView;
    }

    /** Options are kept for the next requests; returns 0. */
    public int setOptions(Map<String, String> options) {
        if (options != null) {
            for (Map.Entry<String, String> option : options.entrySet()) {
                setOption(option.getKey(), option.getValue());
            }
        }
        return 0;
    }

    public void setOption(String name, String value) {
        if (name == null) {
            return;
        }
        if (value == null) {
            settings.options.remove(name);
        } else {
            settings.options.put(name, value);
        }
        if (currentPlayInfo != null && value != null) {
            currentPlayInfo.stringParams.put(name, value);
        }
    }

    public void setParameter(String key, String value) {
        setOption(key, value);
    }

    /** Bit rate (kbit/s) of the stream playing; 0 when none. */
    public int getBitrate() {
        SdkVideoInfo info = videoInfo;
        return info != null && info.currentStream != null ? (int) (info.currentStream.bitRate / 1000L) : 0;
    }

    public double getAvgVideoBitrate() {
        return getBitrate();
    }

    public void setSubtitleEnabled(int index, boolean enabled) {
        setSubtitleVisible(enabled);
    }

    /** Hands the callback the position, duration, picture size and state of the player. */
    public void queryInfo(Interceptor<Map<String, Object>> callback) {
        Map<String, Object> info = new HashMap<>();
        info.put("position", getCurrentPosition());
        info.put("duration", getDuration());
        info.put("videoWidth", videoWidth);
        info.put("videoHeight", videoHeight);
        info.put("state", getCurrentState());
        info.put("speed", playSpeed);
        PlayerSettings.run(callback, info);
    }

    public void queryTrack(Interceptor<StreamInfo> callback) {
        SdkVideoInfo info = videoInfo;
        PlayerSettings.run(callback, info != null ? info.currentStream : null);
    }

    /** Hands the callback the count of frames dropped so far ("dropFrames" of the play report). */
    public void queryDropFrames(Interceptor<Integer> callback) {
        Map<String, String> dims = settings.reporter.getAllDims(Reporter.MonitorTableName.ONE_PLAY);
        String count = dims != null ? dims.get("dropFrames") : null;
        int dropped = 0;
        try {
            dropped = count != null ? Integer.parseInt(count) : 0;
        } catch (NumberFormatException ignored) {
        }
        PlayerSettings.run(callback, dropped);
    }

    public void seekToPeriod(Period period) {
        if (period != null) {
            seekTo((int) period.getStartTime());
        }
    }

    public void seekToMs(long millisecond) {
        seekTo((int) millisecond);
    }

    /** 1 hardware decoding, 0 software. */
    public int getDecodeType() {
        return mediaPlayer.mHardwareDecode ? 1 : 0;
    }

    public void setHardwareDecode(boolean enable) {
        mediaPlayer.mHardwareDecode = enable;
        if (sessionContext.params != null) {
            sessionContext.params.hardwareDecode = enable;
        }
    }

    public boolean isSeekable() {
        return !isLive() && getDuration() > 0;
    }

    public Object getExtra(String key) {
        return key != null ? settings.extras.get(key) : null;
    }

    /** The extra value as text; def when it is not set. */
    public String getExtraValue(String key, String def) {
        Object value = getExtra(key);
        return value != null ? String.valueOf(value) : def;
    }

    public void setExtraParam(String name, Object value) {
        if (name == null) {
            return;
        }
        if (value == null) {
            settings.extras.remove(name);
        } else {
            settings.extras.put(name, value);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(String key) {
        return (T) getExtra(key);
    }

    /** Plays the current request again from the start. */
    public void restart() {
        PlayVideoInfo info = currentPlayInfo;
        if (info != null) {
            stop();
            info.startPoint = 0;
            setVideoInfo(info);
        }
    }

    public void replay() {
        settings.completed = false;
        seekTo(0);
        start();
    }

    /** The dimensions of the play report. */
    public PlayerStatistics getStatistics() {
        return new PlayerStatistics() {
            @Override
            public Map<String, String> getAllDims() {
                return settings.reporter.getAllDims(Reporter.MonitorTableName.ONE_PLAY);
            }
        };
    }

    public Reporter getReporter() {
        return settings.reporter;
    }

    public void setAutoPlay(boolean isPlay) {
        settings.autoPlay = isPlay;
    }

    public void changeVideoSize(int width, int height) {
        onVideoSizeChanged(null, width, height);
    }

    public void setRenderSize(int width, int height) {
        changeVideoSize(width, height);
    }

    public double getCurrentSpeed() {
        return playSpeed;
    }

    /** Plays the audio track (language) of the given index of the video's languages. */
    public void setAudioTrack(int trackIndex) {
        settings.audioTrack = trackIndex;
    }

    /** 0 silences the player, 1 lets it sound. */
    public void enableVoice(int i) {
        IAlixPlayer alix = mediaPlayer.alixPlayer;
        if (alix != null) {
            alix.enableVoice(i);
        }
    }

    /** Drops the buffered data by seeking to where the player is. */
    public void flush() {
        seekTo(getCurrentPosition());
    }

    /** Buffered share (0-100) of the video. */
    public int getLoadingPercent() {
        int duration = getDuration();
        return duration > 0 ? Math.min(100, (int) (getCachePosition() * 100L / duration)) : 0;
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    /** Position (ms) up to which the player has the video; the play position when it reports none. */
    public int getCachePosition() {
        return Math.max(settings.cachePosition, getCurrentPosition());
    }

    /**
     * The media player's state under the numbers the player's callers read (0 idle, 6 playing,
     * 9 paused, 12 paused in the background, 11 stopped); the others as their ordinal in
     * BaseMediaPlayer2.STATE; -1 before the first.
     */
    public int getCurrentState() {
        BaseMediaPlayer2.STATE state = mediaPlayer.mPlayerState;
        if (state == null) {
            return -1;
        }
        switch (state) {
            case IDLE:
                return 0;
            case PLAY:
                return 6;
            case PAUSE:
                return 9;
            case BACK_PAUSE:
                return 12;
            case STOP:
                return 11;
            default:
                return state.ordinal();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer.mPlayerState == BaseMediaPlayer2.STATE.PLAY;
    }

    public float getCurrentZoomScale() {
        return settings.zoomScale;
    }

    public void setZoom(int position, double curve, double beyondScaleRange, double maxScale) {
        settings.zoomScale = (float) Math.min(maxScale, Math.max(1.0, curve));
    }

    public String getGlobalInfoByKey(int key) {
        return mediaPlayer.getGlobalInfoByKey(key);
    }

    public String getParameterString(int key) {
        IAlixPlayer alix = mediaPlayer.alixPlayer;
        return alix != null ? alix.getParameterString(key) : null;
    }

    public String getPlayerInfoByKey(int key) {
        return mediaPlayer.getPlayerInfoByKey(key);
    }

    /** One value of the media player's "key1=value1;key2=value2" info list (info key 16); defaultValue when absent. */
    public String getPlayerInfoByKey(String key, String defaultValue) {
        String list = getPlayerInfoByKey(16);
        if (list != null) {
            for (String pair : list.split(";")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && kv[0].equals(key)) {
                    return kv[1];
                }
            }
        }
        return defaultValue;
    }

    public float getVolume() {
        return settings.volume;
    }

    public void setVolume(float volume) {
        settings.volume = volume;
        enableVoice(volume > 0f && !settings.muted ? 1 : 0);
    }

    /** The part (left, top, right, bottom, 0-1) of the video shown; mode 0 shows it all. */
    public void setVideoViewport(int mode, float left, float top, float right, float bottom) {
        setVideoRendCutMode(mode, right - left, bottom - top);
        setVideoRendMove(left, top);
    }

    public void setVideoRendCutMode(int mode, float ratioX, float ratioY) {
        IAlixPlayer alix = mediaPlayer.alixPlayer;
        if (alix != null) {
            alix.setVideoRendCutMode(mode, ratioX, ratioY);
        }
    }

    public void setVideoRendMove(float x, float y) {
        settings.renderMoveX = x;
        settings.renderMoveY = y;
    }

    /** Stops and forgets the current play. */
    public void reset() {
        stop();
        currentPlayInfo = null;
        videoInfo = null;
        settings.completed = false;
        settings.lastErrorCode = 0;
    }

    public VideoInfoAccessor getMediaInfo() {
        return videoSession;
    }

    public void setStateListener(PlayStateListener listener) {
        sessionContext.playStateListener = listener;
    }

    /** The player's play-time track; each player gets one on first use (as PlayerFlow keeps its own). */
    public PlayStateListener getPlayerStats() {
        if (sessionContext.playStateListener == null) {
            sessionContext.playStateListener = new app.player2.MelroVikHolder();
        }
        return sessionContext.playStateListener;
    }

    public app.player.core.quality.QualityAdapter getEventDispatcher() {
        return eventDispatcher;
    }

    public app.player2.TrackEventManager getTrackEventManager() {
        return trackEventManager;
    }

    public void setBufferSize(int size) {
        settings.bufferSize = size;
    }

    public boolean isLive() {
        SdkVideoInfo info = videoInfo;
        return info != null && info.isLive;
    }

    /** A live video played from an HLS (m3u8) url. */
    public boolean isHlsLive() {
        SdkVideoInfo info = videoInfo;
        return isLive() && info.currentStream != null && info.currentStream.m3u8Url != null;
    }

    /** Hands the media player the playlist of the current video info. */
    public void prepare() {
        engineReleased = false;
        SdkVideoInfo info = videoInfo;
        if (info != null && mediaPlayer.mPlaylistBuilder != null) {
            mediaPlayer.preparePlayer(mediaPlayer.mPlaylistBuilder.buildFromSdkVideoInfo(info));
        }
    }

    /** Plays the url; returns 0 when the play was requested, -1 without a url. */
    public int openSource(String url, int definition, int allowMixStream, String upsKey, int withCache, int cacheWriteCount,
                          int useProxy) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        PlayVideoInfo info = new PlayVideoInfo();
        info.playUrl = url;
        info.quality = definition;
        info.cacheEnabled = withCache == 1;
        setVideoInfo(info);
        return 0;
    }

    public void notifyEvent(String message, Bundle bundle) {
        handleAction(message, bundle != null ? bundle : new Bundle());
    }

    public int getStreamCount() {
        return getStreamList().size();
    }

    /** The streams of the current video. */
    public StreamList getStreamList() {
        StreamList list = new StreamList();
        SdkVideoInfo info = videoInfo;
        if (info != null) {
            list.addAll(info.getBitStreams());
        }
        return list;
    }

    /** The video reached its end: the player rests there as paused, and a start plays it again from its start. */
    public void onComplete() {
        settings.completed = true;
        mediaPlayer.mPlayerState = BaseMediaPlayer2.STATE.PAUSE;
        for (PlayEventListener listener : sessionContext.listeners) {
            listener.onCompletion(null);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onComplete();
    }

    @Override
    public void onSpeedUpdate(int speed) {
        for (PlayEventListener listener : sessionContext.listeners) {
            listener.onSpeedUpdate(speed);
        }
    }

    public boolean isCompleted() {
        return settings.completed;
    }

    public void onError(int errorCode, int extra) {
        settings.lastErrorCode = errorCode;
        onError((MediaPlayer) null, errorCode, extra);
    }

    public int getLastErrorCode() {
        return settings.lastErrorCode;
    }

    public void setSeekMode(int mode) {
        settings.seekMode = mode;
    }

    public void preloadDataSource(PreloadSource source, PreloadConfig config) {
        IAlixPlayer alix = mediaPlayer.alixPlayer;
        if (alix != null && source != null) {
            alix.preloadDataSource(source, null);
        }
    }

    public void setSpeedTier(int tier) {
        settings.speedTier = tier;
    }

    /** The view angle of a six-DoF video; 0 for others. */
    public float querySixDofAngle() {
        return settings.sixDofAngle;
    }

    public PlayerPrefs getPlayerPrefs() {
        return settings.prefs;
    }

    /** The stream type (quality) the next request asks for. */
    public void setStreamType(int streamType) {
        settings.streamType = streamType;
        if (currentPlayInfo != null) {
            currentPlayInfo.quality = streamType;
        }
    }

    /** Told of screenshot progress; this engine takes none, so it only hears errors. */
    public app.player.proxy.ScreenShotListener screenShotListener;

    public void setScreenShotListener(app.player.proxy.ScreenShotListener listener) {
        this.screenShotListener = listener;
    }

    /** Screenshots are not taken by this engine: -1. */
    public int screenShotMultiFramesBegin(String uri, int startTime, int endTime, Period period, int maxCount, int interval,
                                          int frameDelay) {
        logMelroVik("screenShotMultiFramesBegin not supported");
        return -1;
    }

    public int screenShotMultiFramesEnd(int startTime, int endTime, int maxCount, int interval, int width,
                                        Map<String, String> params) {
        logMelroVik("screenShotMultiFramesEnd not supported");
        return -1;
    }

    public int screenShotOneFrame(AssetManager assetManager, String uri, int time, int maxWidth, int height, String format,
                                  int quality, int x, int y, int scaleType) {
        logMelroVik("screenShotOneFrame not supported");
        if (screenShotListener != null) {
            screenShotListener.onScreenShotError(-1);
        }
        return -1;
    }

    public void setAudioEnhance(boolean enabled) {
        settings.audioEnhance = enabled;
    }

    public void setBinocularMode(boolean enabled) {
        settings.binocular = enabled;
    }

    public int setColorBlindType(int type, int quality) {
        settings.colorBlindType = type;
        return 0;
    }

    public int setFilter(int nativeFilterType, Map<String, String> filterMap) {
        settings.filterType = nativeFilterType;
        return 0;
    }

    public void setLaifengTSMode(int enabled) {
        IAlixPlayer alix = mediaPlayer.alixPlayer;
        if (alix != null) {
            alix.setLaifengTSMode(enabled);
        }
    }

    public void setLiveSEIGettingMode(boolean supported) {
        mediaPlayer.mEnableSei = supported;
    }

    public void setNightMode(int colorPercent) {
        settings.nightMode = colorPercent;
    }

    public void setPlaybackParam(int key, String value) {
        mediaPlayer.setPlaybackParam(key, value);
    }

    public void setRenderVideo(boolean visible) {
        settings.renderVideo = visible;
        if (settings.playerView != null) {
            settings.playerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setRotationMatrix(int type, float[] rotationMatrix) {
        settings.rotationType = type;
        settings.rotationMatrix = rotationMatrix;
    }

    public void setTcConfigParam(int premountUpgrade) {
        settings.tcConfig = premountUpgrade;
    }

    public void setVideoSuperResolution(int level) {
        mediaPlayer.saveSuperResolutionType(level);
        IAlixPlayer alix = mediaPlayer.alixPlayer;
        if (alix != null) {
            alix.setVideoSuperResolution(level);
        }
    }

    public String getCurrentUrl() {
        SdkVideoInfo info = videoInfo;
        if (info != null && info.currentStream != null && info.currentStream.m3u8Url != null) {
            return info.currentStream.m3u8Url;
        }
        return pendingUrl;
    }

    public void setScaleType(int scaleType) {
        settings.scaleType = scaleType;
    }

    public void setVideoInfoCache(SdkVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public VideoInfoRequest.Listener getPlayerState() {
        return sessionContext.requestFactory;
    }

    public PlayVideoInfo getCurrentVideoInfo() {
        return currentPlayInfo;
    }

    public int getAudioSessionId() {
        if (settings.audioSessionId == 0 && context != null) {
            AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (manager != null) {
                settings.audioSessionId = manager.generateAudioSessionId();
            }
        }
        return settings.audioSessionId;
    }

    public void startPlayback() {
        start();
    }

    public int setAudioCallback(AudioCallback audioCallback) {
        settings.audioCallback = audioCallback;
        return 0;
    }
}
