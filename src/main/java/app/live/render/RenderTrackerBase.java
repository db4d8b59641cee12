package app.live.render;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts how a live room list renders (e.g. pushed, popped, parsed and rendered lines) under
 * named counters; commit writes the counts to the log, destroy drops them.
 */
public class RenderTrackerBase {
    public final String name;
    public final String roomKey;
    public final Map<String, AtomicLong> counters = new ConcurrentHashMap<>();
    public volatile boolean paused;
    public volatile boolean destroyed;

    public RenderTrackerBase(String name, String roomKey) {
        this.name = name;
        this.roomKey = roomKey;
    }

    /** The counter of that name, made at 0 on first use. */
    public AtomicLong getCounter(String counter) {
        AtomicLong value = counters.get(counter);
        if (value == null) {
            value = new AtomicLong();
            AtomicLong old = ((ConcurrentHashMap<String, AtomicLong>) counters).putIfAbsent(counter, value);
            if (old != null) {
                value = old;
            }
        }
        return value;
    }

    /** Writes the current counts; nothing while paused or after destroy. */
    public void commit() {
        if (paused || destroyed) {
            return;
        }
        Log.d("RenderTracker", name + "[" + roomKey + "] " + counters);
    }

    public void destroy() {
        destroyed = true;
        counters.clear();
    }
}
