package com.youku.yktalk.sdk.base.api.accs.model;

/**
 * An ACCS push about one chat (conversation), parsed from the push's typeData: which chat and
 * what happened to it (operateType, e.g. 2 deleted; 1, 3, 11, 33 changed and to be fetched again).
 */
public class ActionChatData implements AccsTypeData {
    private String chatId;
    private int operateType;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    @Override
    public String toString() {
        return "ActionChatData{chatId='" + chatId + "', operateType=" + operateType + '}';
    }
}
