package app.core.im.sdk.chat;

import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomInfo;
import com.youku.yktalk.sdk.base.entity.ChatRoomParam;

import app.logging.core.Logger2;
import im.accs.dispatch.AccsCounter;

/**
 * The answer to a join: the room joined, as a ChatRoomInfo, is kept on the channel and handed to
 * the caller; a failure is logged with the room param and handed on.
 */
public class JoinChatRoomCallback implements AccsCounter.ChatRoomCallback {
    public final AccsCounter counter;
    public final AccsCounter.ChatRoomCallback callback;
    public final ChatRoomParam param;

    public JoinChatRoomCallback(AccsCounter counter, AccsCounter.ChatRoomCallback callback, ChatRoomParam param) {
        this.counter = counter;
        this.callback = callback;
        this.param = param;
    }

    @Override
    public void onSuccess(Object result) {
        ChatRoomInfo info = AccsCounter.toChatRoomInfo(result);
        counter.chatRoomInfo = info;
        if (callback != null) {
            callback.onSuccess(info);
        }
    }

    @Override
    public void onFailure(ErrorInfo error) {
        Logger2.log("GroupChatManager", "joinChatRoom failed: " + (error == null ? null : error.resCode) + " param=" + param);
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
