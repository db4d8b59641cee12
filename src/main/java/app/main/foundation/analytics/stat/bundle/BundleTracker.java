package app.main.foundation.analytics.stat.bundle;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

/**
 * Reports how the feature modules (bundles) are used: one custom event per report, labelled with
 * the point (e.g. "NavBundleHit"), naming the module and a value (e.g. "1" loaded, "0" not).
 */
public class BundleTracker {
    private static final BundleTracker INSTANCE = new BundleTracker();

    public static BundleTracker getInstance() {
        return INSTANCE;
    }

    public void report(String point, String moduleName, String value) {
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(point);
        builder.setEventPage("ykAppBundle");
        builder.setProperty("moduleName", moduleName);
        builder.setProperty("value", value);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
