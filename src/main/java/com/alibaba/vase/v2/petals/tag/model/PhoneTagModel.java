/*
 * Holds a component's tag items. parseModel copies the component's item list into one reused list,
 * and the presenter reads that list through getTagItems after each bind.
 */
package com.alibaba.vase.v2.petals.tag.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.tag.contract.PhoneTagContract$Model;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;

public class PhoneTagModel extends AbsModel<ComponentItem> implements PhoneTagContract$Model<ComponentItem> {
    public ArrayList<ComponentItem> tagItems = new ArrayList<>();

    @Override // com.alibaba.vase.v2.petals.tag.contract.PhoneTagContract$Model
    public ArrayList<ComponentItem> getTagItems() {
        return this.tagItems;
    }

    @Override // com.youku.arch.v2.view.AbsModel, com.youku.arch.v2.view.IContract$Model
    public void parseModel(ComponentItem componentItem) {
        // The list is cleared first so that a rebind replaces the earlier item's tags instead of
        // appending to them.
        this.tagItems.clear();
        this.tagItems.addAll(componentItem.getComponent().getItems());
    }
}
