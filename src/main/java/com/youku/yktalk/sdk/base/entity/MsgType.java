package com.youku.yktalk.sdk.base.entity;

/**
 * Message type of an IM push (its msgType): a chat message, or a room (chat room) signal.
 */
public enum MsgType {
    CHAT(1), CHAT_ROOM(5);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    public int getMsgType() {
        return value;
    }
}
