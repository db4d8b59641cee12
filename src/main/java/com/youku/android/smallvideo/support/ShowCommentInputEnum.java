package com.youku.android.smallvideo.support;

/**
 * How the comment panel treats its input box when opened (the "showInputType" value).
 */
public enum ShowCommentInputEnum {
    NONE("0"),
    FORCE_SHOW_INPUT("1"),
    FORCE_HIDE_INPUT("2");

    private final String value;

    ShowCommentInputEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
