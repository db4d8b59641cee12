package com.youku.arch.beast.apas.remote;

import android.os.RemoteException;
import android.util.Log;

import com.youku.arch.beast.apas.Apas;
import com.youku.arch.beast.apas.Config;
import com.youku.arch.beast.apas.Namespace;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Client of the APAS config centre: reads the configs Apas holds (the first config of a
 * namespace), adds fields to its requests, and tells registered listeners of delivered values.
 */
public class ApasServiceManager {
    private static final String TAG = "ApasServiceManager";
    private static final ApasServiceManager INSTANCE = new ApasServiceManager();

    private final Map<String, List<IApasUpdateListenerInterface>> listeners = new ConcurrentHashMap<>();

    public static ApasServiceManager getInstance() {
        return INSTANCE;
    }

    /** The value of the key in the namespace, or defaultValue when it was not delivered. */
    public String getConfig(String namespace, String key, String defaultValue) {
        Config config = firstConfig(namespace);
        return config == null ? defaultValue : config.getStringValue(key, defaultValue);
    }

    /** All values of the namespace, or null when it was not delivered. */
    public Map<String, String> getConfigs(String namespace) {
        Config config = firstConfig(namespace);
        return config == null ? null : config.getValues();
    }

    /** A field sent with the next config requests. */
    public void setRequestExtraInfo(String key, String value) {
        Apas.getInstance().setRequestExtraInfo(key, value);
    }

    public boolean registerListener(String namespace, IApasUpdateListenerInterface listener) {
        if (namespace == null || listener == null) {
            return false;
        }
        List<IApasUpdateListenerInterface> list;
        synchronized (listeners) {
            list = listeners.get(namespace);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listeners.put(namespace, list);
            }
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
        return true;
    }

    public boolean unregisterListener(String namespace, IApasUpdateListenerInterface listener) {
        List<IApasUpdateListenerInterface> list = namespace == null ? null : listeners.get(namespace);
        return list != null && list.remove(listener);
    }

    /** Tells the namespace's listeners each value it now holds; called when Apas takes new data. */
    public void notifyUpdated(String namespace) {
        List<IApasUpdateListenerInterface> list = listeners.get(namespace);
        Map<String, String> values = getConfigs(namespace);
        if (list == null || values == null) {
            return;
        }
        for (IApasUpdateListenerInterface listener : list) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                try {
                    listener.onConfigUpdate(namespace, entry.getKey(), entry.getValue());
                } catch (RemoteException | RuntimeException e) {
                    Log.w(TAG, "listener of " + namespace + " failed", e);
                }
            }
        }
    }

    private static Config firstConfig(String namespace) {
        Namespace found = Apas.getInstance().getNamespace(namespace);
        return found == null ? null : found.getConfig(0);
    }
}
