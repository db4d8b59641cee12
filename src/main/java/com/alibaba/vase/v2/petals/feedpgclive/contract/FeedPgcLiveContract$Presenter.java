/*
 * Presenter contract for the feed live card; it ties the model type to FeedPgcLiveContract$Model
 * and adds no methods.
 */
package com.alibaba.vase.v2.petals.feedpgclive.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FeedPgcLiveContract$Presenter<M extends FeedPgcLiveContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
