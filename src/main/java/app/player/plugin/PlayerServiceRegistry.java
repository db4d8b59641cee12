package app.player.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The services the player offers its plugins, by their interface. */
public class PlayerServiceRegistry {

    private static final PlayerServiceRegistry INSTANCE = new PlayerServiceRegistry();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static PlayerServiceRegistry getInstance() {
        return INSTANCE;
    }

    public <T> void register(Class<T> type, T service) {
        if (service == null) {
            services.remove(type);
        } else {
            services.put(type, service);
        }
    }

    /** The service registered for the type, or null. */
    public <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }
}
