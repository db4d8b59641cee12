package com.youku.ykheyui.ui.message.model;

public class UnsupportMsgItem extends com.youku.ykheyui.ui.message.model.MsgItemBase {

}
