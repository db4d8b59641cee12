package com.youku.ykheyui.ui.message.model;

import java.io.Serializable;

/**
 * Text message body, parsed from the message content JSON.
 */
public class MsgBodyText implements Serializable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
