package app.login.platform.api.env;

import app.login.common.util.NetworkUtils;

/**
 * The network the update prompt advises downloading on.
 */
public class TaskScheduler {
    public static String getEnvName() {
        return NetworkUtils.RECOMMENDED_NETWORK;
    }
}
