package core.modules.discover.app.config.flags;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Whether discover prefetching is on (remote "enable_discover_prefetch", on when "1").
 */
public class PrefetchSwitch {

    public static boolean isEnabled() {
        return "1".equals(OrangeConfigImpl.a.getConfig("discover_config", "enable_discover_prefetch", "0"));
    }
}
