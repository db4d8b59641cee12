/*
 * Wraps another ResultCallback so that the outcome of inserting a chat is logged before it is
 * passed on. If the inner callback is null, both results are only logged.
 */
package app.core.im.sdk.base.util;

import im.accs.dispatch.ResultCallback;
import app.core.log.util.AppLogger;

import com.youku.yktalk.sdk.business.response.ChatsQueryResponse;

public final class ChatInsertCallback implements ResultCallback {

    public final ResultCallback callback;

    public ChatInsertCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(final String code, final String desc) {
        AppLogger.info("IMSDKInnerUtils", "accs message insert chat fail");
        if (callback != null) {
            callback.onFailure(code, desc);
        }
    }

    @Override
    public void onSuccess(final Object result) {
        // The result is cast to ChatsQueryResponse before anything is logged, so any other result
        // type throws ClassCastException here and never reaches the inner callback.
        final ChatsQueryResponse response = (ChatsQueryResponse) result;
        AppLogger.info("IMSDKInnerUtils", "accs message insert chat success");
        if (callback != null) {
            callback.onSuccess(response);
        }
    }
}
