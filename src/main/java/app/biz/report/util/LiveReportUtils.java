package app.biz.report.util;

import java.util.HashMap;
import java.util.Map;

import app.core.stats.StatsReporter;

/**
 * Reports of the live channel's feed player.
 */
public class LiveReportUtils {

    /** Reports that the feed player stopped a live room ("liveId", "playInfo" in the map) as point 12003. */
    public static void reportStop(Map<String, String> map) {
        HashMap<String, String> params = new HashMap<>();
        if (map != null) {
            params.putAll(map);
        }
        params.put("is_live", "1");
        String liveId = params.get("liveId");
        params.put("liveid", liveId);
        params.put("room_id", liveId);
        StatsReporter.sendCustomEvent("page_youku_live_channel", 12003, liveId, "", "", params);
    }
}
