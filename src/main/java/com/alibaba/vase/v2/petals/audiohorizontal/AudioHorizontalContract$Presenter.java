/*
 * Presenter contract for the horizontal audio card, tying its model type to the shared item type.
 */
package com.alibaba.vase.v2.petals.audiohorizontal;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface AudioHorizontalContract$Presenter<M extends AudioHorizontalContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
