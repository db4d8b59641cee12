/*
 * Lazily creates the single registry that holds the list of plugin strategies.
 */
package app.plugin;

import app.h5.container.internal.H5ContainerConfig;

import java.util.ArrayList;

public class PluginRegistry {
    public static volatile PluginRegistry instance;
    public final ArrayList<PluginStrategy> strategies = new ArrayList<>();

    /**
     * Get singleton instance with double-checked locking
     *
     * @return PluginRegistry instance
     */
    public static PluginRegistry getInstance() {
        if (instance == null) {
            // The lock is H5ContainerConfig.class, so it is shared with any other code that
            // synchronizes on that class. volatile makes sure the unlocked first check sees a
            // fully built instance.
            synchronized (H5ContainerConfig.class) {
                if (instance == null) {
                    instance = new PluginRegistry();
                }
            }
        }
        return instance;
    }
}
