package app.video.layer.evnelor.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The pop layers shown across the app, by key; a page that must be clear (the back-retain page)
 * dismisses and removes them. Lock on the manager while going through them.
 */
public class EvneLorManager {
    private static final EvneLorManager INSTANCE = new EvneLorManager();

    /** Concurrent, so entries can be removed while the keys are gone through. */
    public final Map<String, EvneLor> layers = new ConcurrentHashMap<>();

    public static EvneLorManager getInstance() {
        return INSTANCE;
    }
}
