/*
 * Feed error card model; parseModel reads nothing, as the presenter takes the message straight
 * from the item's property.
 */
package com.alibaba.vase.v2.petals.topicerror.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.topicerror.contract.FeedErrorContract$Model;
import com.youku.arch.v2.view.AbsModel;

public class FeedErrorModel extends AbsModel<ComponentItem> implements FeedErrorContract$Model<ComponentItem> {
    @Override
    public void parseModel(ComponentItem componentItem) {
    }
}
