// Stand-in for the Taobao service locator (com.taobao.android.service): the class loader services
// are looked up with, and the services themselves by interface (those registered in this process;
// no remote binding).
package com.taobao.android.service;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Services {
    /** The class loader used to find services. */
    public static volatile ClassLoader g;
    /** Whether the class loader was set. */
    public static volatile boolean h;

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    /** Makes the implementation the service of the interface in this process. */
    public static <T> void register(Class<T> type, T service) {
        if (type != null && service != null) {
            SERVICES.put(type, service);
        }
    }

    /** The service of the interface, or null when none is registered. */
    public static <T> T e(Context context, Class<T> type) {
        Object service = type == null ? null : SERVICES.get(type);
        return type != null && type.isInstance(service) ? type.cast(service) : null;
    }
}
