// Stand-in for the Honor GRS SDK (com.mobile.sdk.net.grs.cache): the routes known so far, per base-info
// key: service -> (key -> address), with the time each expires; and the stores of the services cache
// and of the geo-ip country.
package com.mobile.sdk.net.grs.cache;

import android.content.Context;

import com.mobile.sdk.net.grs.request.GrsQueryExecutor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GrsCacheManager {
    public final Map<String, Map<String, Map<String, String>>> servicesCache = new ConcurrentHashMap<>();
    public final Map<String, Long> timestamps = new ConcurrentHashMap<>();
    public final GrsQueryExecutor executor;
    public final GrsCacheStore cacheStore;
    public final GrsCacheStore geoIpStore;

    public GrsCacheManager(Context context, GrsQueryExecutor executor) {
        this.executor = executor;
        this.cacheStore = new GrsCacheStore(context, "share_pre_grs_services_");
        this.geoIpStore = new GrsCacheStore(context, "geoipCountryCode");
    }

    /** Keeps the routes of a base-info key until expireTime (ms). */
    public void putServices(String cacheKey, Map<String, Map<String, String>> services, long expireTime) {
        servicesCache.put(cacheKey, services);
        timestamps.put(cacheKey, expireTime);
    }
}
