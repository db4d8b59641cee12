package lib.event.bus.core;

import app.ralnenix.EventResult;

import c.a.r.b.b.events.EventData;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-wide event channel between pages (web pages included): receivers register, and each
 * posted event goes to every receiver registered at that time.
 */
public class EventManager {
    private static final EventManager INSTANCE = new EventManager();

    private final CopyOnWriteArrayList<EventCallback> callbacks = new CopyOnWriteArrayList<>();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void register(EventCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(EventCallback callback) {
        callbacks.remove(callback);
    }

    /** Posts the event to the receivers; the last non-null answer is returned. */
    public EventResult post(int eventType, EventData event, Object... params) {
        EventResult result = null;
        for (EventCallback callback : callbacks) {
            EventResult answer = callback.onEvent(eventType, event, params);
            if (answer != null) {
                result = answer;
            }
        }
        return result;
    }
}
