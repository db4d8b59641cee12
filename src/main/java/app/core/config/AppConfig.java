package app.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.UUID;

import app.context.AppContext;
import app.core.debug.DebugFlags;
import app.core.device.api.util.DeviceUtils;
import app.core.service.api.config.DebugConfig;

import com.taobao.orange.OrangeConfigImpl;

/**
 * The app's identity and setup, read once when this class loads: name, key, ttid, install id
 * (guid), server environment, debug level, and the remote config center.
 */
public class AppConfig {

    /** Remote config namespace of the network switches. */
    public static final String NETWORK_NAMESPACE = "youku_network_config";

    public static final String appName = readAppName();
    public static final String appLabel = appName;
    public static final String appKey = DebugConfig.getAppKey();
    public static final String ttid = DebugConfig.getTtid();
    public static final String guid = readGuid();
    /** Server environment: 0 online, 1 pre-release, 2 daily. */
    public static final int env = DeviceUtils.getEnvType();
    public static final int envType = env;
    public static final int environment = env;
    /** 1 when debuggable, else 0. */
    public static final int debugLevel = DebugFlags.flag;
    public static final ConfigCenter configCenter = new ConfigCenter();

    /** Gateway calls of the listed APIs go as POST when the remote switch is on. */
    public static boolean isPostMethodEnabled() {
        return configCenter.getBoolean(NETWORK_NAMESPACE, "post_method_enabled", false);
    }

    private static String readAppName() {
        Context context = AppContext.getAppContext();
        return context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** A random id made on first use and kept for the life of the install. */
    private static String readGuid() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        String id = prefs.getString("guid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("guid", id).apply();
        }
        return id;
    }

    /** Remote config values by namespace and key. */
    public static class ConfigCenter {

        public boolean getBoolean(String namespace, String key, boolean defaultValue) {
            String value = OrangeConfigImpl.a.getConfig(namespace, key, null);
            if (value == null) {
                return defaultValue;
            }
            return "true".equalsIgnoreCase(value) || "1".equals(value);
        }

        public Map<String, String> getConfigMap(String namespace) {
            return OrangeConfigImpl.a.getConfigs(namespace);
        }

        /** The listener hears of updates of the namespace. */
        public void addListener(String namespace, Object listener) {
            OrangeConfigImpl.a.registerListener(new String[]{namespace}, listener, false);
        }
    }
}
