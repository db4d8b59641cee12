/*
 * Finds a request registered in CacheManager by cache key and id, waits up to timeoutMillis for it
 * to finish, and then reports to a non-null callback exactly once. It reports the response when
 * the request completed with a successful one, and null otherwise.
 */
package app.page.cache;

import app.dimen.GlobalConfig2;

import cms.callback.ResponseListener;

import androidx.collection.LongSparseArray;

import java.util.concurrent.TimeUnit;

/** * 只读的 Task 类，按缓存 key 和识别号等待对应请求的响应 */

public class CacheReadTask implements Runnable {
    public final CacheManager cacheManager;
    public final String cacheKey;
    public final ResponseListener callback;
    public final Long requestId;
    /**
     * Upper bound for waiting on an unfinished request; zero or a negative value means no wait.
     */
    public final long timeoutMillis;

    public CacheReadTask(CacheManager cacheManager, String cacheKey, ResponseListener callback,
                  Long requestId, long timeoutMillis) {
        this.cacheManager = cacheManager;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.requestId = requestId;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void run() {
        LongSparseArray<CacheRequest> requestsWithThisKey = cacheManager.requestsByKey.get(cacheKey);

        if (requestsWithThisKey == null || GlobalConfig2.cacheDisabled) {

            // 没有对应的请求或缓存已关闭时，响应为 null
            if (callback != null) {
                callback.onResponse(null);
            }
        } else {

            // 根据识别号获取 CacheRequest 对象
            CacheRequest cacheRequest = requestsWithThisKey.get(requestId);
            boolean success = false;
            if (cacheRequest != null) {

                // 尚未完成时，等待完成......
                if (!cacheRequest.completed) {
                    try {
                        // await returns false on timeout without throwing, and an interrupt is
                        // caught and printed; in both cases completed is checked again, so an
                        // unfinished request yields null.
                        cacheRequest.latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 顺利完成
                if (cacheRequest.completed && cacheRequest.response != null &&
                        cacheRequest.response.isSuccess()) {
                    success = true;
                    if (callback != null) {
                        callback.onResponse(cacheRequest.response);
                    }
                }
            }

            // 全程失败时，响应为 null
            if (!success && callback != null) {
                // Covers an unknown request id, a timeout and an unsuccessful or null response.
                callback.onResponse(null);
            }
        }
    }
}
