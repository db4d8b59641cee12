/*
 * Turns a ComponentItem into the Taobao live card's data. parseModel keeps the item and, when its
 * property is a BasicItemValue, caches that value's extraExtend map and action. The getters then
 * read those cached fields. The image URL comes from the item value, and the anchor picture, live
 * state and title come from the extraExtend keys anchorPicture, liveState and anchorName. Each
 * string getter returns an empty string when its source is missing.
 */
package com.alibaba.vase.v2.petals.livecustom.taobaolive.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.livecustom.taobaolive.contract.TaobaoLiveContract$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.Map;

public class TaobaoLiveModel extends AbsModel<ComponentItem> implements TaobaoLiveContract$Model<ComponentItem> {

    public ComponentItem item;

    public Action action;

    public Map<String, Serializable> extraExtend;

    public BasicItemValue itemValue;

    @Override
    public Action getAction() {
        return this.action;
    }

    @Override
    public String getAnchorPicture() {
        Map<String, Serializable> map = this.extraExtend;
        // A missing map or key yields "", and any other value is turned into text with
        // String.valueOf, so an Integer 1 becomes "1".
        if (!(map == null || map.get("anchorPicture") == null)) {
            return String.valueOf(this.extraExtend.get("anchorPicture"));
        }
        return "";
    }

    @Override
    public String getImageUrl() {
        BasicItemValue basicItemValue = this.itemValue;
        // Only a missing itemValue maps to "", so an item whose img is null still returns null.
        return basicItemValue != null ? basicItemValue.img : "";
    }

    @Override
    public String getLiveState() {
        Map<String, Serializable> map = this.extraExtend;
        if (!(map == null || map.get("liveState") == null)) {
            return String.valueOf(this.extraExtend.get("liveState"));
        }
        return "";
    }

    @Override
    public String getTitle() {
        Map<String, Serializable> map = this.extraExtend;
        // The title is read from the anchorName key, not from a title key.
        if (!(map == null || map.get("anchorName") == null)) {
            return String.valueOf(this.extraExtend.get("anchorName"));
        }
        return "";
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        this.item = componentItem;
        // The property is only used when it is a BasicItemValue, so other property types leave
        // every field except item untouched.
        if (!(componentItem == null || componentItem.getProperty() == null || !(this.item.getProperty() instanceof BasicItemValue))) {
            this.itemValue = (BasicItemValue) this.item.getProperty();
        }
        BasicItemValue basicItemValue = this.itemValue;
        // The extraExtend map and the action are taken only from a present itemValue, and the
        // getters above read these fields.
        if (basicItemValue != null) {
            this.extraExtend = basicItemValue.extraExtend;
            this.action = basicItemValue.action;
        }
    }
}
