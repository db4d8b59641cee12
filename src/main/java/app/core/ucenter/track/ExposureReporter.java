package app.core.ucenter.track;

import android.view.View;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.uikit.report.ReportParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Click tracking of the user-center pages: one event with page name, spm, event name and the
 * page's own parameters.
 */
public class ExposureReporter {

    public static void report(String pageName, String spm, String arg1, Map<String, String> params) {
        new ReportParams(pageName, arg1).withSpm(spm).append(params).send();
    }

    /** Page name of the user center ("my" tab), the page its cards and buttons report under. */
    public static final String PAGE_UCENTER = "page_ucenter";

    private static Map<String, String> buildParams(String spm, String arg1) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageName", PAGE_UCENTER);
        params.put("spm", spm);
        params.put("arg1", arg1);
        return params;
    }

    /** Binds a click tracker of the user center page to the view. */
    public static void trackUiClick(View view, String spm, String arg1) {
        AbsPresenter.bindAutoTracker(view, buildParams(spm, arg1), "only_click_tracker");
    }

    /** Binds an exposure tracker of the user center page to the view, with the entry's scm and track info. */
    public static void trackUiShown(View view, String spm, String arg1, String scm, String trackInfo) {
        Map<String, String> params = buildParams(spm, arg1);
        params.put("scm", scm);
        params.put("track_info", trackInfo);
        AbsPresenter.bindAutoTracker(view, params, "only_exp_tracker");
    }

    /** Binds an exposure tracker of the user center page to the view. */
    public static void report(View view, String spm, String arg1) {
        AbsPresenter.bindAutoTracker(view, buildParams(spm, arg1), "only_exp_tracker");
    }

    /** Reports one exposure on the user center page now. */
    public static void report(String arg1, String spm, Map<String, String> params) {
        new ReportParams(PAGE_UCENTER, arg1).withSpm(spm).append(params).report(ReportParams.TYPE_EXPOSE);
    }

    /** Binds click and exposure tracking with the given params (page, spm, arg1, ...) to the view. */
    public static void bindTrackParams(View view, Map<String, String> params) {
        AbsPresenter.bindAutoTracker(view, params, "all_tracker");
    }

    /** Same as report(pageName, spm, arg1, params): a click on the page. */
    public static void reportClick(String pageName, String spm, String arg1, Map<String, String> params) {
        report(pageName, spm, arg1, params);
    }

    /** Binds an exposure tracker of the user center page to the view (same as report). */
    public static void bindExposure(View view, String spm, String arg1) {
        report(view, spm, arg1);
    }
}
