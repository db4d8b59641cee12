package com.youku.messagecenter.chat.vo;

/**
 * What a message-center event reports. The pages read the order: the first (ordinal 0) is the
 * toolbar's left/close action, which finishes the page; the second opens the settings.
 */
public enum ActionEventType {
    CLICK_ACTION_LEFT,
    CLICK_ACTION_RIGHT,
    CLICK_ACTION_CLEAR,
    CLICK_ACTION_TAB,
    CLICK_UNBLOCK,
    UNBLOCK_SUCCESS,
    OBTAIN_DATA_SUCCESS,
    OBTAIN_DATA_FAIL,
    MESSAGE_IM_CLEAR_UNREAD_SUCCESS
}
