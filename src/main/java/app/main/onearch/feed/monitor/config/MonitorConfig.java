package app.main.onearch.feed.monitor.config;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The feed monitor's settings, from the "pgc_feed_monitor_config" config group, read once. */
public class MonitorConfig {

    public final Map<String, String> values = new ConcurrentHashMap<>();
    private volatile boolean loaded;

    public void ensureLoaded() {
        if (loaded) {
            return;
        }
        try {
            Map<String, String> configs = OrangeConfigImpl.a.h("pgc_feed_monitor_config");
            if (configs != null) {
                values.putAll(configs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loaded = true;
    }
}
