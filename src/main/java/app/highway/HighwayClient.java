package app.highway;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Scene-event channel of the behaviour tracking: each event (topic = page or its alias, name) is
 * logged and kept, newest last, in a bounded in-memory queue.
 */
public class HighwayClient {
    public static final int MAX_EVENTS = 100;

    private final ArrayDeque<String[]> events = new ArrayDeque<>();

    public synchronized void sendSceneEvent(String topic, String eventName) {
        if (events.size() >= MAX_EVENTS) {
            events.pollFirst();
        }
        events.addLast(new String[]{topic, eventName, String.valueOf(System.currentTimeMillis())});
        Log.d("HighwayClient", "scene event " + eventName + " on " + topic);
    }

    /** The kept events as {topic, name, time in ms}, oldest first. */
    public synchronized List<String[]> getRecentEvents() {
        return new ArrayList<>(events);
    }
}
