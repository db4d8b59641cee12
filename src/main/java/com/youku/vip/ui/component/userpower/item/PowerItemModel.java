/*
 * Keeps the ComponentItem passed to parseModel and reads the "action" object and the "img" string
 * from its property data on each call. Both getters return null until an item has been parsed.
 */
package com.youku.vip.ui.component.userpower.item;

import app.core.arch.item.ComponentItem;
import app.core.vip.util.json.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsModel;

public class PowerItemModel extends AbsModel<ComponentItem> implements PowerItemContract$Model<ComponentItem> {

    public ComponentItem data;

    @Override
    public JSONObject getAction() {
        return data != null ? JsonUtil.getJsonObject(data.getProperty().data, "action") : null;
    }

    @Override
    public String getImage() {
        return data != null ? JsonUtil.getString(data.getProperty().data, "img") : null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        this.data = data;
    }
}
