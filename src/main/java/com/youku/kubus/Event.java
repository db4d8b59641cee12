package com.youku.kubus;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A message on the {@link EventBus}: a type string ("kubus://..."), an optional short message and
 * any data object. Each event has its own id, under which requests and responses are kept.
 */
public class Event {
    private static final AtomicLong sNextId = new AtomicLong();

    public final long id = sNextId.incrementAndGet();
    public String type;
    public String message;
    public Object data;
    /** What the event is aimed at, when its sender names a target. */
    public Object target;
    /** Channel id of the bus the event was first posted on. */
    public String channel;

    public Event() {
    }

    public Event(String type) {
        this.type = type;
    }

    public Event(String type, String message) {
        this.type = type;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Event{type=" + type + ", message=" + message + ", data=" + data + "}";
    }
}
