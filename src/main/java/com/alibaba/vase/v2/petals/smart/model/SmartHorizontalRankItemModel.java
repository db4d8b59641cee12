/*
 * Keeps the component item's property as item when it is a FeedItemValue, after the base parse;
 * any other property leaves item unchanged, so a model parsed again keeps its earlier value.
 */
package com.alibaba.vase.v2.petals.smart.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.smart.prerender.SmartRankCommonItemPreRender;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsModelOpt;

public class SmartHorizontalRankItemModel extends AbsModelOpt<ComponentItem, SmartRankCommonItemPreRender> {
    public FeedItemValue item;

    @Override
    public void parseModel(ComponentItem componentItem) {
        super.parseModel(componentItem);
        if (componentItem != null && componentItem.getProperty() != null && (componentItem.getProperty() instanceof FeedItemValue)) {
            this.item = (FeedItemValue) componentItem.getProperty();
        }
    }
}
