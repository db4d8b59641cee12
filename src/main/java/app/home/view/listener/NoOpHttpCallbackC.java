/*
 * HTTP callback that ignores results: neither a completed response nor an exception triggers any
 * work here.
 */
package app.home.view.listener;

import com.youku.laifeng.baselib.support.http.LFHttpClient;

public final class NoOpHttpCallbackC extends LFHttpClient.ResponseCallback<String> {
    @Override public void onCompleted(final LFHttpClient.OkHttpResponse<String> response) {}
    @Override public void onException(final LFHttpClient.OkHttpResponse<String> response) {}
}
