/*
 * Reads collection-card fields from the component's JSON data for the presenter. parseModel stores
 * the data object, the component and its inner adapter, and every getter then reads paths such as
 * "favor.id" from itemData. setFavor writes back into the same object, so later calls to isFavor
 * and getFavorAction see the new state.
 */
package com.youku.vip.ui.component.collection;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.vip.util.json.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsModel;

public class CollectionModel extends AbsModel<ComponentItem> implements Contract$Model<ComponentItem> {
    public JSONObject itemData;
    public VBaseAdapter innerAdapter;
    public ModuleComponent component;

    @Override
    public String getTitle() {
        return JsonUtil.getString(itemData, "title");
    }

    @Override
    public String getSubtitle() {
        String subTitle = JsonUtil.getString(itemData, "subtitle");

        // Falls back to the camelCase key only when the lowercase key is missing; an empty string
        // is returned as it is.
        if (subTitle == null)
            subTitle = JsonUtil.getString(itemData, "subTitle");

        return subTitle;
    }

    @Override
    public String getFavoriteId() {
        return JsonUtil.getString(itemData, "favor.id");
    }

    @Override
    public String getFavoriteType() {
        return JsonUtil.getString(itemData, "favor.type");
    }

    @Override
    public JSONObject getAction() {
        return JsonUtil.getJSONObject(itemData, "action");
    }

    @Override
    public JSONObject getFavorAction() {
        JSONObject action = JsonUtil.getJSONObject(itemData, "action");
        if (isFavor()) {
            // The tag follows the current state: when already favored a click would cancel, so
            // "cancelmark"; otherwise "mark". It must be re-read after setFavor, which the
            // presenter does.
            return  JsonUtil.putStringAndGet(action, "report.spmD", "cancelmark");
        } else {
            return JsonUtil.putStringAndGet(action, "report.spmD", "mark");
        }
    }

    @Override
    public String getImageUrl() {
        String imageUrl = JsonUtil.getString(itemData, "img");

        // A missing or empty "img" falls back to the "hImg" of the first child node.
        if (!TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }

        // Each link in the chain is checked, so a component without children returns null instead
        // of failing.
        if (component != null && component.getProperty() != null && component.getProperty().getChildren() != null && !component.getProperty().getChildren().isEmpty()) {
            Node child = component.getProperty().getChildren().get(0);
            return JsonUtil.getString(child.data, "hImg");
        }

        return null;
    }

    @Override
    public String getSummary() {
        return JsonUtil.getString(itemData, "summary");
    }

    @Override
    public boolean isFavor() {
        return JsonUtil.getBoolean(itemData, "favor.isFavor");
    }

    @Override
    public void setFavor(boolean isFavor) {
        JsonUtil.setBoolean(itemData, "favor.isFavor", isFavor);
    }

    @Override
    public VBaseAdapter getInnerAdapter() {
        return innerAdapter;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // On incomplete input the fields keep their previous values, which are null before the
        // first successful parse.
        if (data == null || data.getComponent() == null || data.getComponent().getProperty() == null)
            return;

        itemData = MiscUtils.getComponentData(data);
        component = data.getComponent();
        innerAdapter = data.getComponent().getInnerAdapter();
    }
}
