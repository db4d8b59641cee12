/*
 * Presenter contract for the header tip, adding one operation that removes the first component.
 */
package com.alibaba.vase.v2.petals.feedheadertip.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FeedHeaderTipContract$Presenter<M extends FeedHeaderTipContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void removeFirstComponent();
}
