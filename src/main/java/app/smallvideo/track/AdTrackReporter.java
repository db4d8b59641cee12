package app.smallvideo.track;

import java.util.HashMap;
import java.util.Map;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import app.core.analytics.UtReporter;

/**
 * Tracking of the cards in the small-video feed. Exposures go out as event 2201 and clicks as
 * 2101, both with arg1 "pageName_control" and the card part and position in the args.
 */
public final class AdTrackReporter {
    private static final int EVENT_EXPOSE = 2201;
    private static final int EVENT_CLICK = 2101;

    public static String getPageName(GenericFragment fragment) {
        return fragment == null ? null : fragment.getPageName();
    }

    public static String getPageKey(GenericFragment fragment) {
        return getPageName(fragment);
    }

    public static void trackExpose(Map<String, String> extra, GenericFragment fragment, FeedItemValue item, int position, String part) {
        send(EVENT_EXPOSE, extra, fragment, item, position, part, part);
    }

    public static void trackClick(Map<String, String> extra, GenericFragment fragment, FeedItemValue item, int position, String part) {
        send(EVENT_CLICK, extra, fragment, item, position, part, part);
    }

    public static void trackFollowShow(GenericFragment fragment, FeedItemValue item, int position, String part, String control) {
        send(EVENT_EXPOSE, null, fragment, item, position, part, control);
    }

    public static void trackFollowClick(GenericFragment fragment, FeedItemValue item, int position, String part, String control) {
        send(EVENT_CLICK, null, fragment, item, position, part, control);
    }

    public static void trackSpmClick(GenericFragment fragment, FeedItemValue item, int position, String part, String control) {
        send(EVENT_CLICK, null, fragment, item, position, part, control);
    }

    private static void send(int eventId, Map<String, String> extra, GenericFragment fragment, FeedItemValue item, int position, String part, String control) {
        // Nothing is reported without a page or an item.
        if (fragment == null || item == null) {
            return;
        }
        String pageName = fragment.getPageName();
        Map<String, String> args = new HashMap<>();
        if (extra != null) {
            args.putAll(extra);
        }
        args.put("position", String.valueOf(position));
        args.put("part", part);
        UtReporter.send(pageName, eventId, pageName + "_" + control, null, null, args);
    }
}
