package com.youku.yktalk.database;

public class dialog {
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
    private Object chatType;
    public Object getChatType() {
        return chatType;
    }
    private message lastMsg;
    public message getLastMsg() {
        return lastMsg;
    }
    public void setLastMsg(message p0) {
        this.lastMsg = p0;
    }
    private Object lastUpdateTs;
    public Object getLastUpdateTs() {
        return lastUpdateTs;
    }
    private Object noticeMute;
    public Object getNoticeMute() {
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
        this.chatType = p0;
    }
    public void setLastUpdateTs(Object p0) {
        this.lastUpdateTs = p0;
    }
    public void setNoticeMute(Object p0) {
        this.noticeMute = p0;
    }
    public void setPriority(Object p0) {
        this.priority = p0;
    }
    public void setUnreadNum(Object p0) {
        this.unreadNum = p0;
    }
}
