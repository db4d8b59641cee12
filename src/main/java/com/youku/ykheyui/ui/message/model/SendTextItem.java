package com.youku.ykheyui.ui.message.model;

/**
 * A text message sent by this user; its content, sender and send state live in the base classes.
 */
public class SendTextItem extends SendMsgItemBase {

    public SendTextItem() {
        super(MsgItemType.SEND_TEXT);
    }
}
