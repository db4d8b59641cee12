package bus.event.core;

import de.greenrobot.event.EventBus;

/**
 * The app's EventBus 2 bus (subscribers' onEvent / onEventMainThread methods) under its plain
 * name: getDefault() is the shared bus, with isRegistered, register, unregister and post.
 */
public final class EventBus2 {
    private EventBus2() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
