package com.youku.yktalk.sdk.business.request;

/**
 * Asks for a page of a chat's messages: the chat, the page size and direction (1 older, other
 * values newer), and the cursor (the last message's sequence id and sent time, 0 for the newest).
 */
public class MessageViewRequest {
    private String chatId;
    private int fetchCount;
    private int pageDirection;
    private long lastChatSeqId;
    private long lastMsgTs;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String p0) {
        this.chatId = p0;
    }

    public int getFetchCount() {
        return fetchCount;
    }

    public void setFetchCount(int p0) {
        this.fetchCount = p0;
    }

    public int getPageDirection() {
        return pageDirection;
    }

    public void setPageDirection(int p0) {
        this.pageDirection = p0;
    }

    public long getLastChatSeqId() {
        return lastChatSeqId;
    }

    public void setLastChatSeqId(long p0) {
        this.lastChatSeqId = p0;
    }

    public long getLastMsgTs() {
        return lastMsgTs;
    }

    public void setLastMsgTs(long p0) {
        this.lastMsgTs = p0;
    }
}
