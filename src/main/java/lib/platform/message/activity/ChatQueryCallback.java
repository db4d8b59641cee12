package lib.platform.message.activity;

import im.accs.dispatch.ResultCallback;

import com.youku.messagecenter.activity.MessageChatSettingActivity;
import com.youku.messagecenter.util.ChatSettingRequests;
import com.youku.yktalk.sdk.business.response.ChatsQueryResponse;

/**
 * Reply to the chat query: shows whether the chat is pinned and muted. On failure the switches
 * stay as they are.
 */
public class ChatQueryCallback implements ResultCallback<ChatsQueryResponse> {
    public final MessageChatSettingActivity activity;

    public ChatQueryCallback(MessageChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChatsQueryResponse result) {
        ChatSettingRequests.showChat(result, activity.chatId, activity.topSwitchItem, activity.disturbSwitchItem);
    }

    @Override
    public void onFailure(String code, String error) {
    }
}
