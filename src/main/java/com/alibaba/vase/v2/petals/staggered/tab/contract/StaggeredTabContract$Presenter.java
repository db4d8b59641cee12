/*
 * Presenter contract for the staggered tab component, bound to its model type and adding no
 * methods.
 */
package com.alibaba.vase.v2.petals.staggered.tab.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface StaggeredTabContract$Presenter<M extends StaggeredTabContract$Model<D>, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
