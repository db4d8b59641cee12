package core.module.dlna.engine.util;

/**
 * Whether updates go through the app market: on unless the remote "app_update_config" sets
 * "market_update" to "0".
 */
public class DlnaUtils {
    public static boolean isEnabled() {
        return !"0".equals(com.taobao.orange.OrangeConfigImpl.a.a("app_update_config", "market_update", "1"));
    }
}
