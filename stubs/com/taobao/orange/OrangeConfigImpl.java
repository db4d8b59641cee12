// Stand-in for the Taobao remote-config SDK (com.taobao.orange): keeps config values per namespace
// on the device and returns what was set or the caller's default. Listeners of any of the app's
// listener types are told through their onConfigUpdate(String, Map) or onConfigUpdate(String, boolean).
package com.taobao.orange;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrangeConfigImpl {
    public static final OrangeConfigImpl a = new OrangeConfigImpl();
    public static final OrangeConfigImpl instance = a;

    private final Map<String, Map<String, String>> configs = new ConcurrentHashMap<>();
    private final Map<String, List<Object>> listeners = new ConcurrentHashMap<>();

    private volatile OConfig config;

    /** Starts the SDK with its settings; values set before stay. */
    public void d(android.content.Context context, OConfig config) {
        this.config = config;
        Log.i("OrangeConfig", "init, app key " + (config == null ? null : config.appKey));
    }

    /** Returns the value of key in namespace, or defaultValue when none was set. */
    public String a(String namespace, String key, String defaultValue) {
        Map<String, String> values = namespace == null ? null : configs.get(namespace);
        String value = values == null || key == null ? null : values.get(key);
        return value == null ? defaultValue : value;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        return a(namespace, key, defaultValue);
    }

    /** Returns a copy of all values of namespace, or null when none was set. */
    public Map<String, String> h(String namespace) {
        Map<String, String> values = namespace == null ? null : configs.get(namespace);
        return values == null ? null : new HashMap<>(values);
    }

    public Map<String, String> getConfigs(String namespace) {
        return h(namespace);
    }

    /** The names of the namespaces that have values. */
    public List<String> getNamespaces() {
        return new ArrayList<>(configs.keySet());
    }

    /** Sets the values of a namespace and tells its listeners. */
    public void updateConfig(String namespace, Map<String, String> values) {
        configs.put(namespace, new ConcurrentHashMap<>(values));
        notifyListeners(namespace, false);
    }

    /** Registers listener for the namespaces; with append false it replaces earlier listeners. */
    public void k(String[] namespaces, Object listener, boolean append) {
        if (namespaces == null || listener == null) {
            return;
        }
        for (String namespace : namespaces) {
            List<Object> list = listeners.get(namespace);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listeners.put(namespace, list);
            }
            if (!append) {
                list.clear();
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
            if (configs.containsKey(namespace)) {
                call(listener, namespace, true);
            }
        }
    }

    public void registerListener(String[] namespaces, Object listener, boolean append) {
        k(namespaces, listener, append);
    }

    /** Removes listener from the namespaces. */
    public void n(String[] namespaces, Object listener) {
        if (namespaces == null) {
            return;
        }
        for (String namespace : namespaces) {
            List<Object> list = listeners.get(namespace);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    public void o(String[] namespaces, Object listener) {
        n(namespaces, listener);
    }

    public void unregisterListener(String[] namespaces, Object listener) {
        n(namespaces, listener);
    }

    /** Asks for the namespaces now: their listeners get the values kept on the device. */
    public void m(String[] namespaces) {
        if (namespaces == null) {
            return;
        }
        for (String namespace : namespaces) {
            if (configs.containsKey(namespace)) {
                notifyListeners(namespace, true);
            }
        }
    }

    private void notifyListeners(String namespace, boolean fromCache) {
        List<Object> list = listeners.get(namespace);
        if (list == null) {
            return;
        }
        for (Object listener : new ArrayList<>(list)) {
            call(listener, namespace, fromCache);
        }
    }

    private void call(Object listener, String namespace, boolean fromCache) {
        for (Method method : listener.getClass().getMethods()) {
            if (!"onConfigUpdate".equals(method.getName()) || method.getParameterTypes().length != 2) {
                continue;
            }
            Class<?> second = method.getParameterTypes()[1];
            try {
                // Listeners are mostly anonymous classes, whose methods reflection may not call as is.
                method.setAccessible(true);
                if (second == boolean.class) {
                    method.invoke(listener, namespace, fromCache);
                    return;
                }
                if (Map.class.isAssignableFrom(second)) {
                    Map<String, String> args = new HashMap<>();
                    args.put("fromCache", String.valueOf(fromCache));
                    method.invoke(listener, namespace, args);
                    return;
                }
            } catch (Exception e) {
                Log.w("OrangeConfig", "listener failed for " + namespace, e);
                return;
            }
        }
    }
}
