// Stand-in for the web container's bridge registry (web.container.bridge.plugin, an outside
// hybrid-container SDK): the JS bridges known by name, each with its class name and the class
// loader that holds it (null: the app's own).
package web.container.bridge.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BridgeRegistry {

    public static final Map<String, PluginInfo> plugins = new ConcurrentHashMap<>();

    public static class PluginInfo {
        public final String className;
        public final ClassLoader classLoader;

        public PluginInfo(String className, ClassLoader classLoader) {
            this.className = className;
            this.classLoader = classLoader;
        }
    }

}
