package com.youku.yktalk.sdk.base.api.accs.model;

public class ActionOperateMessageData {
    private String chatId;
    public String getChatId() {
        return chatId;
    }
    private int msgIds;
    public int getMsgIds() {
        return msgIds;
    }
    private int operateType;
    public int getOperateType() {
        return operateType;
    }
}
