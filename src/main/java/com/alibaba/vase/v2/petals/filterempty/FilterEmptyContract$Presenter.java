/*
 * Presenter side of the empty-result card contract; it only ties the model and item type bounds to
 * the generic presenter contract.
 */
package com.alibaba.vase.v2.petals.filterempty;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FilterEmptyContract$Presenter<M extends FilterEmptyContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
