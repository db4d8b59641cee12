package common.base.report;

import com.youku.socialcircle.data.CircleConfig;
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

    public static final String TOPIC_PK_PAGE_NAME = "page_communitytopicpk";
    public static final String TOPIC_PK_SPM_AB = "community.topicpk";

    /**
     * Params of a control of the topic PK page (spm c.d = spmC.spmD, arg1 spmC_spmD), carrying the
     * topic and vote the PK is about.
     */
    public static ReportParams createReport(String topicId, String voteId, String spmC, String spmD) {
        return createReportParams(TOPIC_PK_PAGE_NAME, TOPIC_PK_SPM_AB)
                .withArg1(spmC + "_" + spmD)
                .withSpmCD(spmC + "." + spmD)
                .append("topicid", topicId)
                .append("voteid", voteId);
    }

    /**
     * Params of a control of a square card (spm c.d = spmC.spmD, arg1 spmC_spmD) about one circle,
     * with the card's track info.
     */
    public static ReportParams buildParams(String spmC, String spmD, String circleId, String trackInfo) {
        return create()
                .withArg1(spmC + "_" + spmD)
                .withSpmCD(spmC + "." + spmD)
                .append("circle_id", circleId)
                .withTrackInfo(trackInfo);
    }

    /**
     * Params of a control of a circle page (spm c.d = spmC.spmD, arg1 spmC_spmD) with the circle's
     * id and type; a missing config reports with an empty circle.
     */
    public static ReportParams createReport(CircleConfig config, String spmC, String spmD) {
        ReportParams params = config != null ? config.getReportParams() : CircleConfig.getReportParams(null, null);
        return params.withArg1(spmC + "_" + spmD).withSpmCD(spmC + "." + spmD);
    }

    /** The same params as createReport(config, spmC, spmD). */
    public static ReportParams build(CircleConfig config, String spmC, String spmD) {
        return createReport(config, spmC, spmD);
    }

    /**
     * Params of a control of the topic PK page (spm c.d = spmC.spmD, arg1 spmC_spmD) opened from a
     * circle, with the circle and the source it was opened for.
     */
    public static ReportParams createTopicReport(String circleId, String sourceId, String spmC, String spmD) {
        return createReportParams(TOPIC_PK_PAGE_NAME, TOPIC_PK_SPM_AB)
                .withArg1(spmC + "_" + spmD)
                .withSpmCD(spmC + "." + spmD)
                .append("circle_id", circleId)
                .append("source_id", sourceId);
    }

    /** Params of the circle page's join/quit button (spm c.d "follow.<refer>"). */
    public static ReportParams createFollowReport(CircleConfig config, String refer) {
        return createReport(config, "follow", refer);
    }

    /** Params of the circle page's task button (spm c.d "task.<type>", type "signin" or "task"). */
    public static ReportParams createTaskReport(CircleConfig config, String type) {
        return createReport(config, "task", type);
    }

    /** Params of the circle page (its name and spm a.b), for the page's own custom events. */
    public static ReportParams getReportParams() {
        return createReportParams(com.youku.socialcircle.data.CircleConfig.CIRCLE_PAGE_NAME,
                com.youku.socialcircle.data.CircleConfig.CIRCLE_SPM_AB);
    }

    /**
     * Params of the circle page for the loaded config (circle id and type) with where the page was
     * opened from ("refer").
     */
    public static ReportParams fromCircleConfig(com.youku.socialcircle.data.CircleConfig config, String refer) {
        ReportParams params = config != null ? config.getReportParams()
                : com.youku.socialcircle.data.CircleConfig.getReportParams(null, null);
        return params.append("refer", refer);
    }
}
