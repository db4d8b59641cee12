/*
 * Presenter contract for the pad feed grid; it ties its model type to component item data and adds
 * no methods.
 */
package com.alibaba.vase.v2.petals.responsive.pad_feed;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FeedPadGridContract$Presenter<M extends FeedPadGridContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
