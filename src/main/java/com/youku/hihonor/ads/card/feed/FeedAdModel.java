/*
 * Model for the feed ad card; parseModel is empty, so the presenter reads the item's data itself.
 */
package com.youku.hihonor.ads.card.feed;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class FeedAdModel extends AbsModel<ComponentItem> {
    @Override
    public void parseModel(ComponentItem componentItem) {

    }
}
