package com.alibaba.vase.v2.petals.discoverfocusfeed.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

import java.util.Map;

/** Model of the focus feed card: the card item and its tracking parameters. */
public interface DiscoverFocusFeedContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    /** The card's UT parameters (from the item's report). */
    Map<String, String> getTrackParams();

    /** The card's extra report fields (the item's extend map), may be empty. */
    Map<String, String> getExtendParams();
}
