package app.behavior.common.config;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The behaviour SDK's remote switches (orange namespace "yk_behavior_config"), loaded once on first
 * use; a missing key reads null.
 */
public class RemoteConfig {
    public static final String NAMESPACE = "yk_behavior_config";

    public final Map<String, String> values = new ConcurrentHashMap<>();
    private volatile boolean loaded;

    public static final class Holder {
        public static final RemoteConfig INSTANCE = new RemoteConfig();
    }

    /** Reads the namespace's values the first time it is called. */
    public void ensureLoaded() {
        if (loaded) {
            return;
        }
        synchronized (this) {
            if (loaded) {
                return;
            }
            Map<String, String> configs = OrangeConfigImpl.a.getConfigs(NAMESPACE);
            if (configs != null) {
                for (Map.Entry<String, String> e : configs.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        values.put(e.getKey(), e.getValue());
                    }
                }
            }
            loaded = true;
        }
    }
}
