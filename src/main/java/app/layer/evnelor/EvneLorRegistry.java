/*
 * Holds one process-wide registry, created lazily with double-checked locking on a volatile field,
 * plus a concurrent map of managers keyed by string.
 */
package app.layer.evnelor;

import java.util.concurrent.ConcurrentHashMap;

public class EvneLorRegistry {

    public ConcurrentHashMap<String, EvneLorManager> managers = new ConcurrentHashMap();

    public static volatile EvneLorRegistry instance;




    public static EvneLorRegistry getInstance() {
        if (instance == null) {
            synchronized (EvneLorRegistry.class) {
                if (instance == null) {
                    instance = new EvneLorRegistry();

                }
            }
        }
        return instance;
    }

}
