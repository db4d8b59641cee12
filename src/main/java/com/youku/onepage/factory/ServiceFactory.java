package com.youku.onepage.factory;

import android.util.Log;

/** Makes a page service from the name of its implementing class. */
public final class ServiceFactory {
    private static final String TAG = "ServiceFactory";

    private ServiceFactory() {
    }

    /** A new instance of the named class (which has a public no-argument constructor); null if it cannot be made. */
    public static <T> T create(String className) {
        try {
            @SuppressWarnings("unchecked")
            T service = (T) Class.forName(className).getDeclaredConstructor().newInstance();
            return service;
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.e(TAG, "cannot create service " + className, e);
            return null;
        }
    }
}
