// Stand-in for the Honor analytics SDK (com.hihonor.hianalytics): one stored event.
package com.hihonor.hianalytics;

public class EventRecord {
    private final String tag;
    private final String eventType;
    private final String eventId;
    private final String content;
    private final long time;

    public EventRecord(String tag, String eventType, String eventId, String content, long time) {
        this.tag = tag;
        this.eventType = eventType;
        this.eventId = eventId;
        this.content = content;
        this.time = time;
    }

    public String getTag() {
        return tag;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventId() {
        return eventId;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
