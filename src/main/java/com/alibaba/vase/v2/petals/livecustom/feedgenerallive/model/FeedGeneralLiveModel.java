/*
 * Model for the general live card that reads nothing: parseModel is empty, because the child
 * presenters receive the raw data and are given their own model classes.
 */
package com.alibaba.vase.v2.petals.livecustom.feedgenerallive.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.livecustom.feedgenerallive.contract.FeedGeneralLiveContract$Model;
import com.youku.arch.v2.view.AbsModel;

public class FeedGeneralLiveModel extends AbsModel<ComponentItem> implements FeedGeneralLiveContract$Model<ComponentItem> {
    @Override
    public void parseModel(ComponentItem componentItem) {
    }
}
