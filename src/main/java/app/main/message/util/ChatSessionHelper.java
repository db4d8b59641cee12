package app.main.message.util;

import app.core.im.sdk.base.util.DatabaseHelperLogger;

import com.youku.messagecenter.chat.vo.ChatItem;

/**
 * Tells the kinds of the message center's chats apart by their chat ids
 * (namespace_bizType_chatType_selfId_selfType_targetId_targetType).
 */
public class ChatSessionHelper {
    /** Account type of a subscription (official) account, as chat ids carry it. */
    public static final String ACCOUNT_TYPE_SUBSCRIBE = "2";

    /** True for a single chat whose other side is a subscription account. */
    public static boolean isSubscribeChat(ChatItem chatItem) {
        if (chatItem == null || !chatItem.isSingleChat() || chatItem.getChatId() == null) {
            return false;
        }
        if (DatabaseHelperLogger.parseChatTarget(chatItem.getChatId()) == null) {
            return false;
        }
        String[] parts = chatItem.getChatId().split("_");
        return ACCOUNT_TYPE_SUBSCRIBE.equals(parts[6]);
    }
}
