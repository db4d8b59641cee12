// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.core.loader): the loader factory of each
// ad type, registered by the ad type's loader class.
package com.hihonor.adsdk.base.core.loader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdLoaderRegistry {
    private static final Map<String, LoaderFactory> FACTORIES = new ConcurrentHashMap<>();

    private AdLoaderRegistry() {
    }

    public static void register(String adType, LoaderFactory factory) {
        if (adType != null && factory != null) {
            FACTORIES.put(adType, factory);
        }
    }

    /** The factory of the ad type, or null. */
    public static LoaderFactory get(String adType) {
        return adType == null ? null : FACTORIES.get(adType);
    }
}
