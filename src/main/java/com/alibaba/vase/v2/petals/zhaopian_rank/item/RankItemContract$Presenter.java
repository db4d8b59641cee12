/*
 * Presenter contract that ties a rank item model to component item data and adds no methods of its
 * own.
 */
package com.alibaba.vase.v2.petals.zhaopian_rank.item;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface RankItemContract$Presenter<M extends RankItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
