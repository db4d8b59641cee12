/*
 * Interface for the model: it exposes the user data node, the login, name and button action
 * objects read from that node, the component's inner adapter, and whether the card is the VIP-card
 * type.
 */
package com.youku.vip.ui.component.userpower;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.adapter.VDefaultAdapter;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.IContract$Model;

public interface UserPowerContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    JSONObject getLoginAction();

    VDefaultAdapter getAdapter();

    JSONObject getNameAction();

    JSONObject getButtonAction();

    boolean isVipCard();

    // 解析出用户Node
    Node getUserNode();
}
