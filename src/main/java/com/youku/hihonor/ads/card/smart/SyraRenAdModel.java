package com.youku.hihonor.ads.card.smart;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsModelOpt;

/**
 * This model is typed to SyraRenAdPreRender so the presenter can reach the preloaded ad through
 * getPreRender().
 */
public class SyraRenAdModel extends AbsModelOpt<ComponentItem, SyraRenAdPreRender> {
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
