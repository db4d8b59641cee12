/*
 * Keeps the parsed component item exactly as given in a public field, so the presenter and view
 * can read it directly.
 */
package com.alibaba.vase.v2.petals.nulegallist;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class NULegalModel extends AbsModel<ComponentItem> implements NULegalContract$Model<ComponentItem> {
    public ComponentItem data;

    @Override
    public void parseModel(ComponentItem itemValue) {
        this.data = itemValue;
    }
}
