/*
 * Receives the reply to the per-chat read update sent by ChatListLoader.markChatsRead; it keeps no
 * reference to the loader and acts on neither outcome.
 */
package app.message.chat;

import im.accs.dispatch.ResultCallback;

import com.youku.yktalk.sdk.business.response.ChatUpdateResponse;

public class ChatUpdateCallback implements ResultCallback {

    public ChatUpdateCallback(ChatListLoader loader) {
    }

    @Override
    public void onFailure(String code, String error) {
    }

    @Override
    public void onSuccess(Object result) {
        ChatUpdateResponse chatUpdateResponse = (ChatUpdateResponse) result;
    }
}
