// Stand-in for the Honor GRS SDK (com.mobile.sdk.net.grs.request): queries the GRS server for routes.
// No GRS server exists here: every query answers CODE_NO_SERVER, so callers fall back to their cache
// or local config.
package com.mobile.sdk.net.grs.request;

import com.hihonor.framework.common.Logger;
import com.mobile.sdk.net.grs.cache.GrsCacheStore;
import com.mobile.sdk.net.grs.request.task.GrsQueryParams;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GrsQueryExecutor {
    /** Told the result of an asynchronous query. */
    public interface Callback {
        void onResult(GrsQueryResult result);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public GrsQueryResult syncQuery(GrsQueryParams params, String serviceName, GrsCacheStore cacheStore) {
        Logger.g(4, "GrsQueryExecutor", "query " + serviceName + ": no GRS server");
        return new GrsQueryResult(GrsQueryResult.CODE_NO_SERVER, "");
    }

    public void asyncQuery(final GrsQueryParams params, final Callback callback, final String serviceName,
            final GrsCacheStore cacheStore) {
        EXECUTOR.execute(() -> {
            GrsQueryResult result = syncQuery(params, serviceName, cacheStore);
            if (callback != null) {
                callback.onResult(result);
            }
        });
    }
}
