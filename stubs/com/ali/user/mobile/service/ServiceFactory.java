// Stand-in for the Alibaba user (sign-in) SDK's service factory: one object per service class,
// made with its no-argument constructor on first use; null when it cannot be made.
package com.ali.user.mobile.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceFactory {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> T getService(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                return null;
            }
            Object previous = ((ConcurrentHashMap<Class<?>, Object>) SERVICES).putIfAbsent(type, service);
            if (previous != null) {
                service = previous;
            }
        }
        return type.cast(service);
    }
}
