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

    public static int getIntConfig(String name, String key, int defValue) {
        return AppContext.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
