package app.player.helpers;

import app.player.callback2.Resolver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values a player keeps for the length of its session (under its player config): stored by key,
 * resolved by key, null for a key never stored.
 */
public class SessionStore implements Resolver<String> {
    private final Map<String, String> values = new ConcurrentHashMap<>();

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
    public String resolve(String key) {
        return key == null ? null : values.get(key);
    }
}
