package com.youku.yktalk.sdk.business.request;

public class ChatsQueryRequest {
    private java.util.List<String> chatIdList;
    public void setChatIdList(java.util.List<String> p0) {
        this.chatIdList = p0;
    }
}
