package com.youku.ykheyui.ui.message.model;

/** Read state of a received message. */
public enum ReceiveMsgState {
    read
}
