package app.network.config;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Gray switches of the network layer read from the remote config ("yk_network_gray_config").
 */
public class ConfigStoreHolder {
    public static final ConfigStoreHolder INSTANCE = new ConfigStoreHolder();

    /** True when the gateway calls are to be sent as POST (off by default). */
    public boolean isPostEnabled() {
        return "1".equals(OrangeConfigImpl.a.getConfig("yk_network_gray_config", "mtop_post_enable", "0"));
    }
}
