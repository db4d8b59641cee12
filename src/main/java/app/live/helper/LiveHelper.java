package app.live.helper;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.usertrack.IUserTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Small helpers of the live room's chat widget: lenient number parsing and its click tracking.
 */
public class LiveHelper {

    /** The integer in s (surrounding spaces allowed), or 0 when s is not one. */
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The long in s, or defaultValue when s is not one. */
    public static long parseLong(String s, long defaultValue) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** Reports a tap on the chat list's follow button in the room liveId. */
    public static void trackFollowClick(String liveId) {
        IUserTracker tracker = Dsl.getService(IUserTracker.class);
        if (tracker == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("liveid", liveId);
        tracker.track4Click("page_youkulive", "chatlist_follow", params);
    }
}
