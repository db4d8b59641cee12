package app.request.proxy;

import com.youku.arch.io.IResponse;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import detail.util.DetailTaskExecutor;

import java.util.Map;

/**
 * Wraps one requester with retry and cache fallback. A call started while a request or cache fetch
 * is in flight is refused.
 */
public class RequestProxy implements ResponseListener {

    /**
     * 最大重试次数
     */
    public int maxRetries = 1;

    /**
     * 已重试次数
     */
    public int retryCount;

    /**
     * 请求方
     */
    public StrongRequester requester;

    /**
     * 回调方
     */
    public ResponseListener callback;

    /**
     * 缓存构造key
     */
    public String cacheKey;

    /**
     * 是否有可用缓存key
     */
    public boolean hasCacheKey;

    public Map<String, Object> params;

    public boolean requesting;

    public boolean fetchingCache;

    /**
     * hasCacheKey is true exactly when cacheKey is non-null.
     */
    public RequestProxy(int maxRetries, String cacheKey, StrongRequester requester) {
        this.requester = requester;
        this.maxRetries = maxRetries;
        this.hasCacheKey = cacheKey != null;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResponse(IResponse response) {
        if(callback != null){
            callback.onResponse(response);
        }
    }

    /**
     * Uses the params and callback saved by the last accepted request(). The requesting flag is
     * set by request() before the retry is issued.
     */
    public final void retry(){
        retryCount++;
        request(params, callback);
    }

    public boolean request(Map<String, Object> params, ResponseListener callback) {
        // Returns false and keeps the earlier params and callback.
        if(requesting || fetchingCache){
            return false;
        }else {
            this.params = params;
            this.callback = callback;
            requesting = true;
            requester.strongRequest(params, this);
            return true;
        }
    }

    @Override
    public void onResult(boolean success) {
        // Cleared first so the retry below passes the guard in request().
        requesting = false;
        // With maxRetries 1 there is one original call and one retry before any cache fallback.
        // retryCount is reset once a request settles without a further retry.
        if(!success && (retryCount < maxRetries)){ //重试
            retry();
        } else if(!success && hasCacheKey){ //有key尝试从缓存获取
            retryCount = 0;
            // Set before submitting, so request() is refused until CacheFetchTask clears it. On
            // this path the callback gets onResponse but never onResult.
            fetchingCache = true;
            DetailTaskExecutor.submitTask("RequestProxy_GetCache", TaskType.IO, Priority.IMMEDIATE, new CacheFetchTask(RequestProxy.this));
        }else {
            retryCount = 0;
            if (callback != null) {
                callback.onResult(success);
            }
        }
    }
}
