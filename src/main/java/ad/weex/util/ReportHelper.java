package ad.weex.util;

import android.app.Application;

import com.ut.mini.UTAnalytics;

/**
 * Sends what the user-tracking SDK holds back (the page's exposure data) before a page goes away.
 */
public class ReportHelper {

    public static void flushReport(Application application) {
        if (application == null) {
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().commitExposureData();
    }
}
