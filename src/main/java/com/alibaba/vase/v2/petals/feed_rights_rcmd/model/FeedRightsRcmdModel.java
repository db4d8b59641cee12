/*
 * Extracts the feed item payload from a component item so the view's click handler can read it.
 * parseModel runs the base parsing first, then stores the payload only when it is a FeedItemValue.
 */
package com.alibaba.vase.v2.petals.feed_rights_rcmd.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.feed_rights_rcmd.prerender.FeedRightsRcmdPreRender;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsModelOpt;

public class FeedRightsRcmdModel extends AbsModelOpt<ComponentItem, FeedRightsRcmdPreRender> {
    public FeedItemValue feedItemValue;

    @Override
    public void parseModel(ComponentItem item) {
        FeedItemValue feedItemValue;
        super.parseModel(item);
        if (!(item == null || item.getProperty() == null || !(item.getProperty() instanceof FeedItemValue))) {
            feedItemValue = (FeedItemValue) item.getProperty();
        } else {
            return;
        }
        this.feedItemValue = feedItemValue;
    }
}
