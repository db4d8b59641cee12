/*
 * Runnable that reports a failed request twice: first to the caller's
 * ResponseCallback.onException, then to the INetDelegate service found through ServiceLocator,
 * passing the URL, both codes, the message and the body.
 */
package app.network.http.callback;

import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.laifeng.lib.diff.service.delegate.INetDelegate;

import app.core.service.ServiceLocator;

public class FailureNotifier implements Runnable {
    public final LFHttpClient.ResponseCallback callback;
    public final LFHttpClient.OkHttpResponse response;

    public FailureNotifier(LFHttpClient client, LFHttpClient.ResponseCallback callback, LFHttpClient.OkHttpResponse
            response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // Unlike ErrorNotifier there is no catch here, so an exception from onException ends run
        // before the delegate is told.
        if (callback != null) {
            callback.onException(response);
        }
        INetDelegate netDelegate = ServiceLocator.getService(INetDelegate.class);
        // Needs both a registered delegate and a response; if either is missing, the report is
        // skipped.
        if (netDelegate != null && response != null) {
            netDelegate.onFail(response.url, response.code, response.responseCode, response.responseMessage,
                    response.responseBody);
        }
    }
}
