/*
 * Keeps each enqueued CacheRequest indexed by cache key and then by request id, so a CacheReadTask
 * can later find the request and wait on it. enqueue registers the request, attaches a
 * CacheCallback and then executes it.
 */
package app.page.cache;

import android.text.TextUtils;

import app.dimen.GlobalConfig2;

import androidx.collection.LongSparseArray;

import java.util.HashMap;
import java.util.Map;

/** * 按缓存 key 管理数据请求。 * 不排除触发跨线程读/写问题 */

public class CacheManager {
    public Map<String, LongSparseArray<CacheRequest>> requestsByKey = new HashMap<>();

    public static CacheManager instance = new CacheManager();

    public long enqueue(final String cacheKey, final CacheRequest cacheRequest) {

        if (cacheRequest.request == null ||
                TextUtils.isEmpty(cacheKey) ||
                GlobalConfig2.cacheDisabled) {
            // With no request, an empty key or caching disabled, 0 is returned and nothing is
            // registered or executed.
            return 0;
        }

        LongSparseArray<CacheRequest> requestsWithThisKey = requestsByKey.get(cacheKey);
        if (requestsWithThisKey == null) {
            requestsWithThisKey = new LongSparseArray<>(10);
            requestsByKey.put(cacheKey, requestsWithThisKey);
        }
        requestsWithThisKey.put(cacheRequest.request.getId(), cacheRequest);

        // Must be set before execute, because execute hands this callback to the network send.
        cacheRequest.callback = new CacheCallback(cacheRequest);
        cacheRequest.execute();

        return cacheRequest.request.getId();
    }
}
