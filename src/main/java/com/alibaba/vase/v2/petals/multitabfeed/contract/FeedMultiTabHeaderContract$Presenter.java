/*
 * Header presenter contract that ties its model to a component item and adds no methods.
 */
package com.alibaba.vase.v2.petals.multitabfeed.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FeedMultiTabHeaderContract$Presenter<M extends FeedMultiTabHeaderContract$Model<D>, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
