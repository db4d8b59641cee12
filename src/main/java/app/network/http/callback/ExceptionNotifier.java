/*
 * Runnable that passes a response to the callback's onException when run, and does nothing if no
 * callback was given.
 */
package app.network.http.callback;

import com.youku.laifeng.baselib.support.http.LFHttpClient;

public class ExceptionNotifier implements Runnable {
    public final LFHttpClient.ResponseCallback callback;
    public final LFHttpClient.OkHttpResponse response;

    public ExceptionNotifier(LFHttpClient client, LFHttpClient.ResponseCallback callback, LFHttpClient.OkHttpResponse
            response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (callback != null) {
            // Exceptions from the callback stop at this catch and never reach the code that runs
            // this task.
            try {
                callback.onException(response);
            } catch (Exception e) {

            }
        }
    }
}
