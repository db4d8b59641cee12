package app.core.base.api.config;

import com.taobao.orange.OrangeConfigImpl;

/** The remote (orange) switches of the feed players. */
public class RemoteConfig {
    /** The value of key in namespace, or def when there is none. */
    public static String getConfigString(String namespace, String key, String def) {
        return OrangeConfigImpl.a.getConfig(namespace, key, def);
    }
}
