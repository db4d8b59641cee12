package com.youku.oneconfigbll.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.logging.core.Logger2;
import app.prefetch.PrefetchConfigManager;

/**
 * Told when prefetch config arrives over the push channel or an on-device computation finished;
 * then prefetches the idle-time files, which are downloaded only when not cached yet.
 */
public class OneConfigCacheReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (Logger2.enabled) {
            Logger2.log("OccBllManager", "OneConfigCacheReceiver " + action);
        }
        PrefetchConfigManager.InstanceHolder.INSTANCE.startPrefetch("idle_prefetch_list_config");
    }
}
