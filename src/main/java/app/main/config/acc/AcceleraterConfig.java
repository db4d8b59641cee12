package app.main.config.acc;

import android.text.TextUtils;

import app.config.ConfigCenter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The download accelerator's (P2P / PCDN) switch from the remote config: whether it is on at all
 * ("app_initialize" / "acc_enable", on by default) and the keys of the features it serves
 * ("app_initialize" / "acc_keys", comma separated), read once.
 */
public class AcceleraterConfig {
    public static final AcceleraterConfig config = new AcceleraterConfig();

    public final Set<String> keys;

    public AcceleraterConfig() {
        Set<String> set = new HashSet<>();
        String value = configValue("acc_keys", "");
        if (!TextUtils.isEmpty(value)) {
            for (String key : value.split(",")) {
                set.add(key.trim());
            }
        }
        keys = Collections.unmodifiableSet(set);
    }

    public boolean isEnabled() {
        return "1".equals(configValue("acc_enable", "1"));
    }

    private static String configValue(String key, String defaultValue) {
        ConfigCenter center = ConfigCenter.getInstance();
        return center == null ? defaultValue : center.getConfig("app_initialize", key, defaultValue);
    }
}
