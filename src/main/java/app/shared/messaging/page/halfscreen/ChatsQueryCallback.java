package app.shared.messaging.page.halfscreen;

import im.accs.dispatch.ResultCallback;

import com.youku.messagecenter.activity.halfscreen.MessageChatSettingDialogFragment;
import com.youku.messagecenter.util.ChatSettingRequests;
import com.youku.yktalk.sdk.business.response.ChatsQueryResponse;

/**
 * Reply to the chat query: shows whether the chat is pinned and muted. On failure the switches
 * stay as they are.
 */
public class ChatsQueryCallback implements ResultCallback<ChatsQueryResponse> {
    public final MessageChatSettingDialogFragment fragment;

    public ChatsQueryCallback(MessageChatSettingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ChatsQueryResponse result) {
        ChatSettingRequests.showChat(result, fragment.chatId, fragment.topSwitch, fragment.disturbSwitch);
    }

    @Override
    public void onFailure(String code, String error) {
    }
}
