/*
 * Keeps the FeedItemValue taken from the component item in parseModel and reads or clears its
 * feedPack. Both accessors treat a model that has not been parsed as having no pack.
 */
package com.youku.social.dynamic.components.feed.commonpack;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.FeedPack;
import com.youku.arch.v2.view.AbsModel;

public class CommonPackModel extends AbsModel<ComponentItem<FeedItemValue>>  implements CommonPackContract$Model<ComponentItem<FeedItemValue>> {

    public FeedItemValue feedItemValue;

    @Override
    public FeedPack getFeedPack() {
        return feedItemValue != null ? feedItemValue.feedPack : null;
    }

    @Override
    public void clearFeedPack() {
        if (feedItemValue == null) {
            return;
        }
        // Clearing changes the FeedItemValue itself, so anyone holding that object then reads a
        // null pack.
        feedItemValue.feedPack = null;
    }

    @Override
    public void parseModel(ComponentItem<FeedItemValue> data) {
        this.feedItemValue = data.getProperty();
    }

}
