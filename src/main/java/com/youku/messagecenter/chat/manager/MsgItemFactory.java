package com.youku.messagecenter.chat.manager;

import app.common.message.chat.model.AiProxyHolder;
import chat.model.ChatMessageItem;

import com.youku.ykheyui.ui.message.model.MsgItemType;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;

/**
 * Turns a chat message into its list item: text (template 1) or image (template 3), sent or
 * received by whether the signed-in user sent it; other templates show as unsupported.
 */
public class MsgItemFactory {
    public static final int TEMPLATE_TEXT = 1;
    public static final int TEMPLATE_IMAGE = 3;

    /** The item of msg; null for no message. */
    public static ChatMessageItem a(MessageEntity msg) {
        if (msg == null) {
            return null;
        }
        boolean mine = AiProxyHolder.isSelf(msg.getSenderId());
        MsgItemType type;
        if (msg.getMsgTemplateId() == TEMPLATE_TEXT) {
            type = mine ? MsgItemType.SEND_TEXT : MsgItemType.RECEIVE_TEXT;
        } else if (msg.getMsgTemplateId() == TEMPLATE_IMAGE) {
            type = mine ? MsgItemType.SEND_IMAGE : MsgItemType.RECEIVE_IMAGE;
        } else {
            type = MsgItemType.UN_SUPPORT;
        }
        return new ChatMessageItem(type, msg);
    }
}
