package app.player.event;

import app.media.monitor.PlayEventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The event center of one play session: what the session's steps report (by key) is kept here
 * for the play monitors bound to the session to read.
 */
public abstract class PlaySessionEventCenter implements PlayEventBus {
    private final Map<String, String> values = new ConcurrentHashMap<>();

    /** Keeps value under key; a null value removes the key. */
    public void put(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    @Override
    public String getString(String key, String def) {
        String value = key != null ? values.get(key) : null;
        return value != null ? value : def;
    }
}
