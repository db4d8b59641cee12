package app.shortvideo.util;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tells a series panel (on the page's or the full-screen player's bus) how a series page load
 * ended.
 */
public class DlnaUtils {

    /** The page loaded: the items now held, and whether earlier or later pages remain. */
    public static void notifyLoaded(EventBus eventBus, List<?> items, boolean hasPrePage, boolean hasMore) {
        if (eventBus == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("seriesVideoList", items);
        data.put("hasPrePage", hasPrePage);
        data.put("hasMore", hasMore);
        Event event = new Event("kubus://smallvideo/load_series_video_success");
        event.data = data;
        eventBus.post(event);
    }

    /** Asks the small-video page to close its half-screen activity panel. */
    public static void postCloseEvent(EventBus eventBus) {
        if (eventBus == null) {
            return;
        }
        eventBus.post(new Event("kubus://smallvideo/half_activity_panel/close"));
    }

    /** The page failed to load; the panel ends its loading state. */
    public static void notifyFailure(EventBus eventBus) {
        if (eventBus == null) {
            return;
        }
        eventBus.post(new Event("kubus://smallvideo/load_series_video_failed"));
    }
}
