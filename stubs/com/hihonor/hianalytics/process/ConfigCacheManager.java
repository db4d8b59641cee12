// Stand-in for the Honor analytics SDK (com.hihonor.hianalytics.process): the instances the host
// created, each with its server config. The SDK's own instance borrows the first host one's.
package com.hihonor.hianalytics.process;

import android.util.Pair;

import com.hihonor.hianalytics.ServerConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigCacheManager {
    private static final ConfigCacheManager INSTANCE = new ConfigCacheManager();
    private static final String SDK_TAG = "hianalytics_sdk_tag";

    private final Map<String, Pair<HiAnalyticsInstanceImpl, ServerConfig>> configs = new LinkedHashMap<>();

    public static ConfigCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putInstanceConfig(HiAnalyticsInstanceImpl instance, ServerConfig config) {
        configs.put(instance.getTag(), new Pair<>(instance, config));
    }

    /** The first host instance (not the SDK's own tag) with its server config, or null. */
    public synchronized Pair<HiAnalyticsInstanceImpl, ServerConfig> getInstanceConfigPair() {
        for (Map.Entry<String, Pair<HiAnalyticsInstanceImpl, ServerConfig>> e : configs.entrySet()) {
            if (!e.getKey().startsWith(SDK_TAG)) {
                return e.getValue();
            }
        }
        return null;
    }
}
