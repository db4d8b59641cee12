package com.youku.yktalk.sdk.base.api.accs.model;

import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;

/** An ACCS push carrying one new message. */
public class ActionMessageData {
    private MessageEntity messageEntity;

    public MessageEntity getMessageEntity() {
        return messageEntity;
    }

    public void setMessageEntity(MessageEntity messageEntity) {
        this.messageEntity = messageEntity;
    }

    @Override
    public String toString() {
        return "ActionMessageData{messageEntity=" + messageEntity + '}';
    }
}
