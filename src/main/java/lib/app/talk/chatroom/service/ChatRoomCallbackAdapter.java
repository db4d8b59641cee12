package lib.app.talk.chatroom.service;

import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;

import im.accs.dispatch.AccsCounter;

/**
 * Hands a room request's answer of a room channel (AccsCounter) on to the caller's callback; a
 * room info answer is also kept as the channel's current room.
 */
public class ChatRoomCallbackAdapter implements AccsCounter.ChatRoomCallback {
    public final AccsCounter counter;
    public final AccsCounter.ChatRoomCallback callback;

    public ChatRoomCallbackAdapter(AccsCounter counter, AccsCounter.ChatRoomCallback callback) {
        this.counter = counter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        if (counter != null && result instanceof com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomInfo) {
            counter.chatRoomInfo = (com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomInfo) result;
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(ErrorInfo error) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
