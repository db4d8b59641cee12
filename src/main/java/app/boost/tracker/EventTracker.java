package app.boost.tracker;

import android.content.Intent;

import com.taobao.android.nav.Nav;
import com.ut.mini.module.trackerlistener.UTTrackerListener;

import logging.FeatureLogger;

/**
 * Debug tracing of the scenes boost sees: every navigation (never blocked) and every page the UT
 * tracker shows are logged.
 */
public class EventTracker {
    public static volatile EventTracker instance;

    public final Nav.e_2 navPreprocessor = new Nav.e_2() {
        @Override
        public boolean beforeNavTo(Intent intent) {
            FeatureLogger.log(false, "OSFeature.boost", "nav: " + (intent != null ? intent.getData() : null));
            return true;
        }
    };

    public final UTTrackerListener utTrackerListener = new UTTrackerListener() {
        @Override
        public String trackerListenerName() {
            return "OSFeature.boost";
        }

        @Override
        public void pageAppear(Object pageObject, String pageName) {
            FeatureLogger.log(false, "OSFeature.boost", "page: " + pageName);
        }
    };
}
