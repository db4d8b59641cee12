// Stand-in for the Honor analytics SDK's event store (com.hihonor.hianalytics): the events waiting
// for upload, by tag and event type, in memory. Each list keeps at most MAX_EVENTS, the oldest go first.
package com.hihonor.hianalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventCache {
    public static final int MAX_EVENTS = 500;

    private final Map<String, Map<String, List<EventRecord>>> events = new HashMap<>();

    public synchronized void add(EventRecord record) {
        Map<String, List<EventRecord>> byType = events.get(record.getTag());
        if (byType == null) {
            byType = new HashMap<>();
            events.put(record.getTag(), byType);
        }
        List<EventRecord> list = byType.get(record.getEventType());
        if (list == null) {
            list = new ArrayList<>();
            byType.put(record.getEventType(), list);
        }
        list.add(record);
        while (list.size() > MAX_EVENTS) {
            list.remove(0);
        }
    }

    public synchronized void addAll(List<EventRecord> records) {
        for (EventRecord record : records) {
            add(record);
        }
    }

    /** Removes and returns the stored events of a tag and type. */
    public synchronized List<EventRecord> take(String tag, String eventType) {
        Map<String, List<EventRecord>> byType = events.get(tag);
        List<EventRecord> list = byType == null ? null : byType.remove(eventType);
        return list == null ? new ArrayList<>() : list;
    }

    public synchronized int count(String tag, String eventType) {
        Map<String, List<EventRecord>> byType = events.get(tag);
        List<EventRecord> list = byType == null ? null : byType.get(eventType);
        return list == null ? 0 : list.size();
    }

    /** The event types stored for a tag. */
    public synchronized List<String> types(String tag) {
        Map<String, List<EventRecord>> byType = events.get(tag);
        return byType == null ? new ArrayList<>() : new ArrayList<>(byType.keySet());
    }

    /** A copy of everything stored: tag -> type -> events. */
    public synchronized Map<String, Map<String, List<EventRecord>>> snapshot() {
        Map<String, Map<String, List<EventRecord>>> copy = new HashMap<>();
        for (Map.Entry<String, Map<String, List<EventRecord>>> e : events.entrySet()) {
            Map<String, List<EventRecord>> byType = new HashMap<>();
            for (Map.Entry<String, List<EventRecord>> t : e.getValue().entrySet()) {
                byType.put(t.getKey(), new ArrayList<>(t.getValue()));
            }
            copy.put(e.getKey(), byType);
        }
        return copy;
    }
}
