package com.alibaba.vase.v2.petals.staggered.tab.contract;

import lib.core.arch.node.ChatActionListener;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * Staggered tab presenter contract; declares no methods of its own.
 */
public interface StaggeredTabContract$Presenter<M extends StaggeredTabContract$Model<D>, D extends ChatActionListener> extends IContract$Presenter<M, D> {
}
