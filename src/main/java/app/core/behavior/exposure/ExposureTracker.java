package app.core.behavior.exposure;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.stats.StatsReporter;

/**
 * Exposure tracking of the user-behavior collection: a view carries the behavior's parameters
 * (actionName, subActionType, ...) as a map under the tag key -18100, and trackView reports them
 * as an exposure (2201) event.
 */
public class ExposureTracker {

    private static final int TAG_BEHAVIOR_PARAMS = -18100;
    private static final int EVENT_ID_EXPOSE = 2201;

    public static final Provider provider = new Provider();

    /** Gives the one tracker of the process. */
    public static class Provider {
        private final ExposureTracker tracker = new ExposureTracker();

        public ExposureTracker get() {
            return tracker;
        }
    }

    /** Reports the view's behavior parameters; a view without them reports nothing. */
    public void trackView(View view) {
        if (view == null) {
            return;
        }
        Object tag = view.getTag(TAG_BEHAVIOR_PARAMS);
        if (!(tag instanceof Map)) {
            return;
        }
        Map<String, String> args = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) tag).entrySet()) {
            args.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        String actionName = args.get("actionName");
        StatsReporter.sendCustomEvent("behavior_exposure", EVENT_ID_EXPOSE, actionName == null ? "" : actionName,
                args.get("subActionType"), null, args);
    }
}
