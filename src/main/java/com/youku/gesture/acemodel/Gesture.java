package com.youku.gesture.acemodel;

/**
 * 识别出的手势。ordinal 决定提示图标：1 左、2 右、3 OK，其余为手掌。
 */
public enum Gesture {
    HAND,
    LEFT,
    RIGHT,
    OK,
    NONE;

    /**
     * Maps the recogniser's type string (case-insensitive) to a gesture; null or an unknown type
     * gives NONE.
     */
    public static Gesture init(String type) {
        if (type != null) {
            for (Gesture gesture : values()) {
                if (gesture.name().equalsIgnoreCase(type.trim())) {
                    return gesture;
                }
            }
        }
        return NONE;
    }
}
