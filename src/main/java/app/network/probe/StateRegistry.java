package app.network.probe;

import android.content.Context;
import android.os.Build;

import com.youku.arch.probe.plugins.BasePlugin;
import com.youku.arch.probe.plugins.ThirdSdkMonitorPlugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The network probes of the process, by tag: the play network monitor (NetworkStats2), the wifi
 * fluctuation monitor (QualityState, started at init) and, on Huawei / Honor phones, the maker's
 * signal-prediction monitor.
 */
public class StateRegistry {
    private static final Map<String, BasePlugin> PLUGINS = new ConcurrentHashMap<>();
    private static volatile Context appContext;

    public static synchronized void init(Context context) {
        if (appContext != null) {
            return;
        }
        appContext = context == null ? null : context.getApplicationContext();
        PLUGINS.put(NetworkStats2.TAG, new NetworkStats2());
        QualityState wifi = new QualityState(appContext);
        PLUGINS.put(QualityState.TAG, wifi);
        wifi.setActive(true);
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase();
        if (maker.contains("HUAWEI")) {
            PLUGINS.put(ThirdSdkMonitorPlugin.f, new ThirdSdkMonitorPlugin(ThirdSdkMonitorPlugin.SdkType.HUAWEI_HMS));
        } else if (maker.contains("HONOR")) {
            PLUGINS.put(ThirdSdkMonitorPlugin.f, new ThirdSdkMonitorPlugin(ThirdSdkMonitorPlugin.SdkType.HONOR));
        }
    }

    public static Context getContext() {
        return appContext;
    }

    /** The probe with the tag; null before init or when there is none. */
    public static BasePlugin getPlugin(String tag) {
        return tag == null ? null : PLUGINS.get(tag);
    }
}
