/*
 * Pad feed grid model with an empty parse step, so it keeps nothing from the component item it
 * receives.
 */
package com.alibaba.vase.v2.petals.responsive.pad_feed;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class FeedPadGridModel extends AbsModel<ComponentItem> implements FeedPadGridContract$Model<ComponentItem> {
    @Override
    public void parseModel(ComponentItem componentItem) {

    }
}
