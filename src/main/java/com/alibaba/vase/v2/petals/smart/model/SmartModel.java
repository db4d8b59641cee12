/*
 * Keeps the component item's property as item when it is a FeedItemValue, after the base parse,
 * for use with SmartPreRender; a null or differently typed property leaves item as it was.
 */
package com.alibaba.vase.v2.petals.smart.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.smart.prerender.SmartPreRender;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsModelOpt;

public class SmartModel extends AbsModelOpt<ComponentItem, SmartPreRender> {
    public FeedItemValue item;

    @Override
    public void parseModel(ComponentItem componentItem) {
        super.parseModel(componentItem);
        if (componentItem != null && componentItem.getProperty() != null && (componentItem.getProperty() instanceof FeedItemValue)) {
            this.item = (FeedItemValue) componentItem.getProperty();
        }
    }
}
