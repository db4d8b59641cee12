package core.ad.detail.web.container.download;

import org.greenrobot.eventbus.EventBus;

/**
 * The event bus the download screen's data listens on (the process's default EventBus).
 */
public class EventBusHolder {
    private static final EventBusHolder INSTANCE = new EventBusHolder();

    public final EventBus eventBus = EventBus.getDefault();

    public static EventBusHolder getInstance() {
        return INSTANCE;
    }
}
