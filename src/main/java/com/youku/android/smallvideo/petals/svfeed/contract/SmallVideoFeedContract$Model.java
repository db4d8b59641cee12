/*
 * Defines what a small-video feed model exposes: the bound item, its parsed feed value, and
 * whether overlay UI shows.
 */
package com.youku.android.smallvideo.petals.svfeed.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.IContract$Model;

public interface SmallVideoFeedContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    ComponentItem getIItem();

    FeedItemValue getItemValue();

    boolean isUiVisible();
}
