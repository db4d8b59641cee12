package app.service.api.store;

import app.core.config.AppConfig;

/**
 * Whether network traffic scheduling is turned off remotely ("traffic_disable" of the network
 * namespace is "1").
 */
public class LoginHelper {

    public static boolean isTrafficDisabled() {
        return "1".equals(AppConfig.configCenter.getConfig(AppConfig.NETWORK_NAMESPACE, "traffic_disable", "0"));
    }
}
