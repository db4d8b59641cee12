// Stand-in for the Alibaba high-availability SDK (com.alibaba.ha): keeps the started plugins and the remote log settings;
// logs stay on the device (android.util.Log), nothing is uploaded.
package com.alibaba.ha.adapter;

import android.util.Log;

import java.util.EnumSet;
import java.util.Set;

public class AliHaAdapter {
    private static final AliHaAdapter INSTANCE = new AliHaAdapter();

    public final TLogService tLogService = new TLogService();
    public final Set<Plugin> startedPlugins = EnumSet.noneOf(Plugin.class);
    public AliHaConfig config;

    /** Remote log settings. */
    public static class TLogService {
        public volatile String accsTag;
        public volatile String remoteDebugOssBucket;
        public volatile String accsServiceId;

        public void changeAccsTag(String tag) {
            accsTag = tag;
        }

        public void changeRemoteDebugOssBucket(String bucket) {
            remoteDebugOssBucket = bucket;
        }

        public void changeAccsServiceId(String serviceId) {
            accsServiceId = serviceId;
        }
    }

    public static AliHaAdapter getInstance() {
        return INSTANCE;
    }

    public synchronized void startWithPlugin(AliHaConfig config, Plugin plugin) {
        this.config = config;
        startedPlugins.add(plugin);
        Log.i("AliHaAdapter", "started " + plugin + " for " + (config == null ? null : config.appVersion));
    }
}
