/*
 * Model for the navigation row: parseModel copies the component's child item list, and the
 * presenter passes that list to the view on init.
 */
package com.alibaba.vase.v2.petals.tracknav;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class TrackNavModel extends AbsModel<ComponentItem> implements TrackNavContract$Model<ComponentItem> {
    public List<ComponentItem> items;

    @Override // com.alibaba.vase.v2.petals.tracknav.TrackNavContract$Model
    public List<ComponentItem> getItems() {
        return this.items;
    }

    @Override // com.youku.arch.v2.view.AbsModel
    public void parseModel(ComponentItem componentItem) {
        // Without a component, items keeps its previous value (null on a new model), and showItems
        // then treats the list as null.
        if (componentItem.getComponent() != null) {
            this.items = componentItem.getComponent().getItems();
        }
    }
}
