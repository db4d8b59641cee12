package com.youku.ykheyui.ui.message.model;

/**
 * A system notice received in the chat.
 */
public class SystemReceiveTextItem extends MsgItemBase {

    public SystemReceiveTextItem() {
        super(MsgItemType.SYSTEM_NOTICE_TEXT);
    }
}
