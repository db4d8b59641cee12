package com.alibaba.vase.v2.petals.comingitem.contract;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * A waterfall coming item's presenter: a tap anywhere on the item runs its action.
 */
public interface WaterfallComingItemContract$Presenter<M, D> extends IContract$Presenter<M, D> {
    void doAction();
}
