package app.boost.config;

import android.app.Application;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The boost feature's remote config (orange namespace "os_feature_boost"): boost is on unless
 * "enable" is "0"; init keeps the namespace's values.
 */
public class BoostConfigManager {
    public static final String NAMESPACE = "os_feature_boost";
    private static final BoostConfigManager INSTANCE = new BoostConfigManager();
    /** Retries the boost set-up on the next activity while the remote config has not arrived. */
    public static Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public final Map<String, String> values = new ConcurrentHashMap<>();

    public static BoostConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return !"0".equals(OrangeConfigImpl.a.getConfig(NAMESPACE, "enable", "1"));
    }

    /** Reads the namespace's values. */
    public void init() {
        Map<String, String> configs = OrangeConfigImpl.a.getConfigs(NAMESPACE);
        if (configs != null) {
            for (Map.Entry<String, String> e : configs.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    values.put(e.getKey(), e.getValue());
                }
            }
        }
    }
}
