/*
 * Reads a banner item's cover image URL and click action out of its component property. parseModel
 * fills the public fields, and the getters return those fields to the presenter.
 */
package com.alibaba.vase.v2.petals.atmosphereblunbo.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.atmosphereblunbo.contract.AtmosphereBContract$Model;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class AtmosphereBModel extends AbsModel<ComponentItem> implements AtmosphereBContract$Model<ComponentItem> {

    public String coverImg;
    public BasicComponentValue componentValue;
    public Action action;

    @Override
    public String getCoverImg() {
        return coverImg;
    }

    @Override
    public void parseModel(ComponentItem item) {
        // The cast has no type check, so a property of another class throws ClassCastException
        // here; a null property stays null and both blocks below are skipped.
        componentValue = (BasicComponentValue) item.getComponent().getProperty();
        if (componentValue != null
                && componentValue.extraExtend != null
                && componentValue.extraExtend.containsKey("coverImg")) {
            // String.valueOf turns a key that maps to null into the text "null" rather than a null
            // field.
            coverImg = String.valueOf(componentValue.extraExtend.get("coverImg"));
        }

        if (componentValue != null && componentValue.getData() != null) {
            JSONObject jsonObject = componentValue.getData().getJSONObject("action");
            if (jsonObject != null) {
                // fastjson maps the nested object onto Action. If parseModel runs again on an item
                // that lacks either value, the field keeps what it held before.
                action = JSON.toJavaObject(jsonObject, Action.class);
            }
        }
    }

    @Override
    public Action getAction() {
        return action;
    }
}
