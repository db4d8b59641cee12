/*
 * Model for the feed live card whose parseModel keeps nothing, so the presenter works from the
 * item passed to init rather than from model fields.
 */
package com.alibaba.vase.v2.petals.feedpgclive.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.feedpgclive.contract.FeedPgcLiveContract$Model;
import com.youku.arch.v2.view.AbsModel;

public class FeedPgcLiveModel extends AbsModel<ComponentItem> implements FeedPgcLiveContract$Model<ComponentItem> {
    @Override
    public void parseModel(ComponentItem data) {
    }
}
