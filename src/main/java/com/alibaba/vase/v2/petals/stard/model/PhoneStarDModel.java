/*
 * Holds the star card's item value, taken by parseModel from the component item's property through
 * a cast to BasicItemValue, and hands it out along with its action. getAction reads through the
 * stored item, so parseModel must have run with a non-null property first.
 */
package com.alibaba.vase.v2.petals.stard.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.stard.contract.PhoneStarDContract$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class PhoneStarDModel extends AbsModel<ComponentItem> implements PhoneStarDContract$Model<ComponentItem> {
    public BasicItemValue item;

    @Override // com.alibaba.vase.v2.petals.stard.contract.PhoneStarDContract$Model
    public BasicItemValue getItem() {
        return this.item;
    }

    @Override // com.alibaba.vase.v2.petals.stard.contract.PhoneStarDContract$Model
    public Action getAction() {
        return this.item.action;
    }

    @Override
    public void parseModel(ComponentItem data) {
        this.item = (BasicItemValue) data.getProperty();
    }
}
