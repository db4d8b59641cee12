package app.core.svideo.monitor.report;

import app.core.analytics.UtReporter;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.page.GenericFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a follow started from a short-video card (a custom event, 19999, "svf_follow_action")
 * with the followed user, the card's position and the page.
 */
public class FollowActionTracker {

    public static void trackFollow(GenericFragment fragment, ComponentItem item, String userId) {
        if (fragment == null) {
            return;
        }
        String pageName = fragment.getPageName();
        Map<String, String> args = new HashMap<>();
        args.put("uid", userId == null ? "" : userId);
        if (item != null && item.getCoordinate() != null) {
            args.put("position", String.valueOf(item.getCoordinate().positionIndex));
        }
        UtReporter.send(pageName, 19999, "svf_follow_action", null, null, args);
    }
}
