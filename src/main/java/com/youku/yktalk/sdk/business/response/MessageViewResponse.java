package com.youku.yktalk.sdk.business.response;

import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;

import java.util.List;

/**
 * One page of a chat's messages, and whether older ones remain.
 */
public class MessageViewResponse {
    private List<MessageEntity> messageEntityList;
    private boolean hasMore;

    public List<MessageEntity> getMessageEntityList() {
        return messageEntityList;
    }

    public void setMessageEntityList(List<MessageEntity> messageEntityList) {
        this.messageEntityList = messageEntityList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
