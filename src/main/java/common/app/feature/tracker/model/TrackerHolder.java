package common.app.feature.tracker.model;

import com.youku.android.ykgodviewtracker.YKTrackerManager;

/** Holder of the exposure tracker (YKTrackerManager.trackerHolder); reading it makes sure the tracker exists. */
public class TrackerHolder {

    public YKTrackerManager getTracker() {
        return YKTrackerManager.SingletonHolder.INSTANCE;
    }
}
