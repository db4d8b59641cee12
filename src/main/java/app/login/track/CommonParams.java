package app.login.track;

import app.core.stats.StatsReporter;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Click and custom-event reports of the social dynamic feed cards. Each report goes out under the
 * page of the card's own report (its action's report), with the scene as the last spm part and
 * arg1, plus the card's scm and trackInfo and the caller's extra arguments.
 */
public class CommonParams {

    /** Custom event id of the feed card events. */
    private static final int EVENT_ID_CUSTOM = 19999;

    public static void trackClick(FeedItemValue itemValue, String scene, Map<String, String> extra) {
        ReportExtend report = reportOf(itemValue);
        StatsReporter.trackClick(pageOf(report), scene, buildArgs(report, scene, extra));
    }

    public static void trackEvent(Object property, String scene, Map<String, String> extra) {
        ReportExtend report = property instanceof BasicItemValue ? reportOf((BasicItemValue) property) : null;
        StatsReporter.report(pageOf(report), EVENT_ID_CUSTOM, scene, null, null, buildArgs(report, scene, extra));
    }

    /** A click report of the card whose property (item value) is given; other properties report without the card's report. */
    public static void reportClick(Object property, String scene, Map<String, String> extra) {
        ReportExtend report = property instanceof BasicItemValue ? reportOf((BasicItemValue) property) : null;
        StatsReporter.trackClick(pageOf(report), scene, buildArgs(report, scene, extra));
    }

    /** The page plays the next video by itself (its list can still scroll on, see FeedUtils.shouldAutoPlayNext). */
    public static boolean isPlayNextEnabled(com.youku.arch.v2.core.IContext pageContext) {
        return pageContext != null && app.main.feed.common.util.FeedUtils.shouldAutoPlayNext(pageContext.getFragment());
    }

    private static ReportExtend reportOf(BasicItemValue itemValue) {
        if (itemValue == null || itemValue.action == null) {
            return null;
        }
        return itemValue.action.getReportExtend();
    }

    private static String pageOf(ReportExtend report) {
        return report != null && report.pageName != null ? report.pageName : "";
    }

    private static Map<String, String> buildArgs(ReportExtend report, String scene, Map<String, String> extra) {
        HashMap<String, String> args = new HashMap<>();
        if (report != null) {
            if (report.spmAB != null) {
                args.put("spm", report.spmAB + "." + (report.spmC != null ? report.spmC : "") + "." + scene);
            }
            if (report.scm != null) {
                args.put("scm", report.scm);
            }
            if (report.trackInfo != null) {
                args.put("track_info", report.trackInfo);
            }
        }
        if (extra != null) {
            args.putAll(extra);
        }
        return args;
    }
}
