package app.platform.dynamic.container.util;

import com.taobao.orange.OrangeConfigImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The dynamic container's remote switches, read once from their config group.
 */
public class RemoteConfig {
    public static final String GROUP = "yk_dynamic_container_config";

    public final Map<String, String> configMap = new HashMap<>();
    private boolean loaded;

    public static class Holder {
        public static final RemoteConfig INSTANCE = new RemoteConfig();
    }

    public synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        Map<String, String> configs = OrangeConfigImpl.instance.getConfigs(GROUP);
        if (configs != null) {
            configMap.putAll(configs);
            loaded = true;
        }
    }
}
