package common.app.stats.core.item.report;

import app.core.arch.item.ComponentItem;
import feed.playback.report.TLogReporter;

import com.youku.arch.eastenegg.DebugModule;

/**
 * Click report of a feed item after its action ran: a UT click (event 2101) with the page, spm,
 * scm and track info of the item's report extend. An item without a report extend sends nothing.
 */
public class AdStatsReporter {

    public static void reportClick(ComponentItem item) {
        if (item != null) {
            TLogReporter.report(DebugModule.getItemReportExtend(item));
        }
    }
}
