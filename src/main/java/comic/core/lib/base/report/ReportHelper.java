package comic.core.lib.base.report;

import com.ali.comic.baseproject.data.entity.StatisticsParam;

import shared.comic.core.base.stats.StatisticsReporter;

/**
 * Analytics of the comic detail page's items.
 */
public class ReportHelper {

    /** An item was shown: an exposure of its report. */
    public static void report(StatisticsParam param) {
        StatisticsReporter.reportExpose(param);
    }
}
