/*
 * Ties the V2 filter presenter to its V2 filter model and item types, adding no methods.
 */
package com.alibaba.vase.v2.petals.filter.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FilterContractV2$Presenter<M extends FilterContractV2$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
