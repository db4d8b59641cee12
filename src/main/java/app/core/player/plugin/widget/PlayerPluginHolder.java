package app.core.player.plugin.widget;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The plugins made for one player, by plugin name. */
public class PlayerPluginHolder {
    public final Map<String, Object> plugins = new ConcurrentHashMap<>();

    public void put(String name, Object plugin) {
        plugins.put(name, plugin);
    }

    public Object get(String name) {
        return plugins.get(name);
    }
}
