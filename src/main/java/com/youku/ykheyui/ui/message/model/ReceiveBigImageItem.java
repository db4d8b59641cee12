package com.youku.ykheyui.ui.message.model;

/**
 * A received picture shown large (or small, or picture only), with its text and the value its
 * action carries.
 */
public class ReceiveBigImageItem extends ReceiveImageItem {
    private String text;
    private String value;
    /** The type of the picture's action (what its value is). */
    private String type;

    public ReceiveBigImageItem() {
        mMsgItemType = MsgItemType.RECEIVE_BIG_PIC;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
