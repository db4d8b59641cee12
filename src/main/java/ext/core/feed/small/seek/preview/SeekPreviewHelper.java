package ext.core.feed.small.seek.preview;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

/**
 * Drives the page's shortcut seek bar (its preview) through the page's event bus.
 */
public class SeekPreviewHelper {

    /** Asks the page to hide its shortcut seek bar. A null bus posts nothing. */
    public static void hide(EventBus eventBus) {
        if (eventBus == null) {
            return;
        }
        Event event = new Event("kubus://smallvideo/seek/hide_shortcut_seek");
        event.data = Boolean.TRUE;
        eventBus.post(event);
    }
}
