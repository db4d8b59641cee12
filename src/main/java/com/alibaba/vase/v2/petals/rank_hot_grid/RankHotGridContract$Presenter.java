/*
 * Presenter contract for the rank hot grid card, tying its model type to the item type, with no
 * extra methods.
 */
package com.alibaba.vase.v2.petals.rank_hot_grid;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface RankHotGridContract$Presenter<M extends RankHotGridContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
