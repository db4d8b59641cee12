package com.youku.vpm;

import app.perf.PlayerConfigHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The named times (ms) of the steps of one play (e.g. "getPlayInfoTs"), reported with its end. */
public class PlayTimeTrack {
    public final PlayerConfigHolder source;
    /** The times by step name. */
    public final Map<String, Long> d = new ConcurrentHashMap<>();

    public PlayTimeTrack(PlayerConfigHolder source) {
        this.source = source;
    }

    /** Keeps the time of the step. */
    public void d(String step, long timeMs) {
        if (step != null) {
            d.put(step, timeMs);
        }
    }
}
