package app.core.middleware.service.config;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Typed reads of the remote configuration.
 */
public class RemoteConfig {

    /** "true"/"1" are true, "false"/"0" false; a missing or other value gives the default. */
    public static boolean getBoolean(String namespace, String key, boolean defaultValue) {
        String value = OrangeConfigImpl.a.getConfig(namespace, key, null);
        if (value == null) {
            return defaultValue;
        }
        value = value.trim();
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defaultValue;
    }
}
