// Stand-in for the Honor analytics SDK (com.hihonor.hianalytics.process): the operation-event
// configuration of an instance, taken from a server config.
package com.hihonor.hianalytics.process;

import com.hihonor.hianalytics.ServerConfig;

public class HiAnalyticsConfig {
    public final ServerConfig serverConfig;

    public HiAnalyticsConfig(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }
}
