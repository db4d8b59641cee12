package app.core.analytics.tracker.utils;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;

/** Tracking helpers of card actions. */
public class TrackerUtils {

    /** The page name of the action's report, or null when it has none. */
    public static String getPageName(Action action) {
        if (action == null) {
            return null;
        }
        ReportExtend report = action.getReportExtend();
        return report != null ? report.pageName : null;
    }
}
