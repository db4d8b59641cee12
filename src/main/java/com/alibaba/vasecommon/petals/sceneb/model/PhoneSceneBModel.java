/*
 * Model backed by the component item's BasicItemValue, which parseModel stores. Each getter
 * returns one field of that value, so they all need parseModel to have run first. Before that,
 * itemValue is null and any getter throws NullPointerException.
 */
package com.alibaba.vasecommon.petals.sceneb.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.sceneb.contract.PhoneSceneBContract$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.Map;

public class PhoneSceneBModel extends AbsModel<ComponentItem> implements PhoneSceneBContract$Model<ComponentItem> {
    public BasicItemValue itemValue;

    @Override
    public void parseModel(ComponentItem componentItem) {
        // The cast assumes the item's property is a BasicItemValue. Any other type throws
        // ClassCastException.
        this.itemValue = (BasicItemValue) componentItem.getProperty();
    }

    @Override
    public Action getAction() {
        return this.itemValue.action;
    }

    public Map<String, Serializable> getExtraExtend() {
        return this.itemValue.extraExtend;
    }

    public String getImg() {
        return this.itemValue.img;
    }

    public String getSubTitle() {
        return this.itemValue.subtitle;
    }

    @Override
    public String getTitle() {
        return this.itemValue.title;
    }
}
