package app.live.chatlist;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A switchable list of a room (e.g. "chatlist", "giftchatitem"): whether it is turned off, and the
 * listeners told when that changes. addListener returns the key removeListener takes.
 */
public class ListHandle {

    /** Told when the list is turned off or on again. */
    public interface Listener {
        void onDisabledChanged(boolean disabled);
    }

    public final String name;
    public final String roomKey;
    public volatile boolean disabled;
    public final Map<String, Listener> listeners = new ConcurrentHashMap<>();
    private int nextKey;

    public ListHandle(String name, String roomKey) {
        this.name = name;
        this.roomKey = roomKey;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        if (this.disabled == disabled) {
            return;
        }
        this.disabled = disabled;
        for (Listener listener : listeners.values()) {
            listener.onDisabledChanged(disabled);
        }
    }

    public synchronized String addListener(Listener listener) {
        String key = name + "#" + (nextKey++);
        listeners.put(key, listener);
        return key;
    }

    public void removeListener(String key) {
        if (key != null) {
            listeners.remove(key);
        }
    }

    /** Lets go of the listeners and takes the handle out of the factory. */
    public void destroy() {
        listeners.clear();
        ListHandleFactory.getInstance().remove(this);
    }
}
