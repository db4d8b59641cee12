package app.login.lib.base.http.callback.handler;

import com.youku.laifeng.baselib.support.http.LFHttpClient;

/**
 * Post-processes a successful Laifeng response of one url (registered in
 * {@link ResponseHandlerRegistry}); made anew per response through its no-argument constructor.
 */
public interface ResponseHandler {
    void handle(String url, LFHttpClient.OkHttpResponse response);
}
