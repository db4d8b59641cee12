package com.youku.yktalk.sdk.base.api.mtop.model;

public class ChatTarget {
    private String chatType;
    public String getChatType() {
        return chatType;
    }
    public void setChatType(String chatType) {
        this.chatType = chatType;
    }
    private Object receiver;
    public Object getReceiver() {
        return receiver;
    }
    public void setReceiver(Object receiver) {
        this.receiver = receiver;
    }
    private Object sender;
    public Object getSender() {
        return sender;
    }
    public void setSender(Object sender) {
        this.sender = sender;
    }
}
