package com.youku.kubus;

/**
 * A request in flight on the {@link EventBus}: the event and the parameters the caller passed.
 */
public class Request {
    public final Event event;
    public final Object params;

    public Request(Event event, Object params) {
        this.event = event;
        this.params = params;
    }
}
