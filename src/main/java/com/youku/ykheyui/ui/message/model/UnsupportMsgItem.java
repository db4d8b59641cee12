package com.youku.ykheyui.ui.message.model;

public class UnsupportMsgItem extends com.youku.ykheyui.ui.message.model.MsgItemBase {

    /** A message of a kind this client cannot show. */
    public UnsupportMsgItem() {
        super(MsgItemType.UN_SUPPORT);
    }

}
