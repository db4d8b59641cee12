/*
 * Ties the theater tail model type and ComponentItem data to the generic presenter contract
 * without adding methods.
 */
package com.alibaba.vase.v2.petals.tailalltheater.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface TailAllTheaterContract$Presenter<M extends TailAllTheaterContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
