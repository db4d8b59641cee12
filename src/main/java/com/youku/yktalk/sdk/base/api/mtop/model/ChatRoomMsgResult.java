package com.youku.yktalk.sdk.base.api.mtop.model;

import java.util.List;

/** One page of a chat room's message history: its messages (newest first) and whether older ones remain. */
public class ChatRoomMsgResult {
    public boolean hasMore;
    public List<MessageEntity> dataViews;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<MessageEntity> getDataViews() {
        return dataViews;
    }

    public void setDataViews(List<MessageEntity> dataViews) {
        this.dataViews = dataViews;
    }
}
