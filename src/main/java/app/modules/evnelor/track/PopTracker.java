package app.modules.evnelor.track;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.debug.api.config.DebugConfig;

/**
 * Keeps the last pop layer configuration received per namespace and tells whether a new one
 * differs.
 */
public class PopTracker {

    public static class Holder {
        public static final PopTracker INSTANCE = new PopTracker();
    }

    /** Stores the config of the namespace (source noted alongside); true when it changed. */
    public synchronized boolean updateConfig(String namespace, String config, String source) {
        Context context = DebugConfig.getAppContext();
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("evnelor_layer_config", Context.MODE_PRIVATE);
        String old = prefs.getString(namespace, null);
        if (config == null ? old == null : config.equals(old)) {
            return false;
        }
        prefs.edit().putString(namespace, config).putString(namespace + "_source", source).apply();
        return true;
    }
}
