package com.youku.yktalk.sdk.business.request;

public class ChatsQueryRequest {
    private java.util.List<String> chatIdList;
    public java.util.List<String> getChatIdList() {
        return chatIdList;
    }
    public void setChatIdList(java.util.List<String> p0) {
        this.chatIdList = p0;
    }
}
