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
import lib.shared.service.track.PlayTracker;
import playback.session.VideoInfoAccessor;

import com.youku.alixplayer.IAlixPlayer;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.player.BaseMediaPlayer2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player core shared by the players: it keeps the current request and its video info, asks
 * for the video info through the session's request factory, hands the result to the media player
 * and tells the listeners of every step. Subclasses hook into the steps by overriding them.
 */
public abstract class BasePlayerImpl {
    public static String logTag = "YKPlayer-BasePlayer";

    public final Context context;
    public final SessionContext sessionContext;
    public final BaseMediaPlayer2 mediaPlayer;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final InfoProxy infoProxy = new InfoProxy(this);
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

    /** A player not yet given a context, with default params; its media player gets none either. */
    protected BasePlayerImpl() {
        this(null, new VideoParams());
    }

    public BasePlayerImpl(Context context, VideoParams params) {
        this.context = context;
        this.sessionContext = new SessionContext(params);
        this.mediaPlayer = new BaseMediaPlayer2(context);
        this.mediaPlayer.mediaSource = params;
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

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /** Starts a new request: listeners are told, then the video info is asked for. */
    public void setVideoInfo(PlayVideoInfo playVideoInfo) {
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
        VideoInfoRequest.Listener factory = sessionContext.requestFactory;
        if (factory == null) {
            logMelroVik("no request factory, request dropped");
            return;
        }
        VideoInfoRequest request = factory.createRequest(playVideoInfo);
        List<Interceptor<PlayVideoInfo>> interceptors = new ArrayList<>();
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

    /** The full info arrived: it becomes the current info and the media player starts. */
    public void onGetVideoInfoSuccess(SdkVideoInfo info) {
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

    public void onRealVideoStart() {
        realVideoStarted = true;
        sessionContext.melroVikTracker.mark("realVideoStart");
        for (PlayEventListener listener : sessionContext.listeners) {
            listener.onRealVideoStart();
        }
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
        mediaPlayer.start();
        for (PlayEventListener listener : sessionContext.listeners) {
            listener.onStart();
        }
    }

    public void pause() {
        IAlixPlayer alix = mediaPlayer.alixPlayer;
        if (alix != null) {
            alix.pause();
        }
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

    public void release() {
        stop();
        IAlixPlayer alix = mediaPlayer.alixPlayer;
        if (alix != null) {
            alix.release();
        }
        for (PlayEventListener listener : sessionContext.listeners) {
            listener.onRelease();
        }
    }

    public void destroy() {
        release();
        mainHandler.removeCallbacksAndMessages(null);
        for (PlayEventListener listener : sessionContext.listeners) {
            listener.onPlayerDestroy();
        }
        clearAllListeners();
    }
}
