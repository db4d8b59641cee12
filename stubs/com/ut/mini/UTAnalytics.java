// Stand-in for the Alibaba user-tracking SDK (com.ut.mini): hands out the trackers.
package com.ut.mini;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker defaultTracker = new UTTracker("default");
    private final Map<String, UTTracker> trackers = new HashMap<>();
    private IUTApplication application;

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }

    public synchronized UTTracker getTrackerByAppkey(String appKey) {
        UTTracker tracker = trackers.get(appKey);
        if (tracker == null) {
            tracker = new UTTracker(appKey);
            trackers.put(appKey, tracker);
        }
        return tracker;
    }

    public void setAppApplicationInstance4sdk(Context context, IUTApplication application) {
        this.application = application;
    }
}
