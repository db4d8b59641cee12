package app.arch.core.util;

import com.youku.kubus.Event;

import java.util.HashMap;

public class CollectionUtils {

    /** True when the event carries no HashMap payload, which the page-event handlers read. */
    public static boolean isInvalidEvent(Event event) {
        return event == null || !(event.data instanceof HashMap);
    }
}
