/*
 * Wraps one item's value, taken from the data by DebugModule.getBasicItemValue, and exposes its
 * title and action. Both getters return null while no value is bound.
 */
package com.alibaba.vase.v2.petals.trackscroll.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.trackscroll.contract.ReserveScrollMoreContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class ReserveScrollMoreModel extends AbsModel<ComponentItem> implements ReserveScrollMoreContract$Model<ComponentItem> {
    public BasicItemValue itemValue;

    @Override
    public Action getAction() {
        return itemValue != null ? itemValue.action : null;
    }

    @Override
    public String getTitle() {
        return itemValue != null ? itemValue.title : null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // Replaces the previous value on every bind, so nothing from an earlier item survives.
        this.itemValue = DebugModule.getBasicItemValue(data);
    }
}
