package app.report.ut;

import java.util.Map;

import app.stats.StatsReporter;

/** Exposure reports (event 2201) of page elements. */
public class ReportUtils {

    public static final int EVENT_EXPOSURE = 2201;

    public static void reportExposure(String pageName, String arg1, Map<String, String> args) {
        StatsReporter.reportWithCode(pageName, EVENT_EXPOSURE, arg1, "", "", args);
    }

    /** One entry of a ";"-joined report list: the value followed by ";". */
    /** The tracker's module-config name for a page's click or exposure tracking: "<page>_<kind>". */
    public static String buildSpmKey(String pageName, String kind) {
        return pageName + "_" + kind;
    }

    public static String toReportItem(String value) {
        return value + ";";
    }
}
