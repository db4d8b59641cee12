package com.youku.messagecenter.chat.vo;

/**
 * Why a chat list scrolls to its bottom: more messages were loaded, a message was sent, or the
 * input panel was shown.
 */
public enum ScrollBottomFromType {
    LoadMore,
    SendMsg,
    ShowInput
}
