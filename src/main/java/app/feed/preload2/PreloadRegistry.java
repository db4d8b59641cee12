/*
 * Process-wide lookup from a task name to the InstanceProvider that builds its PreloadTask.
 */
package app.feed.preload2;

import java.util.HashMap;

public class PreloadRegistry {
    // 系统中所有的预加载数据
    public final HashMap<String, InstanceProvider> providers = new HashMap<>();

    /**
     * Double-checked locking on the volatile instance creates the registry only once, even when
     * the first calls are concurrent.
     */
    public static PreloadRegistry getInstance2() {
        if (instance == null) {
            synchronized (PreloadRegistry.class) {
                if (instance == null) {
                    instance = new PreloadRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for an unregistered name, and otherwise whatever the provider's getInstance
     * returns.
     */
    public PreloadTask getTask(String name) {
        return providers.get(name) != null ? providers.get(name).getInstance() : null;
    }

    public static volatile PreloadRegistry instance;
}
