/*
 * Builds a KuerModel.KuerItem from the parsed component item for the presenter to bind.
 */
package com.alibaba.vase.v2.petals.child.knowledge.item;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.child.knowledge.KuerModel;
import com.youku.phone.child.vase.base.CModel;

public class KuerItemModel extends CModel {

    public KuerModel.KuerItem dto;

    @Override
    public void parseModel(ComponentItem item) {
        super.parseModel(item);
        // Reads the item field rather than the parameter, so it relies on the base parse above
        // having run first.
        dto = new KuerModel.KuerItem(this.item.getData());
    }
}
