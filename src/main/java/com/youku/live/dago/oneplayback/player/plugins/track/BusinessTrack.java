package com.youku.live.dago.oneplayback.player.plugins.track;

import android.content.Context;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.usertrack.IUserTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Business tracking of one live play: fields set with a() go out with the begin event (d()),
 * fields set with b() are added to them for the end event (c()).
 */
public class BusinessTrack {
    private static final String PAGE = "page_youkulive";
    private static final int EVENT_ID = 19999;

    private final String roomId;
    private final Map<String, String> beginParams = new HashMap<>();
    private final Map<String, String> endParams = new HashMap<>();
    /** The begin event's fields (the same map a() writes). */
    public final Map<String, String> params = beginParams;
    /** Whether startTrack / stopTrack send their events. */
    public boolean trackEnabled = true;
    /** Whether a play is being tracked (between start and stopTrack). */
    public boolean active;
    /** The id the events are sent for (the room, or the live id of the play info); starts as roomId. */
    public String d;
    /** The begin event's fields under their obfuscated name (the same map as params). */
    public final Map<String, String> h = beginParams;
    /** The heartbeat part of the tracking. */
    public final HeartbeatTrack i = new HeartbeatTrack();

    public BusinessTrack(Context context, String roomId) {
        this.roomId = roomId;
        this.d = roomId;
    }

    /** Sets a field of the begin event (and so of the end event). */
    public synchronized void a(String key, String value) {
        beginParams.put(key, value == null ? "" : value);
    }

    /** Sets a field of the end event. */
    public synchronized void b(String key, String value) {
        endParams.put(key, value == null ? "" : value);
    }

    /** Sends the end event. */
    public synchronized void c() {
        Map<String, String> params = new HashMap<>(beginParams);
        params.putAll(endParams);
        send("live_play_end", params);
    }

    /** Sends the begin event. */
    public synchronized void d() {
        send("live_play_begin", new HashMap<>(beginParams));
    }

    private void send(String arg1, Map<String, String> params) {
        params.put("roomid", d == null ? "" : d);
        IUserTracker tracker = Dsl.getService(IUserTracker.class);
        if (tracker != null) {
            tracker.trackCustom(PAGE, EVENT_ID, arg1, null, null, params);
        }
    }

    /** Same as a(): a field of the begin event. */
    public void addParam(String key, String value) {
        a(key, value);
    }

    /** Same as a(): a field of the begin event. */
    public void putParam(String key, String value) {
        a(key, value);
    }

    /** Same as b(): a field of the end event. */
    public void putExtra(String key, String value) {
        b(key, value);
    }

    /** Marks the play as tracked and sends the begin event. */
    public synchronized void start() {
        active = true;
        startTrack();
    }

    /** Sends the begin event, when tracking is enabled. */
    public synchronized void startTrack() {
        if (trackEnabled) {
            d();
        }
    }

    /** Sends the end event, when tracking is enabled, and ends the tracked play. */
    public synchronized void stopTrack() {
        if (trackEnabled) {
            c();
        }
        active = false;
    }
}
