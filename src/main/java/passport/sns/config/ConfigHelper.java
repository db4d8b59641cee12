package passport.sns.config;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Switches of the third-party sign-in and binding flows, read from the "passport_switch_rollback"
 * config namespace.
 */
public class ConfigHelper {
    public static final String NAMESPACE = "passport_switch_rollback";

    /** True when the switch reads "true"; defaultValue is used while it is not configured. */
    public static boolean getBoolean(String key, String defaultValue) {
        return "true".equals(OrangeConfigImpl.a.a(NAMESPACE, key, defaultValue));
    }
}
