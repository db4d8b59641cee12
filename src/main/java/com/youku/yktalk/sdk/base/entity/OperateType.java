package com.youku.yktalk.sdk.base.entity;

/**
 * Operate type of a room signal: members joined, left or were kicked out, or the room was
 * dissolved.
 */
public enum OperateType {
    JOIN(2, "join"), LEAVE(3, "leave"), KICK_OUT(4, "kickout"), DISSOLVE(5, "dissolve");

    private final int value;
    private final String tag;

    OperateType(int value, String tag) {
        this.value = value;
        this.tag = tag;
    }

    public int getOperateType() {
        return value;
    }

    /** The tag of the operate type, or "" for an unknown one. */
    public static String getTagByNum(int value) {
        for (OperateType t : values()) {
            if (t.value == value) {
                return t.tag;
            }
        }
        return "";
    }
}
