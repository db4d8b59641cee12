package com.alibaba.vase.v2.petals.specialcontainer.model;

import java.util.List;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.specialcontainer.contract.SpecialContainerContract$Model;
import com.youku.arch.v2.view.AbsModel;

/** The special container's items are its component's items, taken as they stand. */
public class SpecialContainerModel extends AbsModel<ComponentItem> implements SpecialContainerContract$Model<ComponentItem> {
    public List<ComponentItem> items;

    @Override
    public List<ComponentItem> getItems() {
        return items;
    }

    @Override
    public void parseModel(ComponentItem data) {
        if (data != null && data.getComponent() != null) {
            this.items = data.getComponent().getItems();
        }
    }
}
