package com.youku.ykheyui.ui.message.model;

public enum SendMsgState {
    failed(0), recalling(1), sending(2), success(3);

    private final int value;

    SendMsgState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SendMsgState getType(int value) {
        for (SendMsgState t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
