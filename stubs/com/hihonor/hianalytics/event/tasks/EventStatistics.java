// Stand-in for the Honor analytics SDK (com.hihonor.hianalytics.event.tasks): counts of events and
// reports per tag and type: taken, dropped for a missing context, dropped for a bad network.
package com.hihonor.hianalytics.event.tasks;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class EventStatistics {
    private static final EventStatistics INSTANCE = new EventStatistics();

    private final ConcurrentHashMap<String, AtomicLong> counts = new ConcurrentHashMap<>();

    public static EventStatistics getInstance() {
        return INSTANCE;
    }

    private void count(String kind, String tag, String type, boolean illegalContext, boolean badNetwork) {
        String result = illegalContext ? "noContext" : badNetwork ? "badNetwork" : "ok";
        counts.computeIfAbsent(kind + "|" + tag + "|" + type + "|" + result, k -> new AtomicLong()).incrementAndGet();
    }

    public void recordEventIM(String tag, int type, boolean illegalContext, boolean badNetwork) {
        count("eventIM", tag, String.valueOf(type), illegalContext, badNetwork);
    }

    public void recordEvent(String tag, int type, boolean illegalContext, boolean badNetwork) {
        count("event", tag, String.valueOf(type), illegalContext, badNetwork);
    }

    public void recordReport(String tag, String eventType, boolean illegalContext, boolean badNetwork) {
        count("report", tag, eventType, illegalContext, badNetwork);
    }

    /** How often kind ("eventIM", "event", "report") happened for the tag and type with the result ("ok", "noContext", "badNetwork"). */
    public long getCount(String kind, String tag, String type, String result) {
        AtomicLong count = counts.get(kind + "|" + tag + "|" + type + "|" + result);
        return count == null ? 0 : count.get();
    }
}
