/*
 * Reads the owning component's property as a BasicComponentValue after the base parse, with
 * SmartRankTitlePreRender as its pre-render type.
 */
package com.alibaba.vase.v2.petals.smart.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.smart.prerender.SmartRankTitlePreRender;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsModelOpt;

public class SmartHorizontalRankModel extends AbsModelOpt<ComponentItem, SmartRankTitlePreRender> {
    public BasicComponentValue component;

    @Override
    public void parseModel(ComponentItem componentItem) {
        super.parseModel(componentItem);
        if (componentItem != null && componentItem.getProperty() != null) {
            if (componentItem.getProperty() instanceof FeedItemValue) {
                FeedItemValue feedItemValue = (FeedItemValue) componentItem.getProperty();
            }
            // Runs whenever the item has a property; the item must then have a component whose
            // property is a BasicComponentValue, or this line throws.
            this.component = (BasicComponentValue) componentItem.getComponent().getProperty();
        }
    }
}
