package app.live.room.widgets.more;

import java.util.HashMap;
import java.util.Map;

import app.stats.StatsReporter;

/**
 * Tracking of the room's "more" button.
 */
public class MoreTracker {

    /** The "more" panel was opened and shown. */
    public static class Exposure {
        public static void report(String liveId) {
            Map<String, String> params = new HashMap<>();
            params.put("roomid", liveId == null ? "" : liveId);
            params.put("liveid", liveId == null ? "" : liveId);
            params.put("spm", "a2h08.8176999.more.panel");
            StatsReporter.report("page_youkulive", 2201, "more_panel", "", "", params);
        }
    }
}
