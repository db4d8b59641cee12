package app.detail.interact;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens and closes the detail page's interact screen (the small view beside the player that an
 * interact listener supplies) by asking the page's main view over the player's event bus.
 */
public class InteractScreenController {

    public static final String EVENT_OPEN = "kubus://interact/notification/to_open_small_interact_view";
    public static final String EVENT_CLOSE = "kubus://interact/notification/to_close_half_screen";
    public static final String EVENT_SHOW_COVER = "kubus://interact/notification/to_show_interact_cover";
    public static final String EVENT_SHOW_MODE = "kubus://interact/notification/to_show_interact_mode";

    private static final InteractScreenController INSTANCE = new InteractScreenController();

    public static InteractScreenController getInstance() {
        return INSTANCE;
    }

    /** Shows the view of {@code listener} (an interact screen listener) as the interact screen. */
    public void showInteractScreen(PlayerContext playerContext, Object listener) {
        if (playerContext == null || playerContext.getEventBus() == null || listener == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>(2);
        data.put("INTERACT_CONFIG", listener);
        Event event = new Event(EVENT_OPEN);
        event.data = data;
        playerContext.getEventBus().post(event);
    }

    /** Shows the listener's cover view over the shrunk player of the open interact screen. */
    public void showInteractCover(PlayerContext playerContext) {
        if (playerContext == null || playerContext.getEventBus() == null) {
            return;
        }
        playerContext.getEventBus().post(new Event(EVENT_SHOW_COVER));
    }

    /** Lays the interact screen out in the given mode (0: beside the player). */
    public void interactViewShowWithMode(PlayerContext playerContext, int mode) {
        if (playerContext == null || playerContext.getEventBus() == null) {
            return;
        }
        Event event = new Event(EVENT_SHOW_MODE);
        event.data = mode;
        playerContext.getEventBus().post(event);
    }

    /** Closes the interact screen, if one is open. */
    public void hideInteractScreen(PlayerContext playerContext) {
        if (playerContext == null || playerContext.getEventBus() == null) {
            return;
        }
        playerContext.getEventBus().post(new Event(EVENT_CLOSE));
    }
}
