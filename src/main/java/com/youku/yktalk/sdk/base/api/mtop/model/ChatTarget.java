package com.youku.yktalk.sdk.base.api.mtop.model;

public class ChatTarget {
    private String chatType;
    public String getChatType() {
        return chatType;
    }
    private Object receiver;
    public Object getReceiver() {
        return receiver;
    }
    private Object sender;
    public Object getSender() {
        return sender;
    }
}
