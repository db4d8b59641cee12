// Stand-in for the Alibaba user-open (UCC) SDK's configuration: keeps the switches callers set.
package com.ali.user.open.core.config;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private boolean registerSidToMtopDefault = true;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** Whether the UCC session id is also registered with the default gateway instance. */
    public void setRegisterSidToMtopDefault(boolean register) {
        registerSidToMtopDefault = register;
    }

    public boolean isRegisterSidToMtopDefault() {
        return registerSidToMtopDefault;
    }
}
