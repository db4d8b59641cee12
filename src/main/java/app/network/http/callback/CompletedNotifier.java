/*
 * Runnable that hands a finished OkHttpResponse to ResponseCallback.onCompleted when run; the
 * client argument is accepted but not stored.
 */
package app.network.http.callback;

import com.youku.laifeng.baselib.support.http.LFHttpClient;

public class CompletedNotifier implements Runnable {
    public final LFHttpClient.ResponseCallback callback;
    public final LFHttpClient.OkHttpResponse response;

    public CompletedNotifier(LFHttpClient client, LFHttpClient.ResponseCallback callback, LFHttpClient.OkHttpResponse
            response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // With no callback the response is dropped.
        if (callback != null) {
            callback.onCompleted(response);
        }
    }
}
