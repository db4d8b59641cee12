/*
 * Records the start of a tongping flow. It keeps the ids and SpmHolder's spm-url, scm, track_info
 * and utparam-url values in static fields and in one shared static map, then sends them with the
 * event "tongping_start_v2". Two lookups read the show id and video id from a context's player,
 * returning null when they are missing.
 */
package stats.animation;

import app.common.helpers.MiscUtils;
import app.player.helpers.PlayerUtHelper;
import c.q0.n.i.SpmHolder;

import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

public class TongpingStats {
    public static String showId;

    public static String videoId;
    public static String spmUrl;
    public static String scm;
    public static String trackInfo;
    public static String utParamUrl;
    /**
     * 跟踪参数
     */
    public static Map<String, String> trackingParams = new HashMap<>(10);
    public static Map<String, String> extraParams = new HashMap<>(10);

    /**
     * Returns null when the player or its video info is missing; the context itself must be
     * non-null.
     */
    public static String getShowId(PlayerContext context) {
        String showId2 = null;
        if (context.getPlayer() != null
                && context.getPlayer().getVideoInfo() != null) {
            showId2 = context.getPlayer().getVideoInfo().showId;
        }
        return showId2;
    }

    public static String getVideoId(PlayerContext context) {
        String videoId2 = null;
        if (context.getPlayer() != null
                && context.getPlayer().getVideoInfo() != null) {
            videoId2 = context.getPlayer().getVideoInfo().getVid();
        }
        return videoId2;
    }

    public static void trackTongpingStart(String from, String showId2, String videoId2, int lastRet) {
        showId = showId2;
        videoId = videoId2;
        // from is stored as businessType here and is also passed to trackEvent as an argument.
        trackingParams.put("businessType", from);
        trackingParams.put("showid", showId);
        trackingParams.put("vid", videoId);
        // lastRet is stored as a decimal string, e.g. -1 becomes "-1".
        trackingParams.put("tongping_codes", String.valueOf(lastRet));
        // Each SpmHolder lookup is kept both in a static field and in the map under the same key.
        spmUrl = SpmHolder.params.get("spm-url");
        trackingParams.put("spm-url", spmUrl);
        scm = SpmHolder.params.get("scm");
        trackingParams.put("scm", scm);
        trackInfo = SpmHolder.params.get("track_info");
        trackingParams.put("track_info", trackInfo);
        utParamUrl = SpmHolder.params.get("utparam-url");
        trackingParams.put("utparam-url", utParamUrl);
        PlayerUtHelper.trackEvent(19999, "tongping_start_v2", from, null, trackingParams);
    }
}
