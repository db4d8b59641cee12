package app.shared.report.analytics.feed.helper;

import android.text.TextUtils;

import app.core.stats.StatsReporter;
import app.main.feed.common.util.FeedUtils;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Click tracking of feed post cards: the item's report params with its spm D and scm D replaced,
 * sent as a click event of the item's page.
 */
public class AdStatsReporter {

    /**
     * The item's tracking params (arg1, spm, scm, track_info, utparam) with the given spm D and scm
     * D, arg1 ending in arg1Suffix. The map is a HashMap the caller may add to.
     */
    public static HashMap<String, String> buildReportParams(FeedItemValue feedItem, String spmD, String scmD, String arg1Suffix) {
        Map<String, String> params = DebugModule.buildItemSpmParams(feedItem, spmD, scmD, arg1Suffix);
        return params == null ? new HashMap<String, String>() : new HashMap<>(params);
    }

    /** Reports the expansion of the post's text as a click with the given spm D. */
    public static void reportExpandStatus(FeedItemValue feedItem, String spmD) {
        HashMap<String, String> params = buildReportParams(feedItem, spmD, "other", spmD);
        String pageName = FeedUtils.getPageName(feedItem);
        // Without a page name there is no page to report the click on.
        if (!TextUtils.isEmpty(pageName)) {
            StatsReporter.reportEvent(pageName, params.get("arg1"), params);
        }
    }

    /** Reports a change of the post text's expanded state; same event as reportExpandStatus. */
    public static void reportExpandStatusChange(FeedItemValue feedItem, String spmD) {
        reportExpandStatus(feedItem, spmD);
    }
}
