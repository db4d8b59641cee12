/*
 * Model for the general scroll card; parseModel keeps nothing, because the presenter binds
 * directly from the item.
 */
package com.alibaba.vase.v2.petals.child.scroll;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class ChildGeneralScrollModel extends AbsModel<ComponentItem> {
    @Override  // com.youku.arch.v2.view.AbsModel
    public void parseModel(ComponentItem item) {
    }
}
