package app.core.common.event;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.HashMap;

/**
 * An event being put together for a page's event bus: its type and the params the subscribers
 * read from the event's data. send() posts it; without a bus nothing is posted.
 */
public class EventMessage {
    public final EventBus eventBus;
    public final String type;
    public final HashMap<String, Object> params = new HashMap<>();

    public EventMessage(EventBus eventBus, String type) {
        this.eventBus = eventBus;
        this.type = type;
    }

    /** Sends the message on the main thread after delayMs. */
    public void setDelay(long delayMs) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                send();
            }
        }, Math.max(0L, delayMs));
    }

    public void send() {
        if (eventBus == null) {
            return;
        }
        Event event = new Event(type);
        event.data = params;
        eventBus.post(event);
    }
}
