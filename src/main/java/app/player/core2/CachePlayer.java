package app.player.core2;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

import app.media.monitor.EventTracker2;
import app.media.monitor.MonitorBus;
import app.player.module.ModuleManager;
import app.player.module.PlayerPluginListener;
import app.player.playinfo.PlaySession;
import app.stream.MediaStream;
import player.core2.PlayInfoSource;
import player.core2.PlayerEventAdapter;
import player.core2.PlayerEventDispatcher;

import com.youku.alixplayer.IAlixPlayer;
import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;
import com.youku.playerservice.axp.axpinterface.PlayerAction;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The player engine (stand-in): no native player or renderer is linked here, so alixPlayer stays
 * null. It keeps the play state a real engine would (session, position, speed, volume, size) and
 * reports the engine callbacks to its listener, its event adapter and the dispatcher's listeners
 * (the feature's start and quality changes reach those through the service).
 */
public class CachePlayer implements PlayInfoSource {

    public final Context context;
    /** The worker of the owning service; null for the extra players of a live multi-stream. */
    public final Handler handler;
    public final boolean isPreload;
    /** The native player; none in this stand-in. */
    public IAlixPlayer alixPlayer;
    /** Told of the callbacks of the one stream this player plays, for extra players. */
    public PlayerEventAdapter eventAdapter;
    public InternalPlayerEventListener eventListener;
    public final PlayerEventDispatcher eventDispatcher = new PlayerEventDispatcher();
    public final EventTracker2 monitorBus;
    public final ModuleManager moduleManager;
    /** The sessions handed to this player, by video id. */
    public final Map<String, PlaySession> sessions = new ConcurrentHashMap<>();
    public final Map<String, Object> extras = new ConcurrentHashMap<>();
    public volatile PlaySession currentSession;
    public MediaStream playerSettings;
    public String videoId;
    public Surface surface;
    public volatile boolean started;
    public volatile boolean paused;
    public volatile boolean buffering;
    public volatile int position;
    public float playSpeed = 1.0f;
    public float volume = 1.0f;
    public boolean muted;
    public boolean looping;
    public float zoomScale = 1.0f;
    public int videoWidth;
    public int videoHeight;

    public CachePlayer(Context context, Handler handler, boolean isPreload) {
        this.context = context;
        this.handler = handler;
        this.isPreload = isPreload;
        this.monitorBus = new EventTracker2(this);
        this.moduleManager = new ModuleManager(context, this, handler);
    }

    @Override
    public ModuleManager getPlayerSession() {
        return moduleManager;
    }

    @Override
    public PlaySession getCurrentPlayInfo() {
        return currentSession;
    }

    @Override
    public void addEventListener(InternalPlayerEventListener listener) {
        if (listener != null) {
            eventDispatcher.listeners.add(listener);
        }
    }

    @Override
    public void setEventListener(InternalPlayerEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public PlayerEventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    @Override
    public MonitorBus getMonitorBus() {
        return monitorBus;
    }

    @Override
    public PlaySession getPlayInfoByKey(String key) {
        return key != null ? sessions.get(key) : null;
    }

    @Override
    public void setPlayerSettings(MediaStream settings) {
        this.playerSettings = settings;
    }

    @Override
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /** Takes the session as the one to play: the modules hear of it and the listeners get onPrepared. */
    @Override
    public void setPlayInfo(PlaySession playInfo) {
        if (playInfo == null) {
            return;
        }
        currentSession = playInfo;
        String vid = playInfo.getPlayInfoVid();
        if (vid != null) {
            sessions.put(vid, playInfo);
        }
        monitorBus.setEventBus(playInfo.eventBus);
        position = playInfo.progress;
        started = false;
        paused = false;
        moduleManager.dispatchEvent(playInfo);
        for (InternalPlayerEventListener listener : targets()) {
            listener.onPrepared();
        }
    }

    @Override
    public void start() {
        if (currentSession == null) {
            return;
        }
        boolean first = !started;
        started = true;
        paused = false;
        for (PlayerPluginListener module : moduleManager.modules) {
            module.onStart();
        }
        if (first) {
            for (PlayerPluginListener module : moduleManager.modules) {
                module.onRealVideoStart();
            }
            // The dispatcher's listeners hear of it from the service (RealVideoStartTask).
            if (eventListener != null) {
                eventListener.onRealVideoStart();
            }
            if (eventAdapter != null) {
                eventAdapter.onRealVideoStart();
            }
        }
    }

    @Override
    public void pause() {
        if (!started || paused) {
            return;
        }
        paused = true;
        for (PlayerPluginListener module : moduleManager.modules) {
            module.onPause();
        }
        for (InternalPlayerEventListener listener : targets()) {
            listener.onPause();
        }
    }

    @Override
    public void stop() {
        started = false;
        paused = false;
        buffering = false;
        position = 0;
    }

    @Override
    public void stopPlayback() {
        stop();
    }

    @Override
    public void release() {
        stop();
        currentSession = null;
        sessions.clear();
        eventDispatcher.listeners.clear();
        eventListener = null;
        eventAdapter = null;
    }

    @Override
    public void seekTo(int position, boolean needHeader) {
        this.position = Math.max(0, position);
        Map<String, String> data = new HashMap<>();
        data.put("position", String.valueOf(this.position));
        data.put("needHeader", needHeader ? "1" : "0");
        for (InternalPlayerEventListener listener : targets()) {
            listener.onSeekComplete(true, data);
        }
    }

    @Override
    public void setPlaySpeed(float speed) {
        this.playSpeed = speed;
    }

    @Override
    public double getPlaySpeed() {
        return playSpeed;
    }

    /** A null value removes the key. */
    @Override
    public void putExtra(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            extras.remove(key);
        } else {
            extras.put(key, value);
        }
    }

    @Override
    public void changeVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        for (InternalPlayerEventListener listener : targets()) {
            listener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void skipPreAd(int count, boolean flag) {
        Map<String, Object> data = new HashMap<>();
        data.put("count", count);
        data.put("skip", flag);
        for (InternalPlayerEventListener listener : targets()) {
            listener.onAdEnd(InternalPlayerEventListener.ADType.PRE_AD, data);
        }
    }

    /**
     * "continuePlayRealVideo" moves the session from the first slice onto the feature stream
     * ("vodItem"); other commands have no engine here to act on, so nothing is answered.
     */
    @Override
    public Object handleCommand(String command, Map<String, Object> params) {
        if ("continuePlayRealVideo".equals(command) && params != null) {
            Object vodItem = params.get("vodItem");
            PlaySession session = currentSession;
            if (session != null && vodItem instanceof MediaStream) {
                session.mediaSource = (MediaStream) vodItem;
            }
        }
        return null;
    }

    /** No native player answers the actions here. */
    @Override
    public Object invokeAction(PlayerAction action, Map<String, Object> params) {
        return null;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public int getDuration() {
        PlaySession session = currentSession;
        return session != null ? session.getDuration() : 0;
    }

    @Override
    public void setDisplay(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void setZoom(int zoomType, double zoomX, double zoomY, double zoomValue) {
        this.zoomScale = (float) zoomValue;
    }

    @Override
    public float getCurrentZoomScale() {
        return zoomScale;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    /** No renderer applies filters here: -1, not applied. */
    @Override
    public int setFilter(int filterId, Map<String, String> params) {
        return -1;
    }

    @Override
    public void setPlaybackParam(int paramType, String paramValue) {
        extras.put("playbackParam_" + paramType, paramValue != null ? paramValue : "");
    }

    @Override
    public void setColorAdjust(int adjustType, float value1, float value2, float value3, float value4) {
        extras.put("colorAdjust_" + adjustType, new float[]{value1, value2, value3, value4});
    }

    /**
     * Switches the audio track in place: the track named trackName becomes the selected one of the
     * playing stream, and "onSelectTrackFinished" tells whether it was found.
     */
    @Override
    public void switchTo(String trackName) {
        boolean found = false;
        PlaySession session = currentSession;
        if (session != null && session.mediaSource instanceof app.stream.MediaSourceImpl && trackName != null) {
            app.stream.BaseStream stream = ((app.stream.MediaSourceImpl) session.mediaSource).stream;
            if (stream != null) {
                for (app.stream.MediaTrackInfo track : stream.getSegments()) {
                    if (trackName.equals(track.name)) {
                        found = true;
                    }
                }
                if (found) {
                    for (app.stream.MediaTrackInfo track : stream.getSegments()) {
                        track.autoSelect = trackName.equals(track.name);
                    }
                }
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("success", found);
        data.put("obj", trackName);
        for (InternalPlayerEventListener listener : targets()) {
            listener.onPlayerEvent("onSelectTrackFinished", data);
        }
    }

    /** The engine setting under key (as put with putExtra), def when unset. */
    public String getConfigValue(String key, String def) {
        Object value = key != null ? extras.get(key) : null;
        return value != null ? String.valueOf(value) : def;
    }

    /** A play parameter of the engine: "speedX" is the play speed, others its settings; def when unset. */
    public String getParam(String key, String def) {
        if ("speedX".equals(key)) {
            return String.valueOf(playSpeed);
        }
        return getConfigValue(key, def);
    }

    /** The native engine's end-of-play info of the given kind; none without a native player. */
    public String getEndInfo(int kind) {
        return null;
    }

    /** The listener, the event adapter and the dispatcher, in that order; nulls left out. */
    private java.util.List<InternalPlayerEventListener> targets() {
        java.util.List<InternalPlayerEventListener> targets = new java.util.ArrayList<>();
        if (eventListener != null) {
            targets.add(eventListener);
        }
        if (eventAdapter != null) {
            targets.add(eventAdapter);
        }
        targets.add(eventDispatcher);
        return targets;
    }
}
