package app.media.monitor;

import app.monitor.MonitorEvent;
import app.monitor.MonitorListener;
import app.params.PlayTrackerImpl;
import player.core2.PlayInfoSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The monitor of one player engine. It keeps the timestamps and context of the current play,
 * passes errors, stops and named events to the play's tracker when one is running, and tells
 * every listener of each monitor point.
 */
public class EventTracker2 implements MonitorBus {

    /** The engine this monitor belongs to. */
    public final PlayInfoSource playerCore;
    /** Asked for app state (VIP, international client ...) by key; may be null. */
    public PlayerQueryCallback queryCallback;
    /** Copy-on-write, so listeners may come and go while a point is being handed out. */
    public final List<MonitorListener> listeners = new CopyOnWriteArrayList<>();
    /** The tracker of the running play; null before a play begins. */
    public PlayTrackerImpl tracker;
    /** What the current play knows (codec, subtitles ...), read by key. */
    public PlayEventBus eventBus;
    /** The monitoring info of the current play request. */
    public Map<String, Object> trackInfo;
    /** Named moments of the current play (requestStartTs, requestEndTs ...), in ms. */
    public final Map<String, Long> timestamps = new ConcurrentHashMap<>();
    /** Whether the plays of this engine are tracked and reported. */
    public volatile boolean enabled = true;
    /** Whether a view of this engine is open and not yet begun by its tracker. */
    public volatile boolean vvActive;

    public EventTracker2(PlayInfoSource playerCore) {
        this.playerCore = playerCore;
    }

    public void putTimestamp(String key, long timeMs) {
        if (key != null) {
            timestamps.put(key, timeMs);
        }
    }

    /** The app state under key as the query callback answers it (e.g. "playerSource"); null without one. */
    public String getString(String key) {
        PlayerQueryCallback callback = queryCallback;
        Object value = callback != null ? callback.query(key) : null;
        return value != null ? String.valueOf(value) : null;
    }

    public void setEventBus(PlayEventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void setTrackInfo(Map<String, Object> trackInfo) {
        this.trackInfo = trackInfo;
    }

    /** An error of the current play; extras (may be null) go to the listeners with it. */
    public void reportError(int errorCode, String msg, Map<String, ?> extras) {
        PlayTrackerImpl current = tracker;
        if (current != null) {
            current.onError(errorCode, msg);
        }
        Map<String, Object> values = new HashMap<>();
        if (extras != null) {
            values.putAll(extras);
        }
        values.put("errorCode", errorCode);
        values.put("errorMsg", msg);
        notifyListeners("onError", values);
    }

    /** The current play was stopped; params carry "stopFrom". */
    public void onPlayStop(Map<String, ?> params) {
        Object stopFrom = params != null ? params.get("stopFrom") : null;
        PlayTrackerImpl current = tracker;
        if (current != null) {
            current.onStop(stopFrom != null ? String.valueOf(stopFrom) : null);
        }
        notifyListeners("onPlayStop", params);
    }

    /** The play info of the current play was loaded again; its new data reaches the listeners. */
    public void onPlayInfoRefreshed(Map<String, ?> params) {
        timestamps.put("playInfoRefreshTs", System.currentTimeMillis());
        notifyListeners("onPlayInfoRefreshed", params);
    }

    /**
     * A named event with its values. With a running tracker the tracker hands it on, together
     * with its own reports; otherwise the listeners are told here.
     */
    public void trackEvent(String name, Map<String, ?> params) {
        PlayTrackerImpl current = tracker;
        if (current != null) {
            current.onEvent(name, toStrings(params), new HashMap<String, Double>());
        } else {
            notifyListeners(name, params);
        }
    }

    public void notifyListeners(String point, Map<String, ?> params) {
        MonitorListener.MonitorData data = new MonitorListener.MonitorData(toStrings(params),
                new HashMap<String, Double>());
        Object current = tracker;
        MonitorEvent event = current instanceof MonitorEvent ? (MonitorEvent) current : null;
        for (MonitorListener listener : listeners) {
            listener.onMonitor(event, point, data);
        }
    }

    private static Map<String, String> toStrings(Map<String, ?> params) {
        Map<String, String> strings = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    strings.put(entry.getKey(), entry.getValue() != null ? String.valueOf(entry.getValue()) : null);
                }
            }
        }
        return strings;
    }
}
