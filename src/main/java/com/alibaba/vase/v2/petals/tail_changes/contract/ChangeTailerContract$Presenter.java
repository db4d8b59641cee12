/*
 * Presenter contract for the first tail-change variant, tied to the model that has one value and a
 * position.
 */
package com.alibaba.vase.v2.petals.tail_changes.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ChangeTailerContract$Presenter<M extends ChangeTailerContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
