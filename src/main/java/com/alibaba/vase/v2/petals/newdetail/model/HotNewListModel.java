/*
 * Turns a ComponentItem into the two values the presenter reads: NewListItemData parsed from the
 * item's property data, and the item's "action" JSON object, each kept in a field and returned by
 * its getter.
 */
package com.alibaba.vase.v2.petals.newdetail.model;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.detail.data.newlist.NewListItemData;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.newdetail.contract.HotNewListContract$Model;
import com.youku.arch.v2.view.AbsModel;

public class HotNewListModel extends AbsModel<ComponentItem> implements HotNewListContract$Model<ComponentItem> {
    public NewListItemData extraInfo;
    public JSONObject action;

    @Override
    public JSONObject getAction() {
        return this.action;
    }

    @Override
    public void parseModel(ComponentItem data) {
        JSONObject propertyData = data.getProperty().getData();
        NewListItemData newListItemData = new NewListItemData();
        // A fresh object is built on every parse, so re-binding a recycled card never carries
        // fields over from the previous item; action is replaced the same way.
        newListItemData.parserAttr(propertyData);
        this.extraInfo = newListItemData;
        this.action = MiscUtils.getJsonData(data, "action");
    }

    @Override
    public NewListItemData getExtraInfo() {
        return this.extraInfo;
    }
}
