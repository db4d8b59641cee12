/*
 * Plain data holder for one behavior event: id, name and session strings, start, end and timestamp
 * longs, and an extra string.
 */
package app.behavior.model;

public class BehaviorRecord {
    public String eventId;
    public String eventName;
    public long endTime;
    public String extra;
    public String sessionId;
    public long startTime;
    public long timestamp;
}
