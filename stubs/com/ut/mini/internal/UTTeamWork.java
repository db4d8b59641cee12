// Stand-in for the Alibaba user-tracking SDK (com.ut.mini): real-time debug upload; kept off here, the settings are only remembered.
package com.ut.mini.internal;

import java.util.HashMap;
import java.util.Map;

public class UTTeamWork {
    private static final UTTeamWork INSTANCE = new UTTeamWork();

    public final Map<String, String> realTimeDebugConfig = new HashMap<>();

    public static UTTeamWork getInstance() {
        return INSTANCE;
    }

    public void turnOnRealTimeDebug(Map<String, String> config) {
        if (config != null) {
            realTimeDebugConfig.putAll(config);
        }
    }
}
