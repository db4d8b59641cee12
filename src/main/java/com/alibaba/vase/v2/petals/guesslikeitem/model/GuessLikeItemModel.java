/*
 * Adapts one item's data for the guess-like row. parseModel stores the component's extend map and
 * the item's BasicItemValue, and every getter reads from that value. Until a value is stored, the
 * string getters return an empty string and getAction returns null.
 */
package com.alibaba.vase.v2.petals.guesslikeitem.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.guesslikeitem.contract.GuessLikeItemContract$Model;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.Map;

public class GuessLikeItemModel extends AbsModel<ComponentItem> implements GuessLikeItemContract$Model<ComponentItem>{

    public BasicItemValue itemValue;
    public Map<String, String> extend;

    @Override
    public String getImageUrl() {
        // A non-empty gifImg is preferred. For example, gifImg "" with img set returns img.
        if(itemValue != null)
        return TextUtils.isEmpty(itemValue.gifImg) ? itemValue.img : itemValue.gifImg;
        else
            return "";
    }

    @Override
    public String getTitle() {
        return itemValue != null ? itemValue.title : "";
    }

    @Override
    public String getSubtitle() {
        return itemValue != null ? itemValue.subtitle : "";
    }

    @Override
    public Action getAction() {
        return itemValue != null ? itemValue.action : null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // Both fields are assigned only when the component has a property; otherwise they keep
        // their earlier values.
        if(null != data.getComponent().getProperty()){
            extend = ((BasicComponentValue) data.getComponent().getProperty()).getExtend();
            itemValue = (BasicItemValue)data.getProperty();
        }
    }
}
