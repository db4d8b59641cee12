package com.youku.yktalk.sdk.base.entity;

public enum ChatType {
    FOUR(4);

    private final int value;

    ChatType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getChatType() {
        return value;
    }

    public static ChatType getType(int value) {
        for (ChatType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
