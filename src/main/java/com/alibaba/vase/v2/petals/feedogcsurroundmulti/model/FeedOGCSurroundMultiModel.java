/*
 * Model for the multi card; parseModel is empty, and the child presenters each get their own
 * model.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundmulti.model;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class FeedOGCSurroundMultiModel extends AbsModel<ComponentItem> {
    @Override // com.youku.arch.v2.view.AbsModel
    public void parseModel(ComponentItem component) {
    }
}
