/*
 * Holds the data JSON from a component item's property for the notifications presenter to read.
 */
package com.youku.vip.membercenter.ui.component.notifications;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsModel;
import com.youku.arch.v2.view.IContract$Model;

public class NotificationsModel extends AbsModel<ComponentItem> implements IContract$Model<ComponentItem> {

    public JSONObject data;

    @Override
    public void parseModel(ComponentItem itemValue) {
        // If the item or its property is null, data keeps its previous value, which starts as
        // null.
        if (itemValue != null && itemValue.getProperty() != null) {
            data = itemValue.getProperty().getData();
        }
    }
}
