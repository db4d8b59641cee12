package common.tracking.core;

import android.app.Activity;

import java.util.Map;

import app.core.stats.StatsReporter;

/** Page reports of activities (UT page name, spm and properties), sent through StatsReporter. */
public class ActivityTaskRegistry {

    private static final ActivityTaskRegistry INSTANCE = new ActivityTaskRegistry();

    public static ActivityTaskRegistry getInstance() {
        return INSTANCE;
    }

    /** Reports the activity's page under pageName with the properties. */
    public void trackPage(Activity activity, String pageName, Map<String, String> properties) {
        StatsReporter.trackPage(activity, pageName, null, properties);
    }

    /** Names the activity's page (pageName, spm) and its properties for the reports that follow. */
    public void registerPage(Activity activity, String pageName, String spm, Map<String, String> properties) {
        StatsReporter.updatePageProperties(activity, pageName, spm, properties);
    }

    /** Starts the page session of the activity under pageName. */
    public void startSession(Activity activity, String pageName, Map<String, String> properties) {
        StatsReporter.trackPage(activity, pageName, null, properties);
    }
}
