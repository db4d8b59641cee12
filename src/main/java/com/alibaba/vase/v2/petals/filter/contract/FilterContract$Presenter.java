/*
 * Ties the filter presenter to its filter model and item types, adding no methods.
 */
package com.alibaba.vase.v2.petals.filter.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FilterContract$Presenter<M extends FilterContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
