/*
 * Model for the post container whose parseModel does nothing, so it keeps no parsed state; the
 * child presenters receive the ComponentItem directly through init.
 */
package com.alibaba.vase.v2.petals.upgcpostcontainer.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.upgcpostcontainer.contract.UPGCPostContainerContract$Model;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsModel;

public class UPGCPostContainerModel extends AbsModel<ComponentItem<FeedItemValue>> implements UPGCPostContainerContract$Model<ComponentItem<FeedItemValue>> {
    @Override
    public void parseModel(ComponentItem<FeedItemValue> componentItem) {
    }
}
