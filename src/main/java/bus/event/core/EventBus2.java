package bus.event.core;

import m.a.a.c_2;

/**
 * The app's EventBus 2 bus (subscribers' onEvent / onEventMainThread methods) under its plain
 * name: getDefault() is the shared bus, with isRegistered, register, unregister and post.
 */
public final class EventBus2 {
    private EventBus2() {
    }

    public static c_2 getDefault() {
        return c_2.b();
    }
}
