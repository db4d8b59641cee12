/*
 * Reads a component item into the banner fields the presenter needs: image URL, click action,
 * extend map and gradient colours. parseModel fills them from the component property's data map
 * and style data. A field whose source is missing is not assigned, so it stays null or keeps any
 * earlier value. The getters return the fields as they are.
 */
package com.alibaba.vase.v2.petals.lunbor.model;

import android.text.TextUtils;
import android.util.Pair;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.lunbor.contract.LunboRContract$Model;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.Map;

public class LunboRModel extends AbsModel<ComponentItem> implements LunboRContract$Model<ComponentItem> {

    public String imageUrl;

    public Action action;

    public Map<String, String> extend;

    /**
     * first is the top colour and second the bottom; both are strings taken straight from style
     * data.
     */
    public Pair<String, String> gradientColors;

    @Override
    public Pair getGradientColors() {
        return gradientColors;
    }

    @Override
    public Map<String, String> getExtend() {
        return extend;
    }

    @Override
    public void parseModel(ComponentItem model) {
        // The cast requires the component property to be a BasicComponentValue; any other type
        // throws ClassCastException.
        BasicComponentValue value = (BasicComponentValue)model.getComponent().getProperty();
        if (value != null && value.getData() != null) {
            if (value.getData().containsKey("imgV2")) {
                imageUrl = value.getData().getString("imgV2");
            }

            JSONObject actionJson = value.getData().getJSONObject("action");
            if (actionJson != null) {
                // fastjson maps the action JSON onto an Action; an absent action leaves the field
                // as it was.
                action = JSON.toJavaObject(actionJson, Action.class);
            }
            // extend comes from the value itself, not from its data map, yet it is copied only
            // when the data map exists.
            extend = value.extend;
        }
        if (value != null) {
            Style style = value.style;
            if (style != null) {
                JSONObject jsonObject = style.data;
                // Both colours must be non-empty; with only one present, no pair is built.
                if (!TextUtils.isEmpty(jsonObject.getString("galleryGradientTopColor"))
                        && !TextUtils.isEmpty(jsonObject.getString("galleryGradientBottomColor"))) {
                    gradientColors = new Pair(jsonObject.getString("galleryGradientTopColor"), jsonObject.getString("galleryGradientBottomColor"));
                }
            }
        }
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public Action getAction() {
        return action;
    }
}
