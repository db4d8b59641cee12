/*
 * Adapts a component item into the card's model. parseModel must run before the getters. It keeps
 * the item's property when that property is a BasicItemValue, copies that value's extra map and
 * action, and turns the extra "subscript" array into label models. The getters then read these
 * fields: the cover image comes from the value's img and the name from the extra map's
 * "anchorName" entry.
 */
package com.alibaba.vase.v2.petals.verticalrecommend.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.verticalrecommend.contract.LFVerticalRecommendContract$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LFVerticalRecommendModel extends AbsModel<ComponentItem> implements LFVerticalRecommendContract$Model<ComponentItem> {
    public ComponentItem item;      //  item信息
    public BasicItemValue itemValue;
    public Map<String, Serializable> extraExtend;
    public Action action;
    public List<LFSubscriptModel> subscriptModels;

    @Override
    public String getAnchorName() {
        // Gives null when no extra map was parsed, when the map lacks "anchorName", or when that
        // entry is not a String.
        if (extraExtend != null && extraExtend.containsKey("anchorName")) {
            Object object = itemValue.extraExtend.get("anchorName");
            return (object != null && object instanceof String) ? (String)object : null;
        }
        return null;
    }

    @Override
    public List<LFSubscriptModel> getSubscriptModels() {
        return subscriptModels;
    }

    @Override
    public Action getAction() {
        return action;
    }

    @Override
    public String getCoverImage() {
        return itemValue != null ? itemValue.img : null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        this.item = data;
        if (item != null && item.getProperty() != null && item.getProperty() instanceof BasicItemValue) {
            itemValue = (BasicItemValue)item.getProperty();
        }
        if (itemValue != null) {
            extraExtend = itemValue.extraExtend;
            action = itemValue.action;
            // The "subscript" entry is cast to a fastjson JSONArray. Each element is written back
            // to JSON text and read again as an LFSubscriptModel, so matching keys fill the label
            // fields, the colors through their setters.
            if (extraExtend != null && extraExtend.containsKey("subscript")) {
                Object object = extraExtend.get("subscript");
                JSONArray jsonArray = (JSONArray) object;
                if (jsonArray != null && jsonArray.size() > 0) {
                    subscriptModels = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject imported = (JSONObject) jsonArray.get(i);
                        String str = imported.toJSONString();
                        LFSubscriptModel subscriptModel = JSON.parseObject(str, LFSubscriptModel.class);
                        if (subscriptModel != null) {
                            subscriptModels.add(subscriptModel);
                        }
                    }
                } else {
                    // An empty array, a missing key or a missing value all leave the list null
                    // rather than empty. The label layout treats null as a call to show its
                    // default label.
                    subscriptModels = null;
                }
            } else {
                subscriptModels = null;
            }
        } else {
            subscriptModels = null;
        }
    }
}
