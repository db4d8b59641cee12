/*
 * Runnable that passes a response to SpecResponseCallback.onException when run; nothing happens if
 * there is no callback.
 */
package app.network.http.callback;

import com.youku.laifeng.baselib.support.http.LFHttpClientSpec;

public class SpecExceptionNotifier implements Runnable {
    public final LFHttpClientSpec.SpecResponseCallback callback;
    public final LFHttpClientSpec.OkHttpResponse response;

    public SpecExceptionNotifier(LFHttpClientSpec client, LFHttpClientSpec.SpecResponseCallback callback, LFHttpClientSpec.OkHttpResponse
            response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (callback != null) {
            // The catch absorbs any exception from the callback, so the thread running this task
            // never sees it.
            try {
                callback.onException(response);
            } catch (Exception e) {

            }
        }
    }
}
