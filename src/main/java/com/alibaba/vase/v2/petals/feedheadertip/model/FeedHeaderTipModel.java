/*
 * Model for the header tip; parseModel is empty, so nothing is parsed here and the presenter reads
 * the update count from the component's raw JSON.
 */
package com.alibaba.vase.v2.petals.feedheadertip.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.feedheadertip.contract.FeedHeaderTipContract$Model;
import com.youku.arch.v2.view.AbsModel;

public class FeedHeaderTipModel extends AbsModel<ComponentItem> implements FeedHeaderTipContract$Model<ComponentItem> {
    @Override // com.youku.arch.v2.view.AbsModel
    public void parseModel(ComponentItem component) {
    }
}
