package app.community.util;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

/** Posts its event on its bus when run, so the post can be handed to a handler or view. */
public class EventPoster implements Runnable {

    public final EventBus eventBus;
    public final Event event;

    public EventPoster(EventBus eventBus, Event event) {
        this.eventBus = eventBus;
        this.event = event;
    }

    @Override
    public void run() {
        if (eventBus != null) {
            eventBus.post(event);
        }
    }
}
