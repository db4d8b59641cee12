/*
 * Runnable that reports a failed request to the SpecResponseCallback's onException and then to the
 * INetDelegate service from ServiceLocator, with the URL, both codes, the message and the body.
 */
package app.network.http.callback;

import com.youku.laifeng.baselib.support.http.LFHttpClientSpec;
import com.youku.laifeng.lib.diff.service.delegate.INetDelegate;

import app.core.service.ServiceLocator;

public class SpecFailureNotifier implements Runnable {
    public final LFHttpClientSpec.SpecResponseCallback callback;
    public final LFHttpClientSpec.OkHttpResponse response;

    public SpecFailureNotifier(LFHttpClientSpec client, LFHttpClientSpec.SpecResponseCallback callback, LFHttpClientSpec.OkHttpResponse
            response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // There is no catch around onException, so if it throws, run stops and the delegate is not
        // told.
        if (callback != null) {
            callback.onException(response);
        }
        INetDelegate netDelegate = ServiceLocator.getService(INetDelegate.class);
        // Needs both a registered delegate and a response; if either is null the report is
        // skipped, though the callback has already run.
        if (netDelegate != null && response != null) {
            netDelegate.onFail(response.url, response.code, response.responseCode, response.responseMessage,
                    response.responseBody);
        }
    }
}
