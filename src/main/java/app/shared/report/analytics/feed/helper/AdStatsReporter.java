package app.shared.report.analytics.feed.helper;

import android.text.TextUtils;
import android.view.View;

import app.core.stats.StatsReporter;
import app.main.feed.common.util.FeedUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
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

    /** A new map of base's entries, then extra's (extra wins); either may be null. */
    public static HashMap<String, String> merge(Map<String, String> base, Map<String, String> extra) {
        HashMap<String, String> merged = base == null ? new HashMap<String, String>() : new HashMap<>(base);
        if (extra != null) {
            merged.putAll(extra);
        }
        return merged;
    }

    /**
     * The tracking params of a control of the card: the item's params for spmArgs (spm D, scm D,
     * arg1 suffix; the item's own report when null), then the card's params, then extra.
     */
    private static HashMap<String, String> controlParams(Map<String, String> cardParams, FeedItemValue feedItem, String[] spmArgs, Map<String, String> extra) {
        HashMap<String, String> params = spmArgs != null && spmArgs.length >= 3
                ? buildReportParams(feedItem, spmArgs[0], spmArgs[1], spmArgs[2])
                : merge(DebugModule.buildParams(FeedUtils.getReportExtend(feedItem), null, null), null);
        params.putAll(merge(cardParams, extra));
        return params;
    }

    /**
     * Binds a control of the card for automatic exposure/click tracking (trackerType "click" for
     * clicks only, "common" for both) with its params (see controlParams); extend, when set,
     * replaces the item's report as the source of spm and scm.
     */
    public static void bindAutoTracker(Map<String, String> cardParams, View view, String trackerType, FeedItemValue feedItem, String[] spmArgs, ReportExtend extend) {
        HashMap<String, String> params = extend != null
                ? merge(DebugModule.buildParams(extend, null, null), cardParams)
                : controlParams(cardParams, feedItem, spmArgs, null);
        ServiceFacade.bindAutoTracker(view, params, trackerType(trackerType));
    }

    /** bindAutoTracker with the spm D, scm D and arg1 suffix of the control and extra params. */
    public static void bindAutoTrackerWithArgs(Map<String, String> cardParams, View view, String trackerType, FeedItemValue feedItem, String[] spmArgs, Map<String, String> extra) {
        ServiceFacade.bindAutoTracker(view, controlParams(cardParams, feedItem, spmArgs, extra), trackerType(trackerType));
    }

    /** Reports one exposure of a control of the card on the item's page (event 2201). */
    public static void reportExposure(Map<String, String> cardParams, View view, String trackerType, FeedItemValue feedItem, String[] spmArgs, Map<String, String> extra) {
        HashMap<String, String> params = controlParams(cardParams, feedItem, spmArgs, extra);
        String pageName = FeedUtils.getPageName(feedItem);
        if (!TextUtils.isEmpty(pageName)) {
            StatsReporter.report(pageName, 2201, "ShowContent", null, null, params);
        }
    }

    private static String trackerType(String type) {
        return "click".equals(type) ? "only_click_tracker" : "all_tracker";
    }

    /** Same as buildReportParams: the item's tracking params for a control (spm D, scm D, arg1 suffix). */
    public static HashMap<String, String> buildEntityReportParams(FeedItemValue feedItem, String spmD, String scmD, String arg1Suffix) {
        return buildReportParams(feedItem, spmD, scmD, arg1Suffix);
    }

    /**
     * A page whose cards don't react to taps on their header: a selection page (fragment argument
     * "isSelection" true), where the user picks items instead of opening them.
     */
    public static boolean isIgnoredPage(com.youku.arch.v2.core.IContext pageContext) {
        return DebugModule.isSelectionFragment(pageContext);
    }
}
