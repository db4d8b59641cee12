package common.base.report;

import com.youku.uikit.report.ReportParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Report params of the social circle's pages: each page's name and spm a.b parts, with the
 * arguments every social report carries (the signed-in user), gathered by init() when a social
 * page opens.
 */
public class CommonParams {
    public static final String SEARCH_PAGE_NAME = "page_communitySearch";
    public static final String SEARCH_SPM_AB = "community.search";

    /** Arguments appended to every report built here. */
    public static final Map<String, String> commonArgs = new HashMap<>();

    /** Called when a social page is created: reads the arguments all its reports carry. */
    public static synchronized void init() {
        commonArgs.clear();
        commonArgs.put("uid", ReportParams.getUid());
    }

    /** Params of the given page with its spm a.b parts; the caller adds the control's c.d parts. */
    public static ReportParams createReportParams(String pageName, String spmAB) {
        Map<String, String> args;
        synchronized (CommonParams.class) {
            args = new HashMap<>(commonArgs);
        }
        return new ReportParams(pageName).withSpmAB(spmAB).append(args);
    }

    public static final String SQUARE_PAGE_NAME = "page_communitysquare";
    public static final String SQUARE_SPM_AB = "community.square";

    /** Params of the social square page, the page the square's cards report under. */
    public static ReportParams create() {
        return createReportParams(SQUARE_PAGE_NAME, SQUARE_SPM_AB);
    }

    /** Params of an event of a square card's area: arg1 "area_event", spm c.d "area.event". */
    public static ReportParams createEvent(String event, String area) {
        return create().withArg1(area + "_" + event).withSpmCD(area + "." + event);
    }

    /** Params of the social search page. */
    public static ReportParams createSearchParams() {
        return createReportParams(SEARCH_PAGE_NAME, SEARCH_SPM_AB);
    }
}
