package app.ext.frame.notify.lifecycle;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages alive now that asked to be known (the detail pages register on create and leave on
 * destroy), in the order they came.
 */
public class ActivityLifecycleRegistry {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static synchronized void register(Activity activity) {
        if (activity != null && !ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    public static synchronized void unregister(Activity activity) {
        ACTIVITIES.remove(activity);
    }
}
