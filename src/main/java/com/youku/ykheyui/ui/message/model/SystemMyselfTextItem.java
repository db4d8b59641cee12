package com.youku.ykheyui.ui.message.model;

/**
 * A system notice about the user's own action, shown on the user's side.
 */
public class SystemMyselfTextItem extends MsgItemBase {

    public SystemMyselfTextItem() {
        super(MsgItemType.SYSTEM_MYSELF_TEXT);
    }
}
