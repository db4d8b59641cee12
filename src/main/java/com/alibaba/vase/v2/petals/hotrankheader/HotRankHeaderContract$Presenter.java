/*
 * Presenter contract that ties the hot-rank header model type to a component item type.
 */
package com.alibaba.vase.v2.petals.hotrankheader;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface HotRankHeaderContract$Presenter<M extends HotRankHeaderContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
