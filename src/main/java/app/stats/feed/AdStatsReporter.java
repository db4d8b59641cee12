package app.stats.feed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.core.arch.report.ReportUtils;
import app.core.stats.StatsReporter;
import c.q0.g4.util.AppUtils2;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.feed.FeedItemValue;

/**
 * Tracking of a feed card from its action's report: the params of one of its parts (spmD, scmD
 * and arg1 suffix of that part), its clicks and exposures, and the clicked mark of the item.
 */
public class AdStatsReporter {
    /** The key of the clicked mark in the item's extraExtend. */
    public static final String KEY_CLICKED = "clicked";

    /** Marks the item clicked (kept in its extraExtend, e.g. to show it as read). */
    public static void markClicked(FeedItemValue item) {
        if (item == null) {
            return;
        }
        if (item.extraExtend == null) {
            item.extraExtend = new HashMap<>();
        }
        item.extraExtend.put(KEY_CLICKED, Boolean.TRUE);
    }

    private static ReportExtend report(FeedItemValue item) {
        return item == null || item.action == null ? null : item.action.report;
    }

    /**
     * The tracking params (spm, scm, track_info, arg1, ...) of a part of the card: spmD replaces
     * the report's spmD, scmD its scmD, and arg1 is the page's arg1 prefix plus arg1Suffix. An item
     * without a report gives the empty map to fill.
     */
    public static Map<String, String> buildTrackParams(FeedItemValue item, String spmD, String scmD, String arg1Suffix) {
        ReportExtend report = report(item);
        if (report == null) {
            return new HashMap<>();
        }
        ReportExtend part = AppUtils2.withSpmD(report, spmD, true);
        if (!TextUtils.isEmpty(scmD)) {
            part.scmD = scmD;
            part.scm = part.scmAB + "." + part.scmC + "." + scmD;
        }
        HashMap<String, String> params = ReportUtils.buildTrackParams(part);
        if (!TextUtils.isEmpty(arg1Suffix)) {
            params.put("arg1", (TextUtils.isEmpty(part.spmC) ? "" : part.spmC + "_") + arg1Suffix);
        }
        return params;
    }

    /** Sends a click of the part spmD of the card (the whole card with "card"). */
    public static void reportClick(FeedItemValue item, String spmD) {
        Map<String, String> params = buildTrackParams(item, spmD, spmD, spmD);
        String pageName = pageName(item);
        if (!TextUtils.isEmpty(pageName)) {
            StatsReporter.sendClick(pageName, params.get("arg1"), params);
        }
    }

    /** Sends an exposure of the part spmD of the card. */
    public static void reportShow(FeedItemValue item, String spmD) {
        Map<String, String> params = buildTrackParams(item, spmD, spmD, spmD);
        String pageName = pageName(item);
        if (!TextUtils.isEmpty(pageName)) {
            AppUtils2.sendExposure(pageName, params.get("arg1"), new HashMap<>(params));
        }
    }

    /** The page name of the card's report, or null. */
    public static String pageName(FeedItemValue item) {
        ReportExtend report = report(item);
        return report == null ? null : report.pageName;
    }

    /**
     * Clicks on the page are dropped (the page has no live activity, or the privacy terms are not
     * accepted yet; see app.vase.stats.report.item.click.AdStatsReporter.isBlocked).
     */
    public static boolean isAdPageContext(com.youku.arch.v2.core.IContext pageContext) {
        return app.vase.stats.report.item.click.AdStatsReporter.isBlocked(pageContext);
    }

    /** Sends the click of the card's comment part. */
    public static void reportStats(FeedItemValue item) {
        reportClick(item, "comment");
    }

    /** Sends an exposure of the part spmD of the card (see reportShow). */
    public static void reportExposure(FeedItemValue item, String spmD) {
        reportShow(item, spmD);
    }

    /** Sends the click of the card's play part (its video opened from the card). */
    public static void reportPlay(FeedItemValue item) {
        reportClick(item, "play");
    }
}
