/*
 * Holds the item list of the component that owns the given item, and derives the row's count and
 * overflow flag from it.
 */
package com.alibaba.vasecommon.petals.navh.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.navh.contract.PhoneNavContract$Model;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class PhoneNavModel extends AbsModel<ComponentItem> implements PhoneNavContract$Model<ComponentItem> {
    public List<ComponentItem> items;

    @Override
    public void parseModel(ComponentItem data) {
        this.items = data.getComponent().getItems();
    }

    @Override
    public boolean isOverflowing() {
        // The row overflows with six or more items. A null list counts as zero and never
        // overflows.
        return this.items != null && this.items.size() > 5;
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }
}
