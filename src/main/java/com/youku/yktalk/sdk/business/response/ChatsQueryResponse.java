package com.youku.yktalk.sdk.business.response;

public class ChatsQueryResponse {
    private java.util.List<com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity> chatEntityList;
    public java.util.List<com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity> getChatEntityList() {
        return chatEntityList;
    }
    public void setChatEntityList(java.util.List<com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity> p0) {
        this.chatEntityList = p0;
    }
}
