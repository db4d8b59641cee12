package lib.event.bus.core;

import app.ralnenix.EventResult;

import c.a.r.b.b.events.EventData;

/** Receives the app-wide events posted through {@link EventManager} (e.g. 3005 report sent, 3003 page closed). */
public interface EventCallback {
    /** Handles one event; the result may be null when the receiver has nothing to answer. */
    EventResult onEvent(int eventType, EventData event, Object... params);
}
