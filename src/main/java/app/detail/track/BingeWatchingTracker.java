package app.detail.track;

import java.util.HashMap;
import java.util.Map;

import app.detail.activity.ActivityData2;
import detail.util.DetailUtil;

/** Tracking parameters of the detail page's VIP guide strips (show, video, scene, module). */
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
}
