package app.stats.sdk.api.impl.helper;

import app.core.analytics.UtReporter;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Click statistics of feed items.
 */
public class AdStatsReporter {

    /**
     * Reports a click (UT event 2101) on a control of the feed item: under the item's page, with
     * the item's spm ending in spmD. An item without report data sends nothing.
     */
    public static void trackClick(FeedItemValue item, String spmD) {
        if (item == null || item.action == null || item.action.report == null) {
            return;
        }
        ReportExtend report = item.action.report;
        Map<String, String> args = new HashMap<>();
        args.put("spm", report.spmAB + "." + report.spmC + "." + spmD);
        args.put("scm", report.scm);
        args.put("track_info", report.trackInfo);
        UtReporter.send(report.pageName, 2101, spmD, "", "", args);
    }
}
