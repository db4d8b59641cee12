/*
 * Presenter contract for the general live feed card, typed by its model contract and its
 * ComponentItem data.
 */
package com.alibaba.vase.v2.petals.livecustom.feedgenerallive.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FeedGeneralLiveContract$Presenter<M extends FeedGeneralLiveContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
