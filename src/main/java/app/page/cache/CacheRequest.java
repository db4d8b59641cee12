/*
 * Holds the shared state of one tracked request: the network request, the response recorded by
 * CacheCallback, the cached response filled by CacheLoadTask, and a one-shot latch that
 * CacheReadTask waits on.
 */
package app.page.cache;

import cms.callback.ResponseListener;

import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;

import java.util.concurrent.CountDownLatch;

/** * 数据请求绑定 */

public abstract class CacheRequest {
    public IRequest request = null;
    public IResponse response = null;
    public IResponse cachedResponse = null;

    public ResponseListener callback = null;
    /**
     * A count of one means a single countDown releases all waiters; the latch cannot be reset.
     */
    public CountDownLatch latch = new CountDownLatch(1);
    public boolean completed = false;

    public CacheRequest(IRequest request) {
        this.request = request;
    }

    /**
     * 数据请求实现，完成时抛送通知消息
     */
    public abstract void execute();

    /**
     * 拿到响应时，再统一抛送通知消息
     */
    public abstract void onFinished(IResponse response);
}
