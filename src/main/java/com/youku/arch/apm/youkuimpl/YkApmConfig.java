package com.youku.arch.apm.youkuimpl;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.orange.OrangeConfigImpl;

import java.util.HashMap;
import java.util.Map;

import app.context.AppContext;
import app.sdk.orange.OrangeConfigListener;

/**
 * The performance monitor's config: the "yk_apm_config" group, kept on the device so it is known
 * at start (loadLocalData) and refreshed on each update of the group.
 */
public final class YkApmConfig {

    public static final YkApmConfig instance = new YkApmConfig();

    public static final String NAMESPACE = "yk_apm_config";

    private final Map<String, String> values = new HashMap<>();

    private YkApmConfig() {
    }

    /** Reads the values kept from the last update. */
    public synchronized void loadLocalData(Context context) {
        if (context == null) {
            return;
        }
        Map<String, ?> kept = context.getSharedPreferences(NAMESPACE, Context.MODE_PRIVATE).getAll();
        for (Map.Entry<String, ?> entry : kept.entrySet()) {
            if (entry.getValue() instanceof String) {
                values.put(entry.getKey(), (String) entry.getValue());
            }
        }
    }

    /** The value of key, or defValue. */
    public synchronized String get(String key, String defValue) {
        String value = values.get(key);
        return value == null ? defValue : value;
    }

    public void registerOrangeListener() {
        OrangeConfigImpl.a.k(new String[]{NAMESPACE}, new OrangeConfigListener() {
            @Override
            public void onConfigUpdate(String namespace, boolean isFromCache) {
                Map<String, String> update = OrangeConfigImpl.a.h(NAMESPACE);
                if (update == null) {
                    return;
                }
                synchronized (YkApmConfig.this) {
                    values.putAll(update);
                }
                Context context = AppContext.getAppContext();
                if (context != null) {
                    SharedPreferences.Editor edit = context.getSharedPreferences(NAMESPACE, Context.MODE_PRIVATE).edit();
                    for (Map.Entry<String, String> entry : update.entrySet()) {
                        edit.putString(entry.getKey(), entry.getValue());
                    }
                    edit.apply();
                }
            }
        }, true);
    }
}
