package com.youku.yktalk.sdk.base.entity;

public enum NameSpace {
    ONE(1), TWO(2);

    private final int value;

    NameSpace(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getNameSpace() {
        return value;
    }

    public static NameSpace getType(int value) {
        for (NameSpace t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
