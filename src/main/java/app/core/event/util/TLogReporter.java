package app.core.event.util;

import android.app.Activity;

import com.youku.arch.v2.page.GenericActivity;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Posts events on an activity's page event bus, the one its fragments subscribe to. An activity
 * that has no such bus (not a GenericActivity) or is gone drops the event.
 */
public final class TLogReporter {

    private final WeakReference<Activity> activityRef;

    private TLogReporter(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public static TLogReporter forActivity(Activity activity) {
        return new TLogReporter(activity);
    }

    /** The activity's page event bus, or null when it has none or is gone. */
    public EventBus getEventBus() {
        Activity activity = activityRef.get();
        if (!(activity instanceof GenericActivity)
                || ((GenericActivity) activity).getActivityContext() == null) {
            return null;
        }
        return ((GenericActivity) activity).getActivityContext().getEventBus();
    }

    /** Posts an event of this type carrying data; returns whether a bus took it. */
    public boolean postEvent(String type, Object data) {
        Activity activity = activityRef.get();
        if (!(activity instanceof GenericActivity)
                || ((GenericActivity) activity).getActivityContext() == null) {
            return false;
        }
        EventBus eventBus = ((GenericActivity) activity).getActivityContext().getEventBus();
        if (eventBus == null) {
            return false;
        }
        Event event = new Event(type);
        event.data = data;
        eventBus.post(event);
        return true;
    }

    /**
     * Asks the detail page to reload and play what params names ("vid", "sid", "pageMode",
     * "isBigRefresh"): posts the big-refresh notification, which the page turns into a forced
     * level-9 action. The params must be a mutable map; returns whether a bus took it.
     */
    public boolean refreshToPlay(Activity activity, Map<String, Object> params) {
        TLogReporter reporter = activityRef.get() != null || activity == null ? this : forActivity(activity);
        return reporter.postEvent("kubus://player/notification/big_refresh_page", params);
    }
}
