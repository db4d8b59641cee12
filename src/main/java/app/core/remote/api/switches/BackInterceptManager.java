package app.core.remote.api.switches;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Player feature switches read from the remote config ("player_switch" namespace).
 */
public class BackInterceptManager {
    public static final String NAMESPACE = "player_switch";

    /**
     * The switch's remote value: "1" or "true" is on, "0" or "false" is off; a missing or other
     * value gives defaultValue.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = OrangeConfigImpl.a.a(NAMESPACE, key, null);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        if ("1".equals(value) || "true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("0".equals(value) || "false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }
}
