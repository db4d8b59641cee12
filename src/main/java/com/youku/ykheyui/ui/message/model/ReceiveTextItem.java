package com.youku.ykheyui.ui.message.model;

/**
 * A text message received from another user.
 */
public class ReceiveTextItem extends MsgItemBase {

    public ReceiveTextItem() {
        super(MsgItemType.RECEIVE_TEXT);
    }
}
