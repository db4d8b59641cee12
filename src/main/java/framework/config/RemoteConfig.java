package framework.config;

import com.taobao.orange.OrangeConfigImpl;

import java.util.List;

/** The remote (orange) configuration as the OS-feature modules see it. */
public class RemoteConfig {
    /** The namespaces whose values have arrived so far (none before the first update). */
    public static String[] getLoadedConfigs() {
        List<String> names = OrangeConfigImpl.a.getNamespaces();
        return names == null ? new String[0] : names.toArray(new String[0]);
    }

    /** The value of key in namespace, or def. */
    public static String getConfig(String namespace, String key, String def) {
        return OrangeConfigImpl.a.getConfig(namespace, key, def);
    }
}
