/*
 * Keeps the item data for a promotion card. After the base parsing, the item's property is stored
 * as feedItemValue only when it is a FeedItemValue.
 */
package com.alibaba.vase.v2.petals.feedpromotion.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.feedpromotion.prerender.ZalmeRexPromotionPreRender;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsModelOpt;

public class ZalmeRexPromotionModel extends AbsModelOpt<ComponentItem, ZalmeRexPromotionPreRender> {
    public FeedItemValue feedItemValue;

    @Override
    public void parseModel(ComponentItem componentItem) {
        super.parseModel(componentItem);
        // If the property is missing or of another type, feedItemValue keeps whatever value it had
        // before.
        if (componentItem != null && componentItem.getProperty() != null && (componentItem.getProperty() instanceof FeedItemValue)) {
            this.feedItemValue = (FeedItemValue) componentItem.getProperty();
        }
    }
}
