package app.danmaku.providers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.danmaku.services.Registries;

/** The danmaku module's account-side providers (login, user id): one each, made on first use. */
public class ProviderRegistry {
    public static final ProviderRegistry instance = new ProviderRegistry();

    public final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    /** Drops providers of an earlier session, so the next lookups read the account afresh. */
    public static void init() {
        instance.services.clear();
    }

    public static <T> void register(Class<T> type, T provider) {
        instance.services.put(type, provider);
    }

    public static <T> T get(Class<T> type) {
        return type.cast(Registries.getOrCreate(instance.services, type));
    }
}
