/*
 * CacheManager attaches one of these to each enqueued request and passes it to the network send.
 */
package app.page.cache;

import cms.callback.ResponseListener;

import com.youku.arch.io.IResponse;

/** * 请求回调：记录响应，通知请求完成，并释放等待中的读取任务。 */

public class CacheCallback implements ResponseListener {
    public final CacheRequest owner;

    public CacheCallback(CacheRequest request) {
        this.owner = request;
    }

    @Override
    public void onResponse(IResponse response) {
        try {
            owner.response = response;
            owner.completed = true;
            owner.onFinished(response);
        } finally {
            // Counting down in finally releases CacheReadTask waiters even if onFinished throws,
            // and completed is already set when they wake.
            owner.latch.countDown();
        }
    }
}
