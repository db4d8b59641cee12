package app.media.live.recharge.config;

import com.taobao.orange.OrangeConfigImpl;

/** The live room's recharge switches, from the remote config (namespace "live_recharge_config"). */
public class RechargeConfig {
    /** Whether the last check chose the new coin cashier page. */
    public static boolean useNewExcharge;

    public static String getConfig(String key, String defaultValue) {
        return OrangeConfigImpl.instance.getConfig("live_recharge_config", key, defaultValue);
    }
}
