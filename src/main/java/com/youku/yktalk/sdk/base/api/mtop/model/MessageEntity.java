package com.youku.yktalk.sdk.base.api.mtop.model;

public class MessageEntity implements com.youku.yktalk.sdk.base.api.accs.model.AccsTypeData {
    private Object bizType;
    public Object getBizType() {
        return bizType;
    }
    private String chatId;
    public String getChatId() {
        return chatId;
    }
    private long chatSeqId;
    public long getChatSeqId() {
        return chatSeqId;
    }
    private Object chatType;
    public Object getChatType() {
        return chatType;
    }
    private String ext;
    public String getExt() {
        return ext;
    }
    private String feedback;
    public String getFeedback() {
        return feedback;
    }
    private String messageId;
    public String getMessageId() {
        return messageId;
    }
    private String msgContent;
    public String getMsgContent() {
        return msgContent;
    }
    private int msgContentType;
    public int getMsgContentType() {
        return msgContentType;
    }
    private long msgSentTs;
    public long getMsgSentTs() {
        return msgSentTs;
    }
    private int msgTemplateId;
    public int getMsgTemplateId() {
        return msgTemplateId;
    }
    private Object namespace;
    public Object getNamespace() {
        return namespace;
    }
    private Object prevChatSeqId;
    public Object getPrevChatSeqId() {
        return prevChatSeqId;
    }
    private String senderId;
    public String getSenderId() {
        return senderId;
    }
    private int senderType;
    public int getSenderType() {
        return senderType;
    }
    private int status;
    public int getStatus() {
        return status;
    }
    public void setBizType(Object p0) {
        this.bizType = p0;
    }
    public void setChatId(String p0) {
        this.chatId = p0;
    }
    public void setExt(String p0) {
        this.ext = p0;
    }
    public void setFeedback(String p0) {
        this.feedback = p0;
    }
    public void setMessageId(String p0) {
        this.messageId = p0;
    }
    public void setMsgContent(String p0) {
        this.msgContent = p0;
    }
    public void setMsgContentType(int p0) {
        this.msgContentType = p0;
    }
    public void setMsgSentTs(long p0) {
        this.msgSentTs = p0;
    }
    public void setMsgTemplateId(int p0) {
        this.msgTemplateId = p0;
    }
    public void setNamespace(Object p0) {
        this.namespace = p0;
    }
    public void setSenderId(String p0) {
        this.senderId = p0;
    }
    public void setStatus(int p0) {
        this.status = p0;
    }
    public void setChatType(Object p0) {
        this.chatType = p0;
    }
    public void setSenderType(int p0) {
        this.senderType = p0;
    }
    public void setChatSeqId(long p0) {
        this.chatSeqId = p0;
    }
    public void setPrevChatSeqId(Object p0) {
        this.prevChatSeqId = p0;
    }
}
