// Stand-in for the Taobao prefetch scheduler's config (tschedule.config): numbers from the
// "tschedule_config" remote namespace.
package tschedule.config;

import com.taobao.orange.OrangeConfigImpl;

public class ConfigValues {
    /** The key's value as a double, or defaultValue when unset or not a number. */
    public static double getDouble(String key, double defaultValue) {
        String value = OrangeConfigImpl.instance.getConfig("tschedule_config", key, null);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
