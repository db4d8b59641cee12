/*
 * Marker contract tying a ranked-entry presenter to its model type and item data; it adds no
 * methods.
 */
package com.alibaba.vase.v2.petals.rankinteraction.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface RankInteractionContract$Presenter<M extends RankInteractionContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
