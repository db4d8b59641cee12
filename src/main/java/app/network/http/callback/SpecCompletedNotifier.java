/*
 * Runnable that gives a finished LFHttpClientSpec.OkHttpResponse to
 * SpecResponseCallback.onCompleted when run; the client argument is not kept.
 */
package app.network.http.callback;

import com.youku.laifeng.baselib.support.http.LFHttpClientSpec;

public class SpecCompletedNotifier implements Runnable {
    public final LFHttpClientSpec.SpecResponseCallback callback;
    public final LFHttpClientSpec.OkHttpResponse response;

    public SpecCompletedNotifier(LFHttpClientSpec client, LFHttpClientSpec.SpecResponseCallback callback, LFHttpClientSpec.OkHttpResponse
            response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // With no callback the response goes nowhere; the response itself is not checked and is
        // passed on as is.
        if (callback != null) {
            callback.onCompleted(response);
        }
    }
}
