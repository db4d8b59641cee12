package app.unic.module;

import app.unic.util.CollectionUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The unic page modules by the name pages call them with. */
public class UnicModuleRegistry {

    private static final UnicModuleRegistry INSTANCE = new UnicModuleRegistry();

    public final Map<String, Class<?>> modules = new ConcurrentHashMap<>();

    public static UnicModuleRegistry getInstance() {
        return INSTANCE;
    }

    private boolean initialized;

    /** Registers the app's own modules, the first time only. */
    public synchronized void initModules() {
        if (!initialized) {
            initialized = true;
            CollectionUtils.registerUnicModules();
        }
    }
}
