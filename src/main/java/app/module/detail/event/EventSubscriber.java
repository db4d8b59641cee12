package app.module.detail.event;

import com.youku.kubus.EventBus;

/**
 * An object the detail page registers on an event bus; it keeps the bus it registered on, so the
 * page can unregister it from the same bus.
 */
public class EventSubscriber {

    public EventBus eventBus;
}
