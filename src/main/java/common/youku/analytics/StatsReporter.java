package common.youku.analytics;

import android.app.Activity;

import app.core.analytics.UtReporter;
import c.q0.n.i.SpmHolder;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics provider's reports, sent straight to the default UT tracker (never back through
 * ServiceFacade, which calls the provider): page appearance and sessions, control clicks and
 * custom events. A control click's spm, scm and utparam become the last control's args
 * (SpmHolder.params "spm-url", "scm", "utparam-url") that the next page reads.
 */
public class StatsReporter {

    /** Set by skipNextBack: the next page that appears is not counted. */
    private static volatile boolean skipNextBack;

    private static UTTracker tracker() {
        return UTAnalytics.getInstance().getDefaultTracker();
    }

    /** The page is not counted as a page view. */
    public static void ignore(Object page) {
        tracker().skipPage(page);
    }

    public static void appear(Object page) {
        if (skipNextBack) {
            skipNextBack = false;
            tracker().skipPage(page);
        }
        tracker().pageAppear(page);
    }

    /** Counts the page even when it was marked to be skipped. */
    public static void appearNoSkip(Object page) {
        tracker().pageAppearDonotSkip(page);
    }

    public static void disappear(Object page) {
        tracker().pageDisAppear(page);
    }

    public static void skipNextBack() {
        skipNextBack = true;
    }

    /** The activity's page appears under pageName, with spm-cnt spmB and the properties. */
    public static void startSession(Activity activity, String pageName, String spmB, Map<String, String> properties) {
        if (activity == null) {
            return;
        }
        Map<String, String> pageProperties = properties == null ? new HashMap<String, String>() : new HashMap<>(properties);
        if (spmB != null) {
            pageProperties.put("spm-cnt", spmB);
        }
        tracker().pageAppear(activity, pageName);
        tracker().updatePageName(activity, pageName);
        tracker().updatePageProperties(activity, pageProperties);
    }

    /** A click on the control of the page (event 2101). */
    public static void controlClick(String pageName, String controlName, HashMap<String, String> args) {
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, controlName);
        if (args != null) {
            builder.setProperties(args);
            rememberControl(args);
        }
        tracker().send(builder.build());
    }

    private static void rememberControl(Map<String, String> args) {
        SpmHolder.params.clear();
        putIfSet("spm-url", args.get("spm"));
        putIfSet("scm", args.get("scm"));
        putIfSet("utparam-url", args.get("utparam"));
    }

    private static void putIfSet(String key, String value) {
        if (value != null) {
            SpmHolder.params.put(key, value);
        }
    }

    public static void customEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        UtReporter.send(page, eventId, arg1, arg2, arg3, args);
    }
}
