package app.core.base.common.config;

import android.content.Context;

import com.taobao.orange.OrangeConfigImpl;

import app.context.AppContext;

/**
 * Config values: string switches from remote config, counters from local preferences.
 */
public class LoginHelper {
    public static String getStringConfig(String namespace, String key, String defValue) {
        return OrangeConfigImpl.instance.getConfig(namespace, key, defValue);
    }

    /**
     * The remote value; before remote config has it, the value last kept by setConfig, else
     * defValue.
     */
    public static String getConfig(String namespace, String key, String defValue) {
        String value = OrangeConfigImpl.instance.getConfig(namespace, key, null);
        if (value != null) {
            return value;
        }
        return AppContext.getAppContext().getSharedPreferences(namespace, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static String getConfigValue(String namespace, String key, String defValue) {
        return getConfig(namespace, key, defValue);
    }

    /** Keeps a remote value on the device so the next start can read it before remote config arrives. */
    public static void setConfig(String namespace, String key, String value) {
        AppContext.getAppContext().getSharedPreferences(namespace, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void saveValue(String namespace, String key, String value) {
        setConfig(namespace, key, value);
    }

    /** The app's local preferences file of that name. */
    public static android.content.SharedPreferences getPreferences(String name) {
        return AppContext.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int getIntConfig(String name, String key, int defValue) {
        return AppContext.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
