package app.feed.report.core.track.util;

import java.util.HashMap;

import com.youku.arch.v2.pom.feed.FeedItemValue;

/** Report type of a feed item: which part ("card", ...) its ad stats are sent for. */
public class AdStatsReporter {
    /** The key of the report type in the item's extraExtend. */
    public static final String KEY_REPORT_TYPE = "reportType";

    /** Tags the item with the report type (kept in its extraExtend). */
    public static void bindReportType(FeedItemValue item, String reportType) {
        if (item == null) {
            return;
        }
        if (item.extraExtend == null) {
            item.extraExtend = new HashMap<>();
        }
        item.extraExtend.put(KEY_REPORT_TYPE, reportType);
    }

    /** The report type the item was tagged with, or null. */
    public static String getReportType(FeedItemValue item) {
        if (item == null || item.extraExtend == null) {
            return null;
        }
        Object type = item.extraExtend.get(KEY_REPORT_TYPE);
        return type == null ? null : type.toString();
    }
}
