/*
 * Model for the publish-video guide card. parseModel reads nothing, so the presenter takes its
 * upload data from the item and from VideoNewsHelper directly.
 */
package com.alibaba.vase.v2.petals.publishvideoguide.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.publishvideoguide.contract.PublishVideoGuideContract$Model;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsModel;

public class PublishVideoGuideModel extends AbsModel<ComponentItem<FeedItemValue>> implements PublishVideoGuideContract$Model<ComponentItem<FeedItemValue>> {
    @Override
    public void parseModel(ComponentItem<FeedItemValue> iItem) {
    }
}
