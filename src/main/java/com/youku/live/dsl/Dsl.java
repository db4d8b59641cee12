package com.youku.live.dsl;

import android.content.Context;
import android.util.Log;

import app.context.AppContext;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service locator of the live module. A service is an interface of this package tree; its
 * implementation is the class of the same name with "Imp" added, in the same package
 * (network.IRequestFactory is served by network.IRequestFactoryImp). The implementation's static
 * getInstance() is used when it has one, else its no-argument constructor. Each service is made
 * once and kept.
 */
public class Dsl {
    private static final String TAG = "Dsl";

    private static volatile Context sContext;

    private static final Map<Class<?>, Object> sServices = new ConcurrentHashMap<>();

    public static void initWithContext(Context context) {
        sContext = context;
    }

    /** The context given to initWithContext, else the app's. */
    public static Context getContext() {
        Context context = sContext;
        return context != null ? context : AppContext.getAppContext();
    }

    /**
     * Returns the implementation of the service interface, or null when the app has none.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        Object service = sServices.get(clazz);
        if (service == null) {
            synchronized (sServices) {
                service = sServices.get(clazz);
                if (service == null) {
                    service = createService(clazz);
                    if (service != null) {
                        sServices.put(clazz, service);
                    }
                }
            }
        }
        return (T) service;
    }

    private static Object createService(Class<?> clazz) {
        try {
            Class<?> impl = Class.forName(clazz.getName() + "Imp");
            if (!clazz.isAssignableFrom(impl)) {
                Log.e(TAG, impl.getName() + " does not implement " + clazz.getName());
                return null;
            }
            try {
                Method getInstance = impl.getMethod("getInstance");
                if (Modifier.isStatic(getInstance.getModifiers())) {
                    Object instance = getInstance.invoke(null);
                    if (instance != null) {
                        return instance;
                    }
                }
            } catch (NoSuchMethodException e) {
                // no singleton accessor: a new instance serves
            }
            return impl.getDeclaredConstructor().newInstance();
        } catch (Throwable t) {
            Log.e(TAG, "no service for " + clazz.getName(), t);
            return null;
        }
    }
}
