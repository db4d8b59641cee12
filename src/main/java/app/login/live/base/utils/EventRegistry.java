package app.login.live.base.utils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The live events the open web pages listen to (registered by their JS bridge). A live message
 * for such an event is posted on EventBus as a {@link JsEventMessage}.
 */
public class EventRegistry {

    public static final Set<String> events = new CopyOnWriteArraySet<>();

    public static boolean contains(String event) {
        return event != null && events.contains(event);
    }

    /** Posts the message when a page listens to its event; true when posted. */
    public static boolean dispatch(String eventName, String data) {
        if (!contains(eventName)) {
            return false;
        }
        de.greenrobot.event.EventBus.getDefault().post(new JsEventMessage(eventName, data));
        return true;
    }

    /** A live event for the web pages: its name and its data (JSON text). */
    public static class JsEventMessage {
        public final String eventName;
        public final String data;

        public JsEventMessage(String eventName, String data) {
            this.eventName = eventName;
            this.data = data;
        }
    }
}
