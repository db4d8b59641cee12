package app.message.common.util;

import app.message.callback.ChatListCallback;

/** Tells a message-center list request's callback that the request failed. */
public class AiProxyHolder {

    public static void notifyFail(ChatListCallback callback) {
        if (callback != null) {
            callback.onFail();
        }
    }
}
