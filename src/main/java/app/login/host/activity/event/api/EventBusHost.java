package app.login.host.activity.event.api;

import com.youku.kubus.EventBus;

/**
 * An activity that has an event bus of its own, shared by all its fragments and their
 * delegates (e.g. for refresh state events across pages).
 */
public interface EventBusHost {

    EventBus getActivityEventBus();
}
