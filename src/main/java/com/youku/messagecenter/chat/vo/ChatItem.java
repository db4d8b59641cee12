package com.youku.messagecenter.chat.vo;

import com.youku.messagecenter.dto.FoldChatDTO;
import com.youku.messagecenter.vo.MessageCenterNewItem;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;

/**
 * A row of the message center's session list: a chat (singleChat, from its ChatEntity), a
 * message-center entry (message, from its MessageCenterNewItem) or the fold group (foldGroup, from
 * its FoldChatDTO), with what the list adds to it (verified icon, identity, blocked, priority).
 */
public class ChatItem {
    public final SessionItemType type;
    public ChatEntity chatEntity;
    public MessageCenterNewItem messageCenterNewItem;
    public FoldChatDTO foldChatDTO;
    /** The sort priority (update time scaled by the entry's priority). */
    public long priority;
    public String verifiedIcon;
    public String subscribeIdentity;
    public boolean blocked;
    /** The last message as the list shows it; the chat's own last message when not set. */
    public Object lastMsgItem;

    public ChatItem(SessionItemType type) {
        this.type = type;
    }

    public ChatItem(SessionItemType type, ChatEntity chatEntity) {
        this.type = type;
        this.chatEntity = chatEntity;
    }

    public boolean isSingleChat() {
        return type == SessionItemType.singleChat;
    }

    public boolean isMessageChat() {
        return type == SessionItemType.message;
    }

    public boolean isFoldGroup() {
        return type == SessionItemType.foldGroup;
    }

    /** The chat's id; for a message entry its counterpart's id; null when neither is known. */
    public String getChatId() {
        if (chatEntity != null) {
            return chatEntity.getChatId();
        }
        if (messageCenterNewItem != null && messageCenterNewItem.getCounterpart() != null) {
            return messageCenterNewItem.getCounterpart().getId();
        }
        return null;
    }

    public String getChatName() {
        if (chatEntity != null) {
            return chatEntity.getChatName();
        }
        return foldChatDTO != null ? foldChatDTO.getMessageTitle() : null;
    }

    public String getChatThumb() {
        return chatEntity != null ? chatEntity.getChatThumb() : null;
    }

    /** The chat's type (1: a chat with one account); 0 for rows that are no chat. */
    public int getChatType() {
        return chatEntity != null ? chatEntity.getChatType() : 0;
    }

    /** Unread messages of the chat (of the fold group for it); 0 when unknown. */
    public int getUnreadNum() {
        if (chatEntity != null) {
            Object unread = chatEntity.getUnreadNum();
            if (unread instanceof Number) {
                return ((Number) unread).intValue();
            }
            if (unread != null) {
                try {
                    return Integer.parseInt(unread.toString());
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
            return 0;
        }
        return foldChatDTO != null ? foldChatDTO.getRedCnt() : 0;
    }

    /** The chat's notices are muted. */
    public boolean isNoticeMuteChat() {
        return chatEntity != null && chatEntity.getNoticeMute() == 1;
    }

    public Object getLastMsgItem() {
        if (lastMsgItem != null) {
            return lastMsgItem;
        }
        return chatEntity != null ? chatEntity.getLastMsg() : null;
    }

    public void setLastMsgItem(Object lastMsgItem) {
        this.lastMsgItem = lastMsgItem;
    }

    public FoldChatDTO getFoldChatDTO() {
        return foldChatDTO;
    }

    public void setFoldChatDTO(FoldChatDTO foldChatDTO) {
        this.foldChatDTO = foldChatDTO;
    }

    public MessageCenterNewItem getMessageCenterNewItem() {
        return messageCenterNewItem;
    }

    public void setMessageCenterNewItem(MessageCenterNewItem messageCenterNewItem) {
        this.messageCenterNewItem = messageCenterNewItem;
    }

    public long getPriority() {
        return priority;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    public void setVerifiedIcon(String verifiedIcon) {
        this.verifiedIcon = verifiedIcon;
    }

    public void setSubscribeIdentity(String subscribeIdentity) {
        this.subscribeIdentity = subscribeIdentity;
    }

    /** The server's blocked flag: 1 blocked, anything else not. */
    public void setBlocked(int blocked) {
        setBlocked(blocked == 1);
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
