/*
 * Presenter contract for the second tail-change variant, tied to the model that has separate enter
 * and change values.
 */
package com.alibaba.vase.v2.petals.tail_changes.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ChangeTailerContract$PresenterV2<M extends ChangeTailerContract$ModelV2, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
