/*
 * Presenter contract for the big reserve card, tying its model type to its item data type.
 */
package com.alibaba.vase.v2.petals.bigreserve.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface BigReserveContract$Presenter<M extends BigReserveContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
