package app.detail.track;

import java.util.HashMap;
import java.util.Map;

import app.detail.activity.ActivityData2;
import app.player.helpers.PlayerUtHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import com.youku.onepage.service.detail.action.bean.ReportBean;
import detail.util.DetailUtil;

/**
 * Tracking parameters of the detail page's VIP guide strips (show, video, scene, module), and the
 * tracking of the intro card's binge-watch button.
 */
public final class BingeWatchingTracker {

    private BingeWatchingTracker() {
    }

    /** Exposure parameters shared by the page's guide strips and tips. */
    public static final ExposureParams exposureParams = new ExposureParams();

    /** The page's show and video ids with the strip's scene, module and track info (when given). */
    public static Map<String, String> getTrackParams(ActivityData2 data, String scene, String module, String trackInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("showid", DetailUtil.getShowId2(data));
        params.put("vid", DetailUtil.getVideoId2(data));
        params.put("scene", scene);
        params.put("module", module);
        if (trackInfo != null && !trackInfo.isEmpty()) {
            params.put("track_info", trackInfo);
        }
        return params;
    }

    /** The same parameters as getTrackParams, in a map the caller adds its own keys to. */
    public static HashMap<String, String> buildReportMap(ActivityData2 data, String scene, String module, String trackInfo) {
        return new HashMap<>(getTrackParams(data, scene, module, trackInfo));
    }

    /**
     * The binge-watch button was shown: its report's spm with the given D part ("additional"),
     * with the page's show and video and whether the user follows the show.
     */
    public static void trackExposure(ActivityData2 data, ReportBean report, String spmD, boolean subscribed) {
        if (report == null) {
            return;
        }
        String spm = report.getSpmAB() + "." + report.getSpmC() + "." + spmD;
        HashMap<String, String> params = buildParams(data, report, spm, subscribed);
        ServiceFacade.trackCustomEvent(PlayerUtHelper.getPageName(), 2201, spm, "", "", params);
    }

    /** The binge-watch button was tapped (same parameters as trackExposure). */
    public static void trackClick(ActivityData2 data, ReportBean report, String spmD, boolean subscribed) {
        if (report == null) {
            return;
        }
        String spm = report.getSpmAB() + "." + report.getSpmC() + "." + spmD;
        PlayerUtHelper.utControlClick(subscribed ? "cancel_zhuiju" : "zhuiju",
                buildParams(data, report, spm, subscribed), PlayerUtHelper.getPageName());
    }

    private static HashMap<String, String> buildParams(ActivityData2 data, ReportBean report, String spm, boolean subscribed) {
        HashMap<String, String> params = new HashMap<>();
        params.put("spm", spm);
        params.put("scm", report.getSCMABCD());
        params.put("track_info", report.getTrackInfoStr() == null ? "" : report.getTrackInfoStr());
        params.put("state", subscribed ? "1" : "0");
        if (data != null) {
            params.put("showid", DetailUtil.getShowId2(data));
            params.put("vid", DetailUtil.getVideoId2(data));
        }
        return params;
    }

    /** Same as trackExposure. */
    public static void trackExpose(ActivityData2 data, ReportBean report, String spmD, boolean subscribed) {
        trackExposure(data, report, spmD, subscribed);
    }
}
