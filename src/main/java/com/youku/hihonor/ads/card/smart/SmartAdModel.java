/*
 * Model for the small smart ad card; after the base parse it only checks that the property is a
 * FeedItemValue and extracts nothing, leaving data reads to the presenter.
 */
package com.youku.hihonor.ads.card.smart;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsModelOpt;

public class SmartAdModel extends AbsModelOpt {
    @Override
    public void parseModel(ComponentItem iItem) {
        super.parseModel(iItem);
        if (iItem == null
                || iItem.getProperty() == null
                || !(iItem.getProperty() instanceof FeedItemValue)) {
            return;
        }
        FeedItemValue value = (FeedItemValue) iItem.getProperty();
    }
}
