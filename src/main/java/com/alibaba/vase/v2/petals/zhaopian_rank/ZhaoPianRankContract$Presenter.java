/*
 * Presenter type for the rank card; it adds no members to the base presenter contract.
 */
package com.alibaba.vase.v2.petals.zhaopian_rank;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ZhaoPianRankContract$Presenter<M extends ZhaoPianRankContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
