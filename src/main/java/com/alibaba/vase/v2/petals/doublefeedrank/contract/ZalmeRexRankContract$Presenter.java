/*
 * Callbacks the rank card view invokes: doAction when the card is tapped and onMoreClick when the
 * feedback icon is tapped.
 */
package com.alibaba.vase.v2.petals.doublefeedrank.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ZalmeRexRankContract$Presenter<M extends ZalmeRexRankContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void onMoreClick();

    void doAction();
}
