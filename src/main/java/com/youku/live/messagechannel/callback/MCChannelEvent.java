package com.youku.live.messagechannel.callback;

/**
 * What happened to a message channel: opened, failed to open, closed, failed to close.
 */
public enum MCChannelEvent {
    OPEN_SUCCESS,
    OPEN_FAIL,
    CLOSE_SUCCESS,
    CLOSE_FAIL
}
