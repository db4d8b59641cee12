/*
 * Runnable that delivers a response to ResponseCallback.onException when run, and does nothing if
 * there is no callback.
 */
package app.network.http.callback;

import com.youku.laifeng.baselib.support.http.LFHttpClient;

public class ErrorNotifier implements Runnable {
    public final LFHttpClient.ResponseCallback callback;
    public final LFHttpClient.OkHttpResponse response;

    public ErrorNotifier(LFHttpClient client, LFHttpClient.ResponseCallback callback, LFHttpClient.OkHttpResponse
            response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (callback != null) {
            // Any exception the callback throws is caught and discarded here, so it never reaches
            // whatever runs this Runnable.
            try {
                callback.onException(response);
            } catch (Exception e) {

            }
        }
    }
}
