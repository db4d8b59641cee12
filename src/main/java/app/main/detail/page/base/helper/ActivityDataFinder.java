package app.main.detail.page.base.helper;

import com.youku.kubus.EventBus;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import app.main.detail.page.holder.ActivityDataHolder;

/**
 * Finds the detail page's data holder from an event bus of the page: the page registers its holder
 * under each bus its cards post on, and drops it with the bus.
 */
public final class ActivityDataFinder {

    private static final Map<EventBus, ActivityDataHolder> HOLDERS =
            Collections.synchronizedMap(new WeakHashMap<EventBus, ActivityDataHolder>());

    private ActivityDataFinder() {
    }

    public static void register(EventBus eventBus, ActivityDataHolder holder) {
        if (eventBus != null && holder != null) {
            HOLDERS.put(eventBus, holder);
        }
    }

    /** The holder registered under this bus, or null. */
    public static ActivityDataHolder fromEventBus(EventBus eventBus) {
        return eventBus == null ? null : HOLDERS.get(eventBus);
    }
}
