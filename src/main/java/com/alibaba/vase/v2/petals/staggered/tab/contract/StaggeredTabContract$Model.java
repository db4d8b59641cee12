package com.alibaba.vase.v2.petals.staggered.tab.contract;

import lib.core.arch.node.ChatActionListener;

import com.youku.arch.v2.view.IContract$Model;

/**
 * Staggered tab model contract; adds nothing to IContract$Model.
 */
public interface StaggeredTabContract$Model<D extends ChatActionListener> extends IContract$Model<D> {
}
