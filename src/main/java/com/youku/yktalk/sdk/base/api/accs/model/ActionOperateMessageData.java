package com.youku.yktalk.sdk.base.api.accs.model;

public class ActionOperateMessageData implements AccsTypeData {
    private String chatId;
    public String getChatId() {
        return chatId;
    }
    private java.util.List<String> msgIds;
    public java.util.List<String> getMsgIds() {
        return msgIds;
    }
    private int operateType;
    public int getOperateType() {
        return operateType;
    }
}
