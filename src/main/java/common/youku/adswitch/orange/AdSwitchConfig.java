package common.youku.adswitch.orange;

import com.taobao.orange.OrangeConfigImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad switches of the remote config (namespace "ad_switch"), e.g. "needRequestUcAd",
 * "disableLowTierDeviceDrawerAd"; read once, on the first init().
 */
public class AdSwitchConfig {
    public static final String NAMESPACE = "ad_switch";

    public static class Holder {
        public static final AdSwitchConfig INSTANCE = new AdSwitchConfig();
    }

    public final Map<String, String> configs = new HashMap<>();
    public boolean loaded;

    public synchronized void init() {
        if (loaded) {
            return;
        }
        Map<String, String> values = OrangeConfigImpl.a.h(NAMESPACE);
        if (values != null) {
            configs.putAll(values);
        }
        loaded = true;
    }
}
