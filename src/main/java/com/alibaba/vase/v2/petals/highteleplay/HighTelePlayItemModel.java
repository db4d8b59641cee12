/*
 * Item model that keeps the bound item's property as a BasicItemValue, from which the item
 * presenter reads its images.
 */
package com.alibaba.vase.v2.petals.highteleplay;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

public class HighTelePlayItemModel extends AbsModel<ComponentItem> implements HighTelePlayItemContract$Model<ComponentItem> {

    public BasicItemValue itemValue;

    public HighTelePlayItemModel() {
    }

    @Override
    public void parseModel(final ComponentItem item) {
        // The cast fails if the property is of any other type.
        itemValue = (BasicItemValue) item.getProperty();
    }
}
