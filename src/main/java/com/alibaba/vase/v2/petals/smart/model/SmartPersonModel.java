/*
 * Keeps the component item's property as item when it is a FeedItemValue, for
 * SmartPersonPreRender, and then calls DebugConfig.init; other properties leave item as it was.
 */
package com.alibaba.vase.v2.petals.smart.model;

import app.core.debug.api.config.DebugConfig;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.smart.prerender.SmartPersonPreRender;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsModelOpt;

public class SmartPersonModel extends AbsModelOpt<ComponentItem, SmartPersonPreRender> {
    public FeedItemValue item;

    @Override
    public void parseModel(ComponentItem componentItem) {
        super.parseModel(componentItem);
        if (componentItem != null && componentItem.getProperty() != null && (componentItem.getProperty() instanceof FeedItemValue)) {
            this.item = (FeedItemValue) componentItem.getProperty();
        }
        // Called on every parse, including a null item or a property of another type.
        DebugConfig.init();
    }
}
