package com.youku.yktalk.sdk.business.request;

public class MessageSendRequest {
    private String ext;
    public String getExt() {
        return ext;
    }
    private String messageId;
    public String getMessageId() {
        return messageId;
    }
    private String msgContent;
    public String getMsgContent() {
        return msgContent;
    }
    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
    private int msgContentType;
    public int getMsgContentType() {
        return msgContentType;
    }
    private int bizType;
    public void setBizType(int p0) {
        this.bizType = p0;
    }
    private String chatId;
    public String getChatId() {
        return chatId;
    }
    public void setChatId(String p0) {
        this.chatId = p0;
    }
    private int chatType;
    public void setChatType(int p0) {
        this.chatType = p0;
    }
    public void setExt(String p0) {
        this.ext = p0;
    }
    public void setMessageId(String p0) {
        this.messageId = p0;
    }
    public void setMsgContentType(int p0) {
        this.msgContentType = p0;
    }
    private int msgTemplateId;
    public Object setMsgTemplateId(int p0) {
        return null;
    }
    private int namespace;
    public void setNamespace(int p0) {
        this.namespace = p0;
    }
    private int status;
    public void setStatus(int p0) {
        this.status = p0;
    }
}
