/*
 * Presenter contract for the star item, tying a model of the star contract type to component item
 * data.
 */
package com.alibaba.vase.v2.petals.startItem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface StarItemContract$Presenter<M extends StarItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
