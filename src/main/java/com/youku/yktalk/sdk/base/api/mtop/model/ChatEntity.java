package com.youku.yktalk.sdk.base.api.mtop.model;

public class ChatEntity {
    private String chatId;
    public String getChatId() {
        return chatId;
    }
    private String chatName;
    public String getChatName() {
        return chatName;
    }
    private String chatThumb;
    public String getChatThumb() {
        return chatThumb;
    }
    private int chatType;
    public int getChatType() {
        return chatType;
    }
    private com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity lastMsg;
    public com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity getLastMsg() {
        return lastMsg;
    }
    private Object lastUpdateTs;
    public Object getLastUpdateTs() {
        return lastUpdateTs;
    }
    private int noticeMute;
    public int getNoticeMute() {
        return noticeMute;
    }
    private Object priority;
    public Object getPriority() {
        return priority;
    }
    private Object unreadNum;
    public Object getUnreadNum() {
        return unreadNum;
    }
    public void setChatId(String p0) {
        this.chatId = p0;
    }
    public void setChatName(String p0) {
        this.chatName = p0;
    }
    public void setChatThumb(String p0) {
        this.chatThumb = p0;
    }
    public void setChatType(Object p0) {
        this.chatType = toInt(p0);
    }
    public void setLastMsg(com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity p0) {
        this.lastMsg = p0;
    }
    public void setLastUpdateTs(Object p0) {
        this.lastUpdateTs = p0;
    }
    public void setNoticeMute(Object p0) {
        this.noticeMute = toInt(p0);
    }
    /** A number, or a number's text; anything else counts as 0. */
    private static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(String.valueOf(value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
    public void setPriority(Object p0) {
        this.priority = p0;
    }
    public void setUnreadNum(Object p0) {
        this.unreadNum = p0;
    }
}
