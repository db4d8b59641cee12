/*
 * Model that only stores the bound ComponentItem and reads its component's child count on demand;
 * the title is always an empty string.
 */
package com.alibaba.vase.v2.petals.horizontalplay;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class HorPlayModel extends AbsModel<ComponentItem> implements HorPlayContract$Model<ComponentItem> {

    public ComponentItem item;

    @Override
    public int getItemCount() {
        ComponentItem componentItem = this.item;
        if (componentItem != null && componentItem.getComponent() != null) {
            return componentItem.getComponent().getChildCount();
        }
        return 0;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        this.item = componentItem;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
