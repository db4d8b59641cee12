package com.youku.yktalk.database;

/**
 * A chat message as stored in the local IM database.
 */
public class message {
    private String messageId;
    private String chatId;
    private Object chatType;
    private String senderId;
    private int senderType;
    private int status;
    private int msgContentType;
    private String msgContent;
    private int msgTemplateId;
    private long msgSentTs;
    private long chatSeqId;
    private Object prevChatSeqId;
    private String feedback;
    private Object bizType;
    private Object namespace_;
    private String ext;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public Object getChatType() {
        return chatType;
    }

    public void setChatType(Object chatType) {
        this.chatType = chatType;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMsgContentType() {
        return msgContentType;
    }

    public void setMsgContentType(int msgContentType) {
        this.msgContentType = msgContentType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getMsgTemplateId() {
        return msgTemplateId;
    }

    public void setMsgTemplateId(int msgTemplateId) {
        this.msgTemplateId = msgTemplateId;
    }

    public long getMsgSentTs() {
        return msgSentTs;
    }

    public void setMsgSentTs(long msgSentTs) {
        this.msgSentTs = msgSentTs;
    }

    public long getChatSeqId() {
        return chatSeqId;
    }

    public void setChatSeqId(long chatSeqId) {
        this.chatSeqId = chatSeqId;
    }

    public Object getPrevChatSeqId() {
        return prevChatSeqId;
    }

    public void setPrevChatSeqId(Object prevChatSeqId) {
        this.prevChatSeqId = prevChatSeqId;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public Object getBizType() {
        return bizType;
    }

    public void setBizType(Object bizType) {
        this.bizType = bizType;
    }

    public Object getNamespace_() {
        return namespace_;
    }

    public void setNamespace_(Object namespace_) {
        this.namespace_ = namespace_;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
