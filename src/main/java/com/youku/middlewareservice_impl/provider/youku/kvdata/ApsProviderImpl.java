/*
 * Passes config reads straight to the ApasServiceManager singleton and manages config update
 * listeners. Each ConfigUpdateListener gets one IApasUpdateListenerInterface wrapper, kept in
 * apasListeners so the same wrapper is used for every namespace it registers and unregisters.
 * listenerNamespaces records the namespaces whose registration succeeded, and both entries for a
 * listener are dropped once that set empties. Both maps are keyed by the caller's listener object,
 * so unregisterListener must be given the same instance that was registered.
 */
package com.youku.middlewareservice_impl.provider.youku.kvdata;

import android.os.IBinder;
import android.os.RemoteException;

import c.q0.u2.api.app.config.ConfigUpdateListener;

import com.youku.arch.beast.apas.remote.ApasServiceManager;
import com.youku.arch.beast.apas.remote.IApasUpdateListenerInterface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ApsProviderImpl {
    /**
     * unregisterListener finds the wrapper here. A listener with no entry gets false without the
     * service being called.
     */
    public Map<ConfigUpdateListener, IApasUpdateListenerInterface> apasListeners = new ConcurrentHashMap<>();

    /** Namespaces each listener is currently registered for; guarded by itself. */
    private final Map<ConfigUpdateListener, Set<String>> listenerNamespaces = new HashMap<>();

    public String getConfig(String namespace, String key, String defaultValue) {
        return ApasServiceManager.getInstance().getConfig(namespace, key, defaultValue);
    }

    public Map getConfigs(String namespace) {
        return ApasServiceManager.getInstance().getConfigs(namespace);
    }

    public boolean registerListener(String namespace, final ConfigUpdateListener configUpdateListener) {
        IApasUpdateListenerInterface listenerInterface;
        // A listener already present reuses its wrapper, so one listener registered for several
        // namespaces shares a single wrapper. A null listener cannot pass this point, because
        // ConcurrentHashMap rejects null lookups by throwing.
        if (!this.apasListeners.keySet().contains(configUpdateListener)) {
            listenerInterface = new IApasUpdateListenerInterface() {
                @Override
                public IBinder asBinder() {
                    // The binder identity is the caller's listener's own binder, not the
                    // wrapper's.
                    ConfigUpdateListener listener = configUpdateListener;
                    if (listener != null) {
                        return listener.asBinder();
                    }
                    return null;
                }

                @Override
                public void onConfigUpdate(String updatedNamespace, String updatedKey, String updatedValue) throws RemoteException {
                    ConfigUpdateListener listener = configUpdateListener;
                    if (listener != null) {
                        listener.onConfigUpdate(updatedNamespace, updatedKey, updatedValue);
                    }
                }
            };
            // The wrapper is stored before the service answers, so it stays here even when
            // registration fails. Only the namespace record below depends on success.
            this.apasListeners.put(configUpdateListener, listenerInterface);
        } else {
            listenerInterface = this.apasListeners.get(configUpdateListener);
        }
        boolean registered = ApasServiceManager.getInstance().registerListener(namespace, listenerInterface);
        // Example: registering A for "ns1" and then "ns2" leaves {ns1, ns2}. Unregistering "ns1"
        // leaves {ns2}, so the wrapper is kept. Unregistering "ns2" empties the set and removes
        // both entries.
        if (registered) {
            synchronized (this.listenerNamespaces) {
                Set<String> namespaces = this.listenerNamespaces.get(configUpdateListener);
                if (namespaces == null) {
                    namespaces = new HashSet<>();
                    this.listenerNamespaces.put(configUpdateListener, namespaces);
                }
                namespaces.add(namespace);
            }
        }
        return registered;
    }

    public boolean unregisterListener(String namespace, ConfigUpdateListener configUpdateListener) {
        IApasUpdateListenerInterface listenerInterface = this.apasListeners.get(configUpdateListener);
        if (listenerInterface != null) {
            boolean unregistered = ApasServiceManager.getInstance().unregisterListener(namespace, listenerInterface);
            // The wrapper is removed once the listener is no longer registered for any namespace,
            // even if the service reported failure.
            synchronized (this.listenerNamespaces) {
                Set<String> namespaces = this.listenerNamespaces.get(configUpdateListener);
                if (namespaces != null) {
                    namespaces.remove(namespace);
                }
                // A null set means no registration of this listener ever succeeded. Its wrapper is
                // then cleared on the first unregister call.
                if (namespaces == null || namespaces.isEmpty()) {
                    this.listenerNamespaces.remove(configUpdateListener);
                    this.apasListeners.remove(configUpdateListener);
                }
            }
            // The service's answer is returned as is, whatever the local cleanup did.
            return unregistered;
        }
        return false;
    }
}
