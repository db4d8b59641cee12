package lib.platform.message.chat.callback;

import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;

/**
 * The page hosting the chat: shows the chat's name once it is known, and the block state between
 * the user and the other side (the other side blocked the user, the user blocked the other side,
 * the user does not follow the other side yet).
 */
public interface ChatNameCallback {
    void updateChatName(ChatEntity chat);

    void updateUserInfoView(boolean isTarget, boolean isUserTarget, boolean targetNotFollowYet);
}
