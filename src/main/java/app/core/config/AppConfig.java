package app.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;

import app.ad.log.AdTrackParams;
import app.config.store.access.ConfigStore;
import app.context.AppContext;
import app.core.base.channel.ChannelUtil;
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
    public static final ConfigCenter provider = configCenter;

    public static final String GUID = guid;
    /** The install's id stands for the device in request parameters. */
    public static final String deviceId = guid;
    public static final String version = readVersion();
    public static final String VERSION = version;
    public static final String versionName = version;
    public static final String VERSION_NAME = version;
    /** The third index of the IM monitoring events: the app version. */
    public static final String indexC = version;
    public static final String clientName = appName;
    public static final String clientLabel = appLabel;
    public static final String userAgent = System.getProperty("http.agent", "");
    /** The channel (pid) the app was packaged or pre-installed with. */
    public static final String channel = readChannel();
    public static final AppInfo appInfo = new AppInfo();
    public static final AppInfo app = appInfo;
    /** Runs posted work on the main thread. */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /** The traffic scheduler's switches: the values of the network namespace. */
    public static final okhttp3.net.core.TrafficConfig trafficConfig = new okhttp3.net.core.TrafficConfig() {
        @Override
        public String get(String key, String defaultValue) {
            return configCenter.getConfig(NETWORK_NAMESPACE, key, defaultValue);
        }
    };

    public static String getChannel() {
        return channel;
    }

    /**
     * A detail page debug setting (e.g. "debug.com.youku.detail.RemoveHalfPopAd"), read from the
     * system property of that name; "" when unset.
     */
    public static String getDetailConfig(String key) {
        return AdTrackParams.getSystemProperty(key, "");
    }

    /** Whether the detail page's numbered switch is on (remote config "detail_page_switch", key = id, "1"). */
    public static boolean isSwitchOn(String id) {
        return configCenter.getBoolean("detail_page_switch", id, false);
    }

    /** A packaged config flag, or defaultValue. */
    public static Boolean get(String key, Boolean defaultValue) {
        return ConfigStore.get(key, defaultValue != null && defaultValue);
    }

    /**
     * Whether an SDK the app ships can be used and must be set up at start: both unless remote
     * config ("app_sdk_config", key = SDK name) sets it to "0".
     */
    public static SdkInfo getSdk(String name) {
        boolean on = configCenter.getBoolean("app_sdk_config", name, true);
        return new SdkInfo(on, on);
    }

    /** Gateway calls of the listed APIs go as POST when the remote switch is on. */
    public static boolean isPostMethodEnabled() {
        return configCenter.getBoolean(NETWORK_NAMESPACE, "post_method_enabled", false);
    }

    /** The installed version name, or "" while no context is known. */
    private static String readVersion() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** The pid; "" when it cannot be read yet. */
    private static String readChannel() {
        try {
            String pid = ChannelUtil.getPid();
            return pid == null ? "" : pid;
        } catch (RuntimeException e) {
            return "";
        }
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

    /** The application's context, version name and short name. */
    public static class AppInfo {
        public final Context mAppCtx = AppContext.getAppContext();
        public final String mVerName = version;
        public final String mAppShortName = appName;
    }

    public static class SdkInfo {
        public final boolean mAvailable;
        public final boolean mNeedInit;

        SdkInfo(boolean available, boolean needInit) {
            this.mAvailable = available;
            this.mNeedInit = needInit;
        }
    }

    /** Remote config values by namespace and key. */
    public static class ConfigCenter {

        public String getConfig(String namespace, String key, String defaultValue) {
            return OrangeConfigImpl.a.getConfig(namespace, key, defaultValue);
        }

        public String getString(String namespace, String key, String defaultValue) {
            return getConfig(namespace, key, defaultValue);
        }

        public Map<String, String> getConfig(String namespace) {
            return getConfigMap(namespace);
        }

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

        /** The value as an int, or defaultValue when it is missing or not a number. */
        public int getInt(String namespace, String key, int defaultValue) {
            String value = OrangeConfigImpl.a.getConfig(namespace, key, null);
            if (value == null) {
                return defaultValue;
            }
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /** The listener hears of updates of the namespace. */
        public void addListener(String namespace, Object listener) {
            OrangeConfigImpl.a.registerListener(new String[]{namespace}, listener, false);
        }
    }
}
