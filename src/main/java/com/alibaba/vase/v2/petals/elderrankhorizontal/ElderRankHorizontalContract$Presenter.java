/*
 * Presenter contract that adds no methods and only fixes the generic model and item types for the
 * horizontal rank card.
 */
package com.alibaba.vase.v2.petals.elderrankhorizontal;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ElderRankHorizontalContract$Presenter<M extends ElderRankHorizontalContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
