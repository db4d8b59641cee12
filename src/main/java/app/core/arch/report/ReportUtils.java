package app.core.arch.report;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import c.q0.g4.util.AppUtils2;

import com.youku.arch.pom.base.ReportExtend;

/**
 * Tracking parameters (scm, spm, track_info, arg1, utparam, isCache) of an item's ReportExtend;
 * entries of the extra map override the computed ones.
 */
public class ReportUtils {

    public static HashMap<String, String> buildReportParams(ReportExtend reportExtend, Map<String, String> extra) {
        return new HashMap<>(AppUtils2.buildTrackMap(reportExtend, extra));
    }

    /**
     * As buildReportParams, plus the "nobelParams" the page was opened with (kept in its bundle
     * until an ad card clears them) when the bundle still holds them and extra has none. GUESS: no
     * caller shows which bundle values the report takes.
     */
    public static HashMap<String, String> buildReportParamsWithBundle(android.os.Bundle bundle, ReportExtend reportExtend, Map<String, String> extra) {
        HashMap<String, String> params = buildReportParams(reportExtend, extra);
        Object nobelParams = bundle != null ? bundle.get("nobelParams") : null;
        if (nobelParams != null && !params.containsKey("nobelParams")) {
            params.put("nobelParams", String.valueOf(nobelParams));
        }
        return params;
    }

    public static HashMap<String, String> buildTrackParams(ReportExtend reportExtend, Map<String, String> extra) {
        return buildReportParams(reportExtend, extra);
    }

    public static HashMap<String, String> buildTrackParams(ReportExtend reportExtend) {
        return buildReportParams(reportExtend, null);
    }

    public static HashMap<String, String> buildTrackerArgs(ReportExtend reportExtend) {
        return buildReportParams(reportExtend, null);
    }

    public static HashMap<String, String> buildTrackerParams(ReportExtend reportExtend) {
        return buildReportParams(reportExtend, null);
    }

    public static HashMap<String, String> toTrackParams(ReportExtend reportExtend) {
        return buildReportParams(reportExtend, null);
    }

    /** The same as toTrackParams. */
    public static HashMap<String, String> toTrackMap(ReportExtend reportExtend) {
        return buildReportParams(reportExtend, null);
    }

    public static HashMap<String, String> toTrackerParams(ReportExtend reportExtend) {
        return buildReportParams(reportExtend, null);
    }

    /**
     * The spm "AB.C.D" of a position: C is spmC, with "_" and cIndex when cIndex >= 0; D is spmD
     * (nothing when null) followed by the 1-based dIndex. E.g. ("a.b", "capsule", -1, null, 0)
     * gives "a.b.capsule.1".
     */
    public static String buildSpm(String spmAB, String spmC, int cIndex, String spmD, int dIndex) {
        StringBuilder spm = new StringBuilder(spmAB).append('.').append(spmC);
        if (cIndex >= 0) {
            spm.append('_').append(cIndex);
        }
        return spm.append('.').append(spmD == null ? "" : spmD).append(dIndex + 1).toString();
    }

    /** The page name, or the fallback when it is empty. */
    public static String getPageName(String pageName, String fallback) {
        return TextUtils.isEmpty(pageName) ? fallback : pageName;
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /** The value (empty for null) as one entry of a ";"-joined list, separator included. */
    public static String safeValue(String value) {
        return nullToEmpty(value) + ";";
    }

    public static HashMap<String, String> generateTrackerMap(ReportExtend reportExtend) {
        return buildReportParams(reportExtend, null);
    }

    /** The tracker type a view's tracking is bound under; the page does not change it. */
    public static String buildTrackTag(String pageName, String trackerType) {
        return trackerType;
    }

    /** The name of the page the item is shown on, or null. */
    public static String getPageName(app.core.arch.item.ComponentItem item) {
        if (item == null || item.getPageContext() == null) {
            return null;
        }
        return item.getPageContext().getPageName();
    }

    /** Same as buildTrackTag. */
    public static String buildReportArgs(String pageName, String trackerType) {
        return buildTrackTag(pageName, trackerType);
    }
}
