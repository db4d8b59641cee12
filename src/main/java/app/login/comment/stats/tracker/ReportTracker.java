package app.login.comment.stats.tracker;

import android.text.TextUtils;

import com.youku.arch.v2.page.GenericFragment;

import java.util.HashMap;
import java.util.Map;

import app.smallvideo.track.AdTrackReporter;
import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Exposure (2201) and click (2101) reports of the comment area: the page is the fragment's, the
 * spm is the page's "a.b" followed by spmC and spmD, and the item (when given) and its position
 * go with the parameters.
 */
public class ReportTracker {
    private static final int EVENT_EXPOSE = 2201;
    private static final int EVENT_CLICK = 2101;

    public static void trackExpose(GenericFragment fragment, String spmC, String spmD, Object item, int position, Map params) {
        report(EVENT_EXPOSE, fragment, spmC, spmD, item, position, params);
    }

    /** The same as trackExpose. */
    public static void reportExpose(GenericFragment fragment, String spmC, String spmD, Object item, int position, Map params) {
        trackExpose(fragment, spmC, spmD, item, position, params);
    }

    /** The same as trackClick. */
    public static void reportClick(GenericFragment fragment, String spmC, String spmD, Object item, int position, Map params) {
        trackClick(fragment, spmC, spmD, item, position, params);
    }

    public static void trackClick(GenericFragment fragment, String spmC, String spmD, Object item, int position, Map params) {
        report(EVENT_CLICK, fragment, spmC, spmD, item, position, params);
    }

    /** A click, as trackClick. */
    public static void track(GenericFragment fragment, String spmC, String spmD, Object item, int position, Map params) {
        trackClick(fragment, spmC, spmD, item, position, params);
    }

    /**
     * The same page, spm (a.b.spmC.spmD_position) and parameters as a report, gathered for a view's
     * auto tracker instead of sent.
     */
    public static com.youku.uikit.report.ReportParams buildReportParams(GenericFragment fragment, String spmC,
                                                                        String spmD, Object item, int position, Map params) {
        String pageName = AdTrackReporter.getPageName(fragment);
        String spmAB = fragment == null ? null : AdTrackReporter.getTrackSpm(fragment);
        String control = spmD;
        if (position >= 0 && !TextUtils.isEmpty(spmD)) {
            control = spmD + "_" + (position + 1);
        }
        com.youku.uikit.report.ReportParams reportParams = new com.youku.uikit.report.ReportParams(
                pageName == null ? "" : pageName,
                (pageName == null ? "" : pageName) + "_" + (control == null ? spmC : control));
        reportParams.withSpmAB(spmAB == null ? "" : spmAB)
                .withSpmCD((spmC == null ? "" : spmC) + "." + (control == null ? "" : control));
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                reportParams.append(String.valueOf(key), value == null ? "" : String.valueOf(value));
            }
        }
        if (item != null) {
            reportParams.append("item", String.valueOf(item));
        }
        return reportParams;
    }

    private static void report(int eventId, GenericFragment fragment, String spmC, String spmD, Object item,
                               int position, Map params) {
        String pageName = AdTrackReporter.getPageName(fragment);
        String spmAB = fragment == null ? null : AdTrackReporter.getTrackSpm(fragment);
        String control = spmD;
        if (position >= 0 && !TextUtils.isEmpty(spmD)) {
            control = spmD + "_" + (position + 1);
        }
        Map<String, String> args = new HashMap<>();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                args.put(String.valueOf(key), value == null ? "" : String.valueOf(value));
            }
        }
        args.put("spm", (spmAB == null ? "" : spmAB) + "." + (spmC == null ? "" : spmC) + "." + (control == null ? "" : control));
        if (item != null) {
            args.put("item", String.valueOf(item));
        }
        String arg1 = (pageName == null ? "" : pageName) + "_" + (control == null ? spmC : control);
        ServiceFacade.utCustomEvent(pageName == null ? "" : pageName, eventId, arg1, "", "", args);
    }

    /** The same as trackExpose. */
    public static void trackExposure(GenericFragment fragment, String spmC, String spmD, Object item, int position, Map params) {
        trackExpose(fragment, spmC, spmD, item, position, params);
    }
}
