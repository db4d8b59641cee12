package com.youku.yktalk.sdk.base.entity;

public enum BizType {
    ONE(1), THREE(3);

    private final int value;

    BizType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getBizType() {
        return value;
    }

    public static BizType getType(int value) {
        for (BizType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
