package common.app.arch.page.activity.bus;

import com.youku.kubus.EventBus;

/**
 * An activity that owns a page-wide event bus.
 */
public interface EventBusHost {
    EventBus getActivityEventBus();
}
