package app.core.push.notify.util;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Remote switches of the floating-window permission hint (push config namespace
 * "youku_push_config"): whether it may be offered at all, and how many launches must pass before
 * the floating hint or the push hint may show again.
 */
public class FloatingUtils {
    private static final String NAMESPACE = "youku_push_config";

    /** Whether the floating-window hint is switched on (on unless the config says "false"). */
    public static boolean isFloatingAllowed() {
        return !"false".equals(OrangeConfigImpl.a.a(NAMESPACE, "floating_hint_open", "true"));
    }

    /** Launches needed before the push permission hint shows again. */
    public static int getPushLimit() {
        return readInt("push_hint_start_limit", 0);
    }

    /** Launches needed before the floating permission hint shows again. */
    public static int getStartLimit() {
        return readInt("floating_hint_start_limit", 0);
    }

    private static int readInt(String key, int defValue) {
        String value = OrangeConfigImpl.a.a(NAMESPACE, key, String.valueOf(defValue));
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }
}
