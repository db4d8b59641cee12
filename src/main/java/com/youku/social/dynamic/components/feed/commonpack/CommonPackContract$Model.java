/*
 * Model contract for a feed pack item: it exposes the item's FeedPack and lets the presenter drop
 * it once used.
 */
package com.youku.social.dynamic.components.feed.commonpack;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.property.FeedPack;
import com.youku.arch.v2.view.IContract$Model;

public interface CommonPackContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    FeedPack getFeedPack();

    void clearFeedPack();
}
