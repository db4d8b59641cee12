package app.core.player.bridge;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.bindState.IInteractiveToContextState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Posts a player's events on its PlayerContext's event bus. Until a context is attached, the
 * events are kept in order and posted on attach.
 */
public class PlayerStateBridge implements IInteractiveToContextState {
    public volatile PlayerContext context;
    public final List<Event> pendingEvents = new CopyOnWriteArrayList<>();

    public synchronized void attach(PlayerContext context) {
        this.context = context;
        List<Event> events = new ArrayList<>(pendingEvents);
        pendingEvents.clear();
        for (Event event : events) {
            context.getEventBus().post(event);
        }
    }

    @Override
    public synchronized void dispatchEvent(Event event) {
        PlayerContext current = context;
        if (current == null) {
            pendingEvents.add(event);
        } else {
            current.getEventBus().post(event);
        }
    }

    /** Sent as an active_plugin event carrying the plugin name. */
    @Override
    public void activatePlugin(String name) {
        Event event = new Event("kubus://player/notification/active_plugin");
        HashMap<String, Object> data = new HashMap<>();
        data.put("name", name);
        event.data = data;
        dispatchEvent(event);
    }

    /** The player is gone: events are no longer passed on, and the held ones are dropped. */
    public void release() {
        context = null;
        pendingEvents.clear();
    }

    @Override
    public STATE getState() {
        return context == null ? STATE.UNBIND : STATE.BIND;
    }
}
